package com.fenralia.app.model.utils;

import android.util.Log;

/** The app's debug log, under one tag. */
public class LogUtil {
    private static final String TAG = "LogUtil";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }
}
