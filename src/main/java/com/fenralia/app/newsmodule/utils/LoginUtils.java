package com.fenralia.app.newsmodule.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.fenralia.app.reslib.util.ModuleReferenceConfig;

/**
 * Opens the login screen named by ModuleReferenceConfig.LoginActivity.
 */
public class LoginUtils {

    public static void invokeLogin(Context context) {
        invokeLogin(context, new Intent(), -1);
    }

    /**
     * From an activity with requestCode >= 0 the login result comes back to its onActivityResult.
     */
    public static void invokeLogin(Context context, Intent intent, int requestCode) {
        if (context == null) return;
        if (intent == null) intent = new Intent();
        intent.setClassName(context, ModuleReferenceConfig.LoginActivity);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
