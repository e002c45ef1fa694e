/*
 * Draws a three-bar level meter whose heights cycle while it plays. start() posts a tick runnable
 * that advances a frame counter and redraws every 150 ms. pause() and detaching stop the tick.
 * onDraw turns the current frame into bar heights.
 */
package com.fenralia.app.newsmodule.utils.read;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Three bars that rise and fall while something plays; pause() freezes them.
 */
public class ReadPlayView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean playing;
    private int frame;
    /**
     * The tick re-posts itself only while playing is true, so clearing the flag or removing the
     * callback ends the chain after at most one more redraw.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            frame++;
            invalidate();
            if (playing) postDelayed(this, 150);
        }
    };

    public ReadPlayView(Context context) {
        this(context, null);
    }

    public ReadPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#49A2E4"));
    }

    public void resetPaintColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void start() {
        // This guard keeps a second start() from posting a second tick, which would double the
        // animation speed.
        if (playing) return;
        playing = true;
        post(tick);
    }

    public void pause() {
        playing = false;
        removeCallbacks(tick);
    }

    public boolean isPlaying() {
        return playing;
    }

    @Override
    protected void onDetachedFromWindow() {
        pause();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The width is split into five equal slots; the bars fill slots 0, 2 and 4, leaving a gap
        // after the first two.
        float w = getWidth() / 5f;
        int h = getHeight();
        for (int i = 0; i < 3; i++) {
            // Each bar's phase is offset by two frames, so (frame + 2i) % 5 gives 0..4 and the
            // level runs from 0.3 to 1.0. For example, at frame 3, bar 0 gets 3/4, so its level is
            // 0.825, and bar 1 gets 0, so its level is 0.3.
            float level = 0.3f + 0.7f * (((frame + i * 2) % 5) / 4f);
            float left = w * (i * 2);
            canvas.drawRect(left, h * (1 - level), left + w, h, paint);
        }
    }
}
