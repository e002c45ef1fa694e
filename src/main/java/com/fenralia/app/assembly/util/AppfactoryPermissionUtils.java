package com.fenralia.app.assembly.util;

import android.Manifest;

/**
 * The permission groups the app asks for.
 */
public class AppfactoryPermissionUtils {
    public static String[] getLocationPermissions() {
        return new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    }
}
