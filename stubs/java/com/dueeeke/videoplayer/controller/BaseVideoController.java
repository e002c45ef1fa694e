// Stand-in for DKVideoPlayer 3.x (com.dueeeke.videoplayer), which no registry serves.
package com.dueeeke.videoplayer.controller;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.player.VideoView;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The layer of controls over a VideoView. Control components are shown in it, or (dissociated)
 * live elsewhere; those that implement IControlComponent are told every play state.
 */
public abstract class BaseVideoController extends FrameLayout {
    /** The video view this controller is set on (null before). */
    protected VideoView<?> mVideoView;
    private final Map<View, Boolean> mComponents = new LinkedHashMap<>();

    public BaseVideoController(Context context) {
        super(context);
    }

    public void setMediaPlayer(VideoView<?> videoView) {
        mVideoView = videoView;
    }

    /** Adds a control; a dissociated one is not placed in this layer. */
    public void addControlComponent(View component, boolean isDissociate) {
        mComponents.put(component, isDissociate);
        if (!isDissociate && component.getParent() == null) {
            addView(component, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    /** Called by the video view on every play state (VideoView.STATE_*). */
    public void setPlayState(int playState) {
        for (View component : mComponents.keySet()) {
            if (component instanceof IControlComponent) {
                ((IControlComponent) component).onPlayStateChanged(playState);
            }
        }
        onPlayStateChanged(playState);
    }

    protected void onPlayStateChanged(int playState) {
    }
}
