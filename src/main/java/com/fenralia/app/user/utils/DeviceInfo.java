/*
 * Gathers, at construction, the facts the user requests send about this device: the app version
 * name, the model and a per-install flag go into DeviceInfo4Server, and the network kind goes into
 * netMode. The flag is a random UUID stored in the "DeviceInfo" preferences on first use and read
 * back afterwards, so it stays the same until the app's data is cleared. The OS version, the
 * Android id and the tablet check are read when their getters run, not kept.
 */
package com.fenralia.app.user.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * What the app tells the server about this device: app version, a per-install device flag, the
 * model, the OS version, the network type and a device id.
 */
public class DeviceInfo {
    private final Context context;
    private final DeviceInfo4Server deviceInfo4Server = new DeviceInfo4Server();
    /** "wifi", "mobile" or "none". */
    public String netMode;

    public static DeviceInfo getDeviceInfo(Context context) {
        // The application context is kept, so the object does not hold on to an activity.
        return new DeviceInfo(context.getApplicationContext());
    }

    private DeviceInfo(Context context) {
        this.context = context;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // If the package lookup fails, app_version stays null and the other fields are still
            // filled.
            deviceInfo4Server.app_version = info.versionName;
        } catch (Exception ignored) {
        }
        deviceInfo4Server.device_model = Build.MODEL;
        deviceInfo4Server.device_flag = deviceFlag(context);
        netMode = netMode(context);
    }

    private static String deviceFlag(Context context) {
        SharedPreferences sp = context.getSharedPreferences("DeviceInfo", Context.MODE_PRIVATE);
        String flag = sp.getString("device_flag", null);
        if (flag == null) {
            flag = UUID.randomUUID().toString();
            // apply() writes to disk in the background but updates the in-memory preferences at
            // once, so a later call in this process reads the same flag.
            sp.edit().putString("device_flag", flag).apply();
        }
        return flag;
    }

    private static String netMode(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // No connectivity service, no active network, or a network that is not yet connected all
        // count as "none".
        if (info == null || !info.isConnected()) {
            return "none";
        }
        // Any connected type other than Wi-Fi is reported as "mobile".
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }

    public DeviceInfo4Server getDeviceInfo4Server() {
        return deviceInfo4Server;
    }

    public String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /** The Android id; the device flag where the system has none. */
    public String getMobileIMEI() {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // TextUtils.isEmpty treats a null id and an empty id alike.
        return TextUtils.isEmpty(id) ? deviceInfo4Server.device_flag : id;
    }

    public boolean isPad() {
        // Masks out the screen-size bits; LARGE and XLARGE count as a pad, while SMALL and NORMAL
        // do not.
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /** The device fields sent with user requests. */
    public static class DeviceInfo4Server {
        public String app_version;
        public String device_flag;
        public String device_model;
    }
}
