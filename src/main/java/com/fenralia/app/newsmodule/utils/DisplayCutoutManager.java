package com.fenralia.app.newsmodule.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;

/**
 * The display cutout (notch) of a screen: whether the activity's screen has one, and how the
 * window lays out around it (set: 0 default, 1 short edges / into the cutout, 2 never).
 */
public class DisplayCutoutManager {
    private final Activity activity;

    public DisplayCutoutManager(Activity activity) {
        this.activity = activity;
    }

    public void set(int mode) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) return;
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        if (mode == 1) {
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        } else if (mode == 2) {
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER;
        } else {
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT;
        }
        activity.getWindow().setAttributes(params);
    }

    public boolean isCutoutScreen() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) return false;
        View decor = activity.getWindow().getDecorView();
        WindowInsets insets = decor.getRootWindowInsets();
        return insets != null && insets.getDisplayCutout() != null;
    }
}
