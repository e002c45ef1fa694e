/*
 * A seek bar that exposes its thumb drawable under its own accessor name.
 */
package com.fenralia.app.assembly.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * SeekBar whose thumb can be read back.
 */
public class SeekBarX extends AppCompatSeekBar {

    public SeekBarX(Context context) {
        super(context);
    }

    public SeekBarX(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SeekBarX(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public Drawable getSeekBarThumb() {
        // Returns the drawable currently used as the thumb, whether it came from the layout or
        // from setThumb.
        return getThumb();
    }
}
