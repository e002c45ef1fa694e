/*
 * Static helpers for screens: typed view lookup, dp conversion, toasts, a double-click guard,
 * drawable tinting, reflective method calls, location, network and notification settings,
 * clipboard and dialogs, phone-number and date text, and adding saved files to the gallery. The
 * only state is the last-click time each view keeps in a tag; everything else works on its
 * arguments or system services.
 */
package com.fenralia.app.assembly.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import androidx.core.text.TextUtilsCompat;
import androidx.core.view.ViewCompat;

import java.io.File;
import java.lang.reflect.Method;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;
import java.util.regex.Pattern;

/**
 * Small view, format and system helpers shared by the screens.
 */
public class Utility {

    private static final long CLICK_INTERVAL = 500;
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    @SuppressWarnings("unchecked")
    public static <T extends View> T findViewById(View parent, int id) {
        if (parent == null) return null;
        return (T) parent.findViewById(id);
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T findViewById(Window window, int id) {
        if (window == null) return null;
        return (T) window.findViewById(id);
    }

    public static int dpToPx(Context context, float dp) {
        // The added 0.5 rounds to the nearest pixel instead of truncating, e.g. 7dp at density
        // 2.75 gives 19.25 + 0.5, which becomes 19, and 3dp at density 3.5 gives 10.5 + 0.5, which
        // becomes 11.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()) + 0.5f);
    }

    public static void showToast(Context context, String msg) {
        if (context == null || TextUtils.isEmpty(msg)) return;
        // The application context is used so the toast keeps no reference to a screen.
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, int resId) {
        if (context == null) return;
        // An unknown resId makes getString throw Resources.NotFoundException.
        showToast(context, context.getString(resId));
    }

    /**
     * True when the view was not clicked within the last half second, so a double tap runs the
     * action once.
     */
    public static boolean clickBef(View view) {
        long now = System.currentTimeMillis();
        Object last = view.getTag(com.fenralia.app.reslib.R.id.clickTimeTag);
        // The time is stored on every click, including rejected ones, so taps at 0, 300 and 900 ms
        // give true, false and true (900 - 300 = 600).
        view.setTag(com.fenralia.app.reslib.R.id.clickTimeTag, now);
        // On the first click the tag holds no Long, so the click is allowed.
        return !(last instanceof Long) || now - (Long) last >= CLICK_INTERVAL;
    }

    public static Drawable tintDrawable(int color, Drawable drawable) {
        if (drawable == null) return null;
        // mutate() keeps the tint from reaching other drawables that share this one's state.
        Drawable d = drawable.mutate();
        // SRC_IN paints the color over the drawable's opaque pixels and keeps its alpha, so the
        // shape stays and only its color changes.
        d.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        return d;
    }

    public static int getResId(Context context, String name, String type) {
        if (context == null || TextUtils.isEmpty(name)) return 0;
        // getIdentifier returns 0 when no resource has that name and type, the same as the early
        // return.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static Object invokeMethod(Object target, String name, Object[] args, Class[] types) {
        try {
            // types must match the declared parameter types exactly; a primitive parameter needs
            // int.class and not Integer.class.
            Method method = findMethod(target.getClass(), name, types);
            method.setAccessible(true);
            return method.invoke(target, args);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Object invokeStaticMethod(Class clazz, String name, Object[] args, Class[] types) {
        try {
            Method method = findMethod(clazz, name, types);
            method.setAccessible(true);
            // A null receiver works only for static methods; an instance method found here fails
            // and yields null.
            return method.invoke(null, args);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static Method findMethod(Class clazz, String name, Class[] types) throws NoSuchMethodException {
        // getDeclaredMethod sees only one class's own methods, private ones included, so the loop
        // climbs the superclasses; methods declared only in interfaces are not reached.
        for (Class c = clazz; c != null; c = c.getSuperclass()) {
            try {
                return c.getDeclaredMethod(name, types);
            } catch (NoSuchMethodException ignored) {
            }
        }
        throw new NoSuchMethodException(name);
    }

    public static boolean gpsIsOpen(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider counts here; isOPenGPS also accepts network location.
        return lm != null && lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public static boolean isOPenGPS(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return lm != null && (lm.isProviderEnabled(LocationManager.GPS_PROVIDER) || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    public static void openGPSSetting(Activity activity, int requestCode) {
        // The result comes back in onActivityResult with requestCode; the user's choice is not
        // returned, so the state has to be checked again there.
        activity.startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), requestCode);
    }

    public static boolean netstatusOk(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // No network, or one that is not connected, gives false.
        return info != null && info.isConnected();
    }

    /**
     * True when the UI language is written right to left.
     */
    public static boolean isBirdLanguageConfig(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        return TextUtilsCompat.getLayoutDirectionFromLocale(locale) == ViewCompat.LAYOUT_DIRECTION_RTL;
    }

    public static void copyText(String text, Context context) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) cm.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    public static void showMessage(Context context, String title, String msg, String ok, String cancel,
                                   DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener cancelListener, boolean cancelable) {
        // A button with a null listener just dismisses the dialog.
        new AlertDialog.Builder(context).setTitle(title).setMessage(msg)
                .setPositiveButton(ok, okListener).setNegativeButton(cancel, cancelListener)
                .setCancelable(cancelable).show();
    }

    public static void jumpNotificationSetting(Context context) {
        Intent intent = new Intent();
        // From Android O the app's notification page is opened; older versions get the app details
        // page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        }
        // NEW_TASK lets a context that is not an Activity start the settings screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void setViewBackGroundColor(int color, View... views) {
        for (View v : views) {
            if (v != null) v.setBackgroundColor(color);
        }
    }

    public static boolean isMobileNO(String mobile) {
        // Matches exactly 11 digits that start with 1 and have 3 to 9 as the second digit; 10
        // digits or a second digit of 0 to 2 are rejected.
        return !TextUtils.isEmpty(mobile) && MOBILE.matcher(mobile).matches();
    }

    public static String getRandomIp() {
        Random r = new Random();
        // The first octet is 1..223, the middle two are 0..255 and the last is 1..254, so the
        // address never ends in .0 or .255.
        return (r.nextInt(223) + 1) + "." + r.nextInt(256) + "." + r.nextInt(256) + "." + (r.nextInt(254) + 1);
    }

    /**
     * Reformats a date string, for example ("20240305", "MM.dd", "yyyyMMdd") gives "03.05". The
     * input comes back unchanged when it does not parse.
     */
    public static String date2SuitFormat(String date, String toFormat, String fromFormat) {
        try {
            Date d = new SimpleDateFormat(fromFormat, Locale.getDefault()).parse(date);
            return new SimpleDateFormat(toFormat, Locale.getDefault()).format(d);
        } catch (Exception e) {
            // A null date or format, a bad pattern or text that does not parse all end here.
            return date;
        }
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" to a relative label: 刚刚, N分钟前, N小时前, N天前, then the date.
     */
    public static String date2lastTime(String date) {
        if (TextUtils.isEmpty(date)) return date;
        Date d;
        try {
            d = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(date);
        } catch (ParseException e) {
            return date;
        }
        // The difference is in seconds. A time in the future gives a negative value, which falls
        // under the 60 check and shows 刚刚.
        long diff = (System.currentTimeMillis() - d.getTime()) / 1000;
        if (diff < 60) return "刚刚";
        if (diff < 3600) return diff / 60 + "分钟前";
        // Integer division drops the remainder, e.g. 90 minutes ago gives 5400 / 3600 = 1, so
        // 1小时前.
        if (diff < 86400) return diff / 3600 + "小时前";
        if (diff < 86400 * 7) return diff / 86400 + "天前";
        // From 7 days (604800 seconds) on, only the date is shown.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(d);
    }

    /**
     * Makes a saved image or video visible in the gallery.
     */
    public static void insertIntoMediaStore(Context context, boolean isVideo, File file, long createTime) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.TITLE, file.getName());
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        // DATE_MODIFIED is in seconds, while createTime is in milliseconds.
        values.put(MediaStore.MediaColumns.DATE_MODIFIED, createTime / 1000);
        values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        values.put(MediaStore.MediaColumns.SIZE, file.length());
        // The MIME type depends only on isVideo, not on the file's content.
        values.put(MediaStore.MediaColumns.MIME_TYPE, isVideo ? "video/mp4" : "image/jpeg");
        Uri uri = isVideo ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        try {
            context.getContentResolver().insert(uri, values);
        } catch (Exception e) {
            // A failed insert is only printed; the scan broadcast below is still sent.
            e.printStackTrace();
        }
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }
}
