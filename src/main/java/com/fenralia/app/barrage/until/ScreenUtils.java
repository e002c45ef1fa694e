/*
 * Static helpers convert between dp and px with the context's display density, read the screen
 * width in pixels from an activity's default display, and switch an activity window into or out of
 * full screen. Both dp/px conversions return -1 for a null context. The rounding variants build on
 * them, so a null context gives (int)(-1 + 0.5) = 0.
 */
package com.fenralia.app.barrage.until;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class ScreenUtils {

    /**
     * Throws so that even a reflective call cannot create an instance of this static-only holder.
     */
    private ScreenUtils() {
        throw new AssertionError();
    }
    /**
     * dp to px
     */
    public static float dpToPx(Context context, float dp){
        if(context == null){
            return -1;
        }
        // Example: at density 2.0, 16 dp becomes 32 px.
        return dp * context.getResources().getDisplayMetrics().density;
    }
    /**
     * px dp
     */
    public static float pxToDp(Context context, float px) {
        if (context == null){
            return -1;
        }
        // Example: at density 1.5, 45 px becomes 30 dp.
        return px / context.getResources().getDisplayMetrics().density;
    }
    /**
     * Screen width in pixels
     */
    public static int getScreenWidth(Activity context) {
        WindowManager windowManager = context.getWindowManager();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }
    public static float dpToPxInt(Context context, float dp) {
        // Rounds half up by adding 0.5 and truncating toward zero; the result stays a float.
        // Example: 10.3 dp at density 1.5 gives 15.45 + 0.5 = 15.95, which truncates to 15.
        return (int) (dpToPx(context, dp) + 0.5f);
    }
    public static float pxToDpCeilInt(Context context, float px) {
        return (int) (pxToDp(context, px) + 0.5f);
    }

    /**
     * enable sets FLAG_FULLSCREEN and adds FLAG_LAYOUT_NO_LIMITS; disable clears both.
     */
    public static void full(boolean enable, Activity activity) {
        WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
        if (enable) {
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            activity.getWindow().setAttributes(attrs);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            // Masking with the inverted bit removes only the full-screen flag and keeps every
            // other window flag.
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            activity.getWindow().setAttributes(attrs);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }


}
