package com.fenralia.app.newsmodule.view;

import android.content.Context;
import android.view.ViewGroup;

/**
 * The count bubble of the share package (pinned to a target view), with its colour and its margins
 * within the target's corner settable.
 */
public class BadgeView extends com.fenralia.app.share.view.BadgeView {

    public BadgeView(Context context) {
        super(context);
    }

    public void setBgColor(int color) {
        setBackground(8, color);
    }

    public void setBadgeMargin(int left, int top, int right, int bottom) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) getLayoutParams();
        params.setMargins(left, top, right, bottom);
        setLayoutParams(params);
    }
}
