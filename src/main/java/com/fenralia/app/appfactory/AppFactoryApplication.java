package com.fenralia.app.appfactory;

import android.app.Application;

import com.fenralia.app.user.net.AppfacUserSDK;

/**
 * The app's Application: hands itself to the code that needs a context without being given one.
 */
public class AppFactoryApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        AppfacUserSDK.application = this;
    }
}
