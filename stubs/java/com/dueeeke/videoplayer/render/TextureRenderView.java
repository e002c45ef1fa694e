// Stand-in for DKVideoPlayer 3.x (com.dueeeke.videoplayer), which no registry serves.
package com.dueeeke.videoplayer.render;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

import com.dueeeke.videoplayer.player.AbstractPlayer;

/** A TextureView render view that keeps the video's aspect ratio inside the space it is given. */
public class TextureRenderView extends TextureView implements IRenderView, TextureView.SurfaceTextureListener {
    private AbstractPlayer mPlayer;
    private Surface mSurface;
    private int mVideoWidth;
    private int mVideoHeight;

    public TextureRenderView(Context context) {
        super(context);
        setSurfaceTextureListener(this);
    }

    @Override
    public void attachToPlayer(AbstractPlayer player) {
        mPlayer = player;
        if (mSurface != null) {
            player.setSurface(mSurface);
        }
    }

    @Override
    public void setVideoSize(int videoWidth, int videoHeight) {
        mVideoWidth = videoWidth;
        mVideoHeight = videoHeight;
        requestLayout();
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void release() {
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
    }

    /**
     * Only fit-inside scaling is done here, while DKVideoPlayer's render view can switch between
     * several scale types. For example, a 1600x900 video in a 1080x1920 space measures 1080x607.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        if (mVideoWidth > 0 && mVideoHeight > 0 && width > 0 && height > 0) {
            if ((long) mVideoWidth * height > (long) width * mVideoHeight) {
                height = (int) ((long) width * mVideoHeight / mVideoWidth);
            } else {
                width = (int) ((long) height * mVideoWidth / mVideoHeight);
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        mSurface = new Surface(surfaceTexture);
        if (mPlayer != null) {
            mPlayer.setSurface(mSurface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        release();
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }
}
