/*
 * An image button whose picture switches between a normal and a pressed drawable through a state
 * list built by updateEffDrawable. Both fields start as the current image and setImageResource
 * resets them. So set the image first, then pressImg, then call updateEffDrawable or setTint.
 */
package com.fenralia.app.assembly.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.core.graphics.drawable.DrawableCompat;

/**
 * Image button with a normal and a pressed picture. Set normalImg/pressImg, then call
 * updateEffDrawable(); setTint colours both pictures.
 */
public class ImageButtonX extends AppCompatImageButton {

    public Drawable normalImg;
    public Drawable pressImg;

    public ImageButtonX(Context context) {
        this(context, null);
    }

    public ImageButtonX(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageButtonX(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The default button background is dropped unless the layout sets android:background
        // itself.
        if (attrs == null || attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "background") == null) {
            setBackground(null);
        }
        normalImg = pressImg = getDrawable();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        normalImg = pressImg = getDrawable();
    }

    public void updateEffDrawable() {
        StateListDrawable states = new StateListDrawable();
        if (pressImg != null) states.addState(new int[]{android.R.attr.state_pressed}, pressImg);
        // The empty state set matches every state and a state list takes its first match, so this
        // entry must stay after the pressed one.
        if (normalImg != null) states.addState(new int[]{}, normalImg);
        super.setImageDrawable(states);
    }

    public void setTint(int normalColor, int pressColor) {
        Drawable pressSrc = pressImg;
        // When both fields hold the same drawable, the pressed picture becomes a copy made from
        // its constant state, so the two tints land on separate drawables.
        if (pressImg != null && pressImg == normalImg && pressImg.getConstantState() != null) {
            pressSrc = pressImg.getConstantState().newDrawable();
        }
        if (normalImg != null) {
            // mutate keeps the tint from reaching other users of the same resource.
            normalImg = DrawableCompat.wrap(normalImg.mutate());
            DrawableCompat.setTint(normalImg, normalColor);
        }
        if (pressSrc != null) {
            pressImg = DrawableCompat.wrap(pressSrc.mutate());
            DrawableCompat.setTint(pressImg, pressColor);
        }
        updateEffDrawable();
    }
}
