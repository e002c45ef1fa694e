package com.fenralia.app.user.net;

import android.app.Application;

import com.google.gson.Gson;

/**
 * Shared state of the user code: the running application (set by the app at start), one Gson
 * instance and the network timeouts in seconds.
 */
public class AppfacUserSDK {
    public static Application application;
    public static Gson gson = new Gson();
    public static long ReadTimeOut = 30;
    public static long ConnectTimeOut = 30;
}
