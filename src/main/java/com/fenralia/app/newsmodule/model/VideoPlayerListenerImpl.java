/*
 * Gives each VideoPlayerListener callback an empty body, so a subclass overrides only the events
 * it needs and the rest do nothing. None of these methods here reads its id argument.
 */
package com.fenralia.app.newsmodule.model;

import com.fenralia.app.cloud.ijkplayers.listener.VideoPlayerListener;

/**
 * Player listener whose pages override only the events they need; onVideoTimeUpdate reports the
 * position and length (ms) while playing.
 */
public class VideoPlayerListenerImpl implements VideoPlayerListener {
    @Override
    public void onPlayingBufferCache(int id, int percent) {
    }

    @Override
    public void onstop(int id) {
    }

    @Override
    public void onstartBuffer(int id) {
    }

    @Override
    public void onSeekComplete(int id) {
    }

    @Override
    public void onSeek(int id, long cur, long len) {
    }

    @Override
    public void onResume(int id) {
    }

    @Override
    public void onpause(int id) {
    }

    @Override
    public void onPrepared(int id) {
    }

    @Override
    public void onError(int id, int what, int extra) {
    }

    @Override
    public void oncomplete(int id) {
    }

    @Override
    public void onEndBuffer(int id) {
    }

    @Override
    public void ontoggleFullScreen(int id, boolean isFullScreen) {
    }

    @Override
    public void onVideoComletionAd() {
    }

    public void onVideoTimeUpdate(int cur, int len) {
    }
}
