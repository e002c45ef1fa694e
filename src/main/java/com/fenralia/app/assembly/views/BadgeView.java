/*
 * Shows an icon with a small count bubble at its top-right corner: a FrameLayout holding an
 * ImageView for the icon and a TextView for the count. initView builds both children in code and
 * reads android:src straight from the layout attributes. The bubble starts invisible and is a
 * rounded red shape until setBadgeText, showBadgeText or setBadgeTextBgColor change it.
 */
package com.fenralia.app.assembly.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenralia.app.assembly.util.Utility;

/**
 * An icon (android:src in the layout) with a count bubble at its top-right corner.
 */
public class BadgeView extends FrameLayout {

    /**
     * Namespace used to read the standard android:src attribute, which a FrameLayout does not
     * apply to a child.
     */
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    protected Context mContext;
    protected ImageView badgeImageView;
    protected TextView badgeTextView;

    public BadgeView(Context context) {
        this(context, null);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BadgeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs, defStyle);
    }

    protected void initView(Context context, AttributeSet attrs, int defStyle) {
        mContext = context;
        badgeImageView = new ImageView(context);
        // With no attrs, or no src set, the icon stays empty until set through
        // getBadgeImageView().
        int src = attrs == null ? 0 : attrs.getAttributeResourceValue(ANDROID_NS, "src", 0);
        if (src != 0) badgeImageView.setImageResource(src);
        // the picture keeps half the bubble's size free at its top and end, so the bubble covers only its corner
        LayoutParams imageParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.BOTTOM | Gravity.START);
        // 7dp is half the bubble's 14dp height.
        imageParams.topMargin = Utility.dpToPx(context, 7);
        imageParams.setMarginEnd(imageParams.topMargin);
        addView(badgeImageView, imageParams);

        badgeTextView = new TextView(context);
        badgeTextView.setTextColor(Color.WHITE);
        badgeTextView.setTextSize(9);
        badgeTextView.setGravity(Gravity.CENTER);
        int pad = Utility.dpToPx(context, 3);
        badgeTextView.setPadding(pad, 0, pad, 0);
        badgeTextView.setMinWidth(Utility.dpToPx(context, 14));
        // Hidden until showBadgeText(true); INVISIBLE keeps its place in the layout.
        badgeTextView.setVisibility(INVISIBLE);
        // Fixed 14dp height, and the 14dp minimum width above, make a one-character count a
        // circle, while longer text widens it into a pill.
        addView(badgeTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, Utility.dpToPx(context, 14), Gravity.TOP | Gravity.END));
        // A radius of 7dp, half the 14dp height, rounds the ends fully.
        setBadgeTextBgColor(Utility.dpToPx(context, 7), Color.RED);
    }

    public ImageView getBadgeImageView() {
        return badgeImageView;
    }

    public TextView getBadgeTextView() {
        return badgeTextView;
    }

    public void setBadgeText(String text) {
        badgeTextView.setText(text);
    }

    public void showBadgeText(boolean show) {
        badgeTextView.setVisibility(show ? VISIBLE : INVISIBLE);
    }

    public void setBadgeTextViewGone() {
        // GONE takes the bubble out of layout, unlike the INVISIBLE used by showBadgeText(false).
        badgeTextView.setVisibility(View.GONE);
    }

    public void setBadgeTextBgColor(int color) {
        // Keeps the default 7dp radius and changes only the color.
        setBadgeTextBgColor(Utility.dpToPx(mContext, 7), color);
    }

    public void setBadgeTextBgColor(int radiusPx, int color) {
        // A new drawable on every call replaces the background, so any earlier radius or color is
        // dropped.
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(radiusPx);
        bg.setColor(color);
        badgeTextView.setBackground(bg);
    }
}
