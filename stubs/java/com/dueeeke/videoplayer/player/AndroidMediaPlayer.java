// Stand-in for DKVideoPlayer 3.x (com.dueeeke.videoplayer), which no registry serves.
package com.dueeeke.videoplayer.player;

import android.media.MediaPlayer;
import android.view.Surface;

/** The engine VideoView uses: Android's MediaPlayer. */
public class AndroidMediaPlayer extends AbstractPlayer {
    private final MediaPlayer mMediaPlayer = new MediaPlayer();

    /**
     * Unlike DKVideoPlayer's own engine, this stub sets no info or buffering-update listeners on
     * MediaPlayer, so VideoView never reaches STATE_BUFFERING or STATE_BUFFERED and no buffering
     * percent is reported.
     */
    public AndroidMediaPlayer() {
        mMediaPlayer.setOnPreparedListener(mp -> mPlayerEventListener.onPrepared());
        mMediaPlayer.setOnCompletionListener(mp -> mPlayerEventListener.onCompletion());
        mMediaPlayer.setOnErrorListener((mp, what, extra) -> {
            mPlayerEventListener.onError();
            return true;
        });
        mMediaPlayer.setOnVideoSizeChangedListener((mp, width, height) -> mPlayerEventListener.onVideoSizeChanged(width, height));
    }

    @Override
    public void setDataSource(String path) {
        try {
            mMediaPlayer.setDataSource(path);
        } catch (Exception e) {
            mPlayerEventListener.onError();
        }
    }

    @Override
    public void prepareAsync() {
        try {
            mMediaPlayer.prepareAsync();
        } catch (IllegalStateException e) {
            mPlayerEventListener.onError();
        }
    }

    @Override
    public void start() {
        mMediaPlayer.start();
    }

    @Override
    public void pause() {
        mMediaPlayer.pause();
    }

    @Override
    public void seekTo(long time) {
        mMediaPlayer.seekTo((int) time);
    }

    @Override
    public void release() {
        mMediaPlayer.release();
    }

    @Override
    public boolean isPlaying() {
        return mMediaPlayer.isPlaying();
    }

    @Override
    public long getCurrentPosition() {
        return mMediaPlayer.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return mMediaPlayer.getDuration();
    }

    @Override
    public void setSurface(Surface surface) {
        mMediaPlayer.setSurface(surface);
    }

    @Override
    public void setLooping(boolean looping) {
        mMediaPlayer.setLooping(looping);
    }
}
