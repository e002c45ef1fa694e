// Stand-in for the private utility module com.utils, which no registry serves.
package com.utils;

import android.content.Context;

public class DisplayUtil {
    /** Pixels to density-independent pixels, rounded. */
    public static int px2dip(Context context, float px) {
        return Math.round(px / context.getResources().getDisplayMetrics().density);
    }
}
