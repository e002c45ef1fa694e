/*
 * Instance getters read Build fields, the default locale and the screen size through the
 * application context kept at construction. The static helpers look up the IP address and the
 * network kind fresh on each call with the context they are given. Every value is computed when
 * asked for; nothing is cached.
 */
package com.fenralia.datacollect.datamodel;

import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Locale;

/**
 * The device facts that go with the reports. Identifiers the platform no longer hands to apps
 * (IMEI, IMSI, Wi-Fi MAC) stay empty.
 */
public class DeviceInfo {
    private final Context context;

    public DeviceInfo(Context context) {
        this.context = context.getApplicationContext();
    }

    public static String getIpAddress(Context context) {
        try {
            // Walks the interfaces and their addresses in the order the system lists them and
            // returns the first IPv4 address that is not loopback; IPv6 addresses are skipped.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress a : Collections.list(ni.getInetAddresses())) {
                    if (!a.isLoopbackAddress() && a instanceof Inet4Address) {
                        return a.getHostAddress();
                    }
                }
            }
        } catch (Exception ignored) {
        }
        // No interfaces, only loopback or IPv6 addresses, or any exception while listing them all
        // give "".
        return "";
    }

    /**
     * When not connected this gives "none", for Wi-Fi "wifi", and for any other connected type
     * "mobile".
     */
    public static String getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "none";
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }

    public String getImei() {
        return "";
    }

    public String getImsi() {
        return "";
    }

    public String getWifiMAC() {
        return "";
    }

    public String getMccmnc() {
        return "";
    }

    public String getProduct() {
        return Build.PRODUCT;
    }

    public String getDevice() {
        return Build.DEVICE;
    }

    public String getModel() {
        return Build.MODEL;
    }

    public boolean getTablet() {
        // A LARGE or XLARGE screen size counts as a tablet.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public String getPhoneType() {
        // Reports the manufacturer name, not a telephony phone type.
        return Build.MANUFACTURER;
    }
}
