package com.torvarex.project.shanshipin.utils.tiktok;

import android.content.Context;

import com.dueeeke.videoplayer.controller.BaseVideoController;

/**
 * Controller of the vertical short-video player: no controls of its own (the page's TikTokView
 * is added as a dissociated component); while progress runs it reports the video's length and
 * position to timeProgressListener about every half second.
 */
public class TikTokController extends BaseVideoController {
    private static final long PROGRESS_INTERVAL = 500;

    private TimeProgressListener timeProgressListener;

    private final Runnable progress = new Runnable() {
        @Override
        public void run() {
            if (mVideoView != null && timeProgressListener != null) {
                timeProgressListener.onTimeProgress((int) mVideoView.getDuration(), (int) mVideoView.getCurrentPosition());
            }
            postDelayed(this, PROGRESS_INTERVAL);
        }
    };

    public TikTokController(Context context) {
        super(context);
    }

    public TimeProgressListener getTimeProgressListener() {
        return timeProgressListener;
    }

    public void setTimeProgressListener(TimeProgressListener timeProgressListener) {
        this.timeProgressListener = timeProgressListener;
    }

    public void startProgress() {
        removeCallbacks(progress);
        post(progress);
    }

    public void stopProgress() {
        removeCallbacks(progress);
    }

    @Override
    protected void onDetachedFromWindow() {
        stopProgress();
        super.onDetachedFromWindow();
    }
}
