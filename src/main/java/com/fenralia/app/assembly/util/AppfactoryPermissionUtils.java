package com.fenralia.app.assembly.util;

import android.Manifest;
import android.content.Context;

/**
 * The permission groups the app asks for.
 */
public class AppfactoryPermissionUtils {
    public static String[] getLocationPermissions() {
        return new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    }

    /** Asked for at start: location (comment location, local news) and storage. */
    public static String[] getSplashNormalPermissions(Context context) {
        return new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }
}
