package com.fenralia.app.newsmodule.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;

/**
 * Link items that offer the public Wi-Fi (links marked zhsd_wifi://, like the youzan_sdk:// and
 * kp_pay:// links of the router): opening one takes the user to the device's Wi-Fi settings to
 * join the network.
 */
public class ZhsdWifiUtil {
    static final String WIFI_SCHEME = "zhsd_wifi://";

    public static boolean isWifiItem(String url) {
        return !TextUtils.isEmpty(url) && url.startsWith(WIFI_SCHEME);
    }

    public static void wifiSomething(Context context, String url) {
        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
