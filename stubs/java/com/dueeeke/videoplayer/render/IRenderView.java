// Stand-in for DKVideoPlayer 3.x (com.dueeeke.videoplayer), which no registry serves.
package com.dueeeke.videoplayer.render;

import android.view.View;

import com.dueeeke.videoplayer.player.AbstractPlayer;

/** The view the video is drawn in; it hands its surface to the attached player. */
public interface IRenderView {
    void attachToPlayer(AbstractPlayer player);

    void setVideoSize(int videoWidth, int videoHeight);

    View getView();

    void release();
}
