// Stand-in for EasyFloat (com.lzf.easyfloat), which no registry serves: the "draw over other apps"
// permission.
package com.lzf.easyfloat.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.lzf.easyfloat.interfaces.OnPermissionResult;

public class PermissionUtils {
    public static boolean checkPermission(Context context) {
        return Settings.canDrawOverlays(context);
    }

    /** Reports at once when granted; else opens the system page for it and reports "not yet". */
    public static void requestPermission(Activity activity, OnPermissionResult result) {
        if (checkPermission(activity)) {
            result.permissionResult(true);
            return;
        }
        activity.startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + activity.getPackageName())));
        result.permissionResult(false);
    }
}
