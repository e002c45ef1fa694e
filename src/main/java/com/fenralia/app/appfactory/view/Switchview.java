/*
 * Holds the on/off state in opened and redraws from it. toggleSwitch is the only setter, and each
 * change invalidates the view so onDraw repaints. A tap goes through onClick to the listener, and
 * the two colours can be replaced together with setColor.
 */
package com.fenralia.app.appfactory.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * An on/off switch drawn as a rounded track with a round knob. A tap does not flip it: it asks the
 * listener (toggleToOn when off, toggleToOff when on), which decides and calls toggleSwitch.
 */
public class Switchview extends View implements View.OnClickListener {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int onColor = 0xff4cd964;
    private int offColor = 0xffffffff;
    private boolean opened;
    private OnStateChangedListener listener;

    public Switchview(Context context) {
        this(context, null);
    }

    public Switchview(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public void setColor(int onColor, int offColor) {
        this.onColor = onColor;
        this.offColor = offColor;
        invalidate();
    }

    public void toggleSwitch(boolean open) {
        opened = open;
        invalidate();
    }

    public boolean isOpened() {
        return opened;
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // With no listener set, the tap flips the state directly, so the switch also works on its
        // own.
        if (listener == null) {
            toggleSwitch(!opened);
        } else if (opened) {
            listener.toggleToOff(this);
        } else {
            listener.toggleToOn(this);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The corner radius is half the height, so the track ends are semicircles. Example: a
        // 100x40 view gives r 20; the knob centre sits at x 20 when off or x 80 when on, with
        // radius 18.
        float w = getWidth(), h = getHeight(), r = h / 2;
        rect.set(0, 0, w, h);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(opened ? onColor : offColor);
        canvas.drawRoundRect(rect, r, r, paint);
        // The outline is drawn after the fill so it stays visible on top of it.
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.LTGRAY);
        canvas.drawRoundRect(rect, r, r, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(opened ? w - r : r, r, r - 2, paint);
    }

    public interface OnStateChangedListener {
        void toggleToOn(Switchview view);

        void toggleToOff(Switchview view);
    }
}
