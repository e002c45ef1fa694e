// Stand-in for the video player module's listener (com.fenralia.app.cloud.ijkplayers): the events the
// player reports to its page, each with the index of the playing media object.
package com.fenralia.app.cloud.ijkplayers.listener;

public interface VideoPlayerListener {
    void onPlayingBufferCache(int id, int percent);

    void onstop(int id);

    void onstartBuffer(int id);

    void onSeekComplete(int id);

    void onSeek(int id, long cur, long len);

    void onResume(int id);

    void onpause(int id);

    void onPrepared(int id);

    void onError(int id, int what, int extra);

    void oncomplete(int id);

    void onEndBuffer(int id);

    void ontoggleFullScreen(int id, boolean isFullScreen);

    void onVideoComletionAd();
}
