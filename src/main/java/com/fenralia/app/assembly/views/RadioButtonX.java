/*
 * A radio button without its round mark, whose text colour and single compound picture follow the
 * checked state. updateEffDrawable builds both from the public fields and puts the picture in the
 * slot that drawableType selects. setTint colours the two pictures and then rebuilds.
 */
package com.fenralia.app.assembly.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.core.graphics.drawable.DrawableCompat;

/**
 * Radio button without the round mark: a checked and an unchecked text colour and picture. The
 * picture sits on the side drawableType names (0 top, 1 left, 2 right, 3 bottom); set the fields,
 * then call updateEffDrawable(). setTint colours the two pictures.
 */
public class RadioButtonX extends AppCompatRadioButton {

    public int checkedTextColor;
    public int uncheckedTextColor;
    public int drawableType;
    public Drawable checkedDrawable;
    public Drawable uncheckedDrawable;

    public RadioButtonX(Context context) {
        this(context, null);
    }

    public RadioButtonX(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.radioButtonStyle);
    }

    public RadioButtonX(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setButtonDrawable(null);
        // Both colours start as the layout's text colour, so a colour that is never set leaves the
        // text unchanged when checked.
        checkedTextColor = uncheckedTextColor = getCurrentTextColor();
    }

    public void updateEffDrawable() {
        setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_checked}, {}},
                new int[]{checkedTextColor, uncheckedTextColor}));
        StateListDrawable states = new StateListDrawable();
        // The checked entry must come first, because the empty state set matches any state and the
        // first match wins.
        if (checkedDrawable != null) states.addState(new int[]{android.R.attr.state_checked}, checkedDrawable);
        if (uncheckedDrawable != null) states.addState(new int[]{}, uncheckedDrawable);
        Drawable d = checkedDrawable == null && uncheckedDrawable == null ? null : states;
        if (d != null) {
            // setCompoundDrawables needs bounds set by hand: the checked picture's intrinsic size
            // is used, or the unchecked one's when only that exists.
            Drawable size = checkedDrawable != null ? checkedDrawable : uncheckedDrawable;
            d.setBounds(0, 0, size.getIntrinsicWidth(), size.getIntrinsicHeight());
        }
        // The slots are left, top, right, bottom, so type 1 goes first and type 0 second. A value
        // outside 0 to 3, or having no pictures, leaves every slot empty.
        setCompoundDrawables(drawableType == 1 ? d : null, drawableType == 0 ? d : null,
                drawableType == 2 ? d : null, drawableType == 3 ? d : null);
    }

    public void setTint(int checkedColor, int uncheckedColor) {
        if (checkedDrawable != null) {
            // mutate keeps the tint off other users of the resource; each call wraps the current
            // drawable again.
            checkedDrawable = DrawableCompat.wrap(checkedDrawable.mutate());
            DrawableCompat.setTint(checkedDrawable, checkedColor);
        }
        if (uncheckedDrawable != null) {
            uncheckedDrawable = DrawableCompat.wrap(uncheckedDrawable.mutate());
            DrawableCompat.setTint(uncheckedDrawable, uncheckedColor);
        }
        updateEffDrawable();
    }
}
