/*
 * A button that fades to 60% opacity while pressed or disabled.
 */
package com.fenralia.app.assembly.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * Button that dims while pressed or disabled.
 */
public class EffButton extends AppCompatButton {

    public EffButton(Context context) {
        super(context);
    }

    public EffButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EffButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // This runs on every drawable-state change, so the alpha follows press and enable changes
        // without a listener.
        setAlpha(isPressed() || !isEnabled() ? 0.6f : 1f);
    }
}
