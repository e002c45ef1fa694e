// Stand-in for ConvenientBanner's ScreenUtil (com.bigkoo.convenientbanner.utils), which no registry serves here.
package com.bigkoo.convenientbanner.utils;

import android.content.Context;

public class ScreenUtil {
    /** Width of the display in pixels. */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
