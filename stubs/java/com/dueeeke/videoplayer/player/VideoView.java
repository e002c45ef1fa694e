// Stand-in for DKVideoPlayer 3.x (com.dueeeke.videoplayer), which no registry serves.
package com.dueeeke.videoplayer.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.controller.BaseVideoController;
import com.dueeeke.videoplayer.render.IRenderView;
import com.dueeeke.videoplayer.render.RenderViewFactory;
import com.dueeeke.videoplayer.render.TextureRenderView;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays one URL: a render view with the controller layer over it. start() prepares and plays (or
 * resumes), release() frees the engine so the view can be reused with another URL.
 */
public class VideoView<P extends AbstractPlayer> extends FrameLayout implements AbstractPlayer.PlayerEventListener {
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_PLAYBACK_COMPLETED = 5;
    public static final int STATE_BUFFERING = 6;
    public static final int STATE_BUFFERED = 7;

    public interface OnStateChangeListener {
        /**
         * This stub never calls onPlayerStateChanged, since it has no full-screen or small-window
         * modes; in DKVideoPlayer this callback reports such screen-mode changes.
         */
        void onPlayerStateChanged(int playerState);

        void onPlayStateChanged(int playState);
    }

    private final FrameLayout mContainer;
    private final List<OnStateChangeListener> mListeners = new ArrayList<>();
    private AbstractPlayer mPlayer;
    private IRenderView mRenderView;
    private RenderViewFactory mRenderViewFactory;
    private BaseVideoController mController;
    private String mUrl;
    private boolean mLooping;
    private int mState = STATE_IDLE;

    public VideoView(Context context) {
        this(context, null);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContainer = new FrameLayout(context);
        addView(mContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public void setLooping(boolean looping) {
        mLooping = looping;
        if (mPlayer != null) {
            mPlayer.setLooping(looping);
        }
    }

    public void setPlayerBackgroundColor(int color) {
        mContainer.setBackgroundColor(color);
    }

    public void setRenderViewFactory(RenderViewFactory factory) {
        mRenderViewFactory = factory;
    }

    public void addOnStateChangeListener(OnStateChangeListener listener) {
        mListeners.add(listener);
    }

    public void setVideoController(BaseVideoController controller) {
        if (mController != null) {
            mContainer.removeView(mController);
        }
        mController = controller;
        if (controller != null) {
            controller.setMediaPlayer(this);
            mContainer.addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public void start() {
        if (mState == STATE_PAUSED || mState == STATE_PREPARED) {
            mPlayer.start();
            setPlayState(STATE_PLAYING);
            return;
        }
        if (mState != STATE_IDLE || mUrl == null) {
            return;
        }
        // The engine is always AndroidMediaPlayer here, whereas DKVideoPlayer builds it through a
        // player factory that can be configured.
        mPlayer = new AndroidMediaPlayer();
        mPlayer.setPlayerEventListener(this);
        mPlayer.setLooping(mLooping);
        mRenderView = mRenderViewFactory != null ? mRenderViewFactory.createRenderView(getContext()) : new TextureRenderView(getContext());
        mContainer.addView(mRenderView.getView(), 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        mRenderView.attachToPlayer(mPlayer);
        mPlayer.setDataSource(mUrl);
        if (mState != STATE_ERROR) {
            setPlayState(STATE_PREPARING);
            mPlayer.prepareAsync();
        }
    }

    public void pause() {
        if (mState == STATE_PLAYING || mState == STATE_BUFFERED) {
            mPlayer.pause();
            setPlayState(STATE_PAUSED);
        }
    }

    /** Goes on playing after a pause (as when the page comes back to the front). */
    public void resume() {
        if (mState == STATE_PAUSED) {
            mPlayer.start();
            setPlayState(STATE_PLAYING);
        }
    }

    public void release() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        if (mRenderView != null) {
            mContainer.removeView(mRenderView.getView());
            mRenderView.release();
            mRenderView = null;
        }
        setPlayState(STATE_IDLE);
    }

    public void seekTo(int position) {
        if (mPlayer != null && mState >= STATE_PREPARED) {
            mPlayer.seekTo(position);
        }
    }

    public boolean isPlaying() {
        return mPlayer != null && (mState == STATE_PLAYING || mState == STATE_BUFFERED) && mPlayer.isPlaying();
    }

    public long getDuration() {
        return mPlayer != null && mState >= STATE_PREPARED ? mPlayer.getDuration() : 0;
    }

    public long getCurrentPosition() {
        return mPlayer != null && mState >= STATE_PREPARED ? mPlayer.getCurrentPosition() : 0;
    }

    private void setPlayState(int state) {
        mState = state;
        if (mController != null) {
            mController.setPlayState(state);
        }
        for (OnStateChangeListener listener : new ArrayList<>(mListeners)) {
            listener.onPlayStateChanged(state);
        }
    }

    @Override
    public void onPrepared() {
        setPlayState(STATE_PREPARED);
        mPlayer.start();
        setPlayState(STATE_PLAYING);
    }

    @Override
    public void onCompletion() {
        setPlayState(STATE_PLAYBACK_COMPLETED);
    }

    @Override
    public void onError() {
        setPlayState(STATE_ERROR);
    }

    @Override
    public void onVideoSizeChanged(int width, int height) {
        if (mRenderView != null) {
            mRenderView.setVideoSize(width, height);
        }
    }
}
