// Stand-in for DKVideoPlayer 3.x (com.dueeeke.videoplayer), which no registry serves.
package com.dueeeke.videoplayer.player;

import android.view.Surface;

/** A media engine that VideoView drives; events go to the listener. */
public abstract class AbstractPlayer {
    /**
     * This stub's listener has no onInfo(what, extra), which the library's interface declares.
     */
    public interface PlayerEventListener {
        void onPrepared();

        void onCompletion();

        void onError();

        void onVideoSizeChanged(int width, int height);
    }

    protected PlayerEventListener mPlayerEventListener;

    public void setPlayerEventListener(PlayerEventListener listener) {
        mPlayerEventListener = listener;
    }

    public abstract void setDataSource(String path);

    public abstract void prepareAsync();

    public abstract void start();

    public abstract void pause();

    public abstract void seekTo(long time);

    public abstract void release();

    public abstract boolean isPlaying();

    public abstract long getCurrentPosition();

    public abstract long getDuration();

    public abstract void setSurface(Surface surface);

    public abstract void setLooping(boolean looping);
}
