/*
 * Checks whether the package in QQ_PACKAGE is installed by asking PackageManager for its info: a
 * result means true, NameNotFoundException means false.
 */
package com.fenralia.app.appfactory.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/** Which other apps the device has. */
public class SDPackageUtil {
    static final String QQ_PACKAGE = "com.tencent.mobileqq";

    public static boolean isQQInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
