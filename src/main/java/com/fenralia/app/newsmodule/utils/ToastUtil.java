/*
 * Shows short toasts through one static Toast field. Every show first cancels the toast still held
 * there, so a new message replaces the old one at once instead of queueing behind it. Plain toasts
 * use the platform layout and an optional gravity. showCustomView builds its own dark, rounded
 * TextView and centres it.
 */
package com.fenralia.app.newsmodule.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.fenralia.app.assembly.util.Utility;

/**
 * Short toasts; one toast at a time, a new message replaces the one on screen.
 */
public class ToastUtil {

    /**
     * Kept between calls only so the next show can cancel it. It is built from the application
     * context, so it holds no Activity.
     */
    private static Toast toast;

    public static void show(Context context, String msg) {
        // -1 means no gravity is set, and the toast keeps the platform's default position.
        show(context, msg, -1);
    }

    public static void show(Context context, int resId) {
        if (context == null) return;
        show(context, context.getString(resId), -1);
    }

    public static void show(Context context, String msg, int gravity) {
        // A null context or empty text shows nothing and leaves the current toast on screen.
        if (context == null || TextUtils.isEmpty(msg)) return;
        cancel();
        toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        if (gravity != -1) toast.setGravity(gravity, 0, 0);
        toast.show();
    }

    /**
     * A centred toast with a dark rounded box, for large single-line notices.
     */
    public static void showCustomView(Context context, String msg) {
        if (context == null || TextUtils.isEmpty(msg)) return;
        cancel();
        TextView text = new TextView(context.getApplicationContext());
        int pad = Utility.dpToPx(context, 16);
        // 16 dp at the sides and half of that, 8 dp, above and below.
        text.setPadding(pad, pad / 2, pad, pad / 2);
        text.setTextColor(Color.WHITE);
        text.setTextSize(16);
        GradientDrawable bg = new GradientDrawable();
        // ARGB black with alpha 0xcc, which is 204 of 255, about 80% opaque.
        bg.setColor(0xcc000000);
        bg.setCornerRadius(Utility.dpToPx(context, 6));
        text.setBackground(bg);
        text.setText(msg);
        toast = new Toast(context.getApplicationContext());
        toast.setView(text);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void showCustomView(Context context, int resId) {
        if (context == null) return;
        showCustomView(context, context.getString(resId));
    }

    private static void cancel() {
        if (toast != null) toast.cancel();
    }
}
