package com.fenralia.app.newsmodule.utils;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Whether the screen's content may be captured. A page showing paid content that is not open to
 * the user (enable false) keeps its window from screenshots and recordings; a page whose content
 * is free or bought (enable true) lifts that again.
 */
public class AppfacBuyEnableUtils {
    public static void refresh(Activity activity, boolean enable) {
        if (activity == null) return;
        if (enable) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }
}
