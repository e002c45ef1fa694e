package com.fenralia.app.assembly.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

/**
 * A NetImageViewX for title pictures: the full picture is shown, and the view's height follows
 * the picture's aspect ratio at the view's width.
 */
public class NetImageViewE extends NetImageViewX {

    public NetImageViewE(Context context) {
        this(context, null);
    }

    public NetImageViewE(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        setAdjustViewBounds(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable d = getDrawable();
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0 && width > 0) {
            setMeasuredDimension(width, width * d.getIntrinsicHeight() / d.getIntrinsicWidth());
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public void load(String url) {
        load(url, false);
    }
}
