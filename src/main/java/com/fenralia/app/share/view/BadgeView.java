/*
 * A small red, rounded TextView (10 sp white text, 16 dp high, at least 16 dp wide) that
 * setTargetView lays over another view. It wraps the target in a private FrameLayout subclass so
 * that the badge's FrameLayout params place it at the end-top corner. A second badge on the same
 * target reuses that wrapper.
 */
package com.fenralia.app.share.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A count bubble pinned to the top-right corner of a target view (setTargetView).
 */
public class BadgeView extends TextView {

    public BadgeView(Context context) {
        super(context);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        setGravity(Gravity.CENTER);
        int pad = dip(4);
        setPadding(pad, 0, pad, 0);
        setMinWidth(dip(16));
        setBackground(8, Color.RED);
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dip(16), Gravity.END | Gravity.TOP));
    }

    public void setBackground(int dipRadius, int color) {
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(dip(dipRadius));
        bg.setColor(color);
        setBackground(bg);
    }

    /**
     * Puts the target and this badge into one FrameLayout at the target's place in its parent.
     */
    public void setTargetView(View target) {
        // Detaches from any earlier target first, so calling again moves the badge; a null target
        // or one with no parent leaves it detached.
        if (getParent() != null) ((ViewGroup) getParent()).removeView(this);
        if (target == null) return;
        ViewGroup parent = (ViewGroup) target.getParent();
        if (parent == null) return;
        // The target already sits in a badge wrapper, so the badge joins it rather than nesting
        // another.
        if (parent instanceof BadgeContainer) {
            parent.addView(this);
            return;
        }
        // The wrapper takes the target's index and layout params, so the surrounding layout is
        // unchanged; inside it the target keeps only its width and height.
        int index = parent.indexOfChild(target);
        ViewGroup.LayoutParams params = target.getLayoutParams();
        parent.removeView(target);
        BadgeContainer container = new BadgeContainer(getContext());
        parent.addView(container, index, params);
        container.addView(target, new FrameLayout.LayoutParams(params.width, params.height));
        container.addView(this);
    }

    private int dip(float dp) {
        // Rounds dp to pixels: 4 dp at density 2.625 is 10.5, plus 0.5 is 11.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    static class BadgeContainer extends FrameLayout {
        BadgeContainer(Context context) {
            super(context);
        }
    }
}
