package com.fenralia.app.assembly.app;

import android.app.Application;

import com.fenralia.app.user.net.AppfacUserSDK;

/**
 * Hands code without a Context the running application: {@code AppDoSomething.doSomething.getApp()}.
 */
public class AppDoSomething {

    public static final AppDoSomething doSomething = new AppDoSomething();

    public Application getApp() {
        return AppfacUserSDK.application;
    }
}
