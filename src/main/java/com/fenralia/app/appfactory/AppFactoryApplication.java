package com.fenralia.app.appfactory;

import android.app.Application;

import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.user.net.AppfacUserSDK;
import com.fenralia.datacollect.cache.SharedPreferencesCache;

/**
 * The app's Application: hands itself to the code that needs a context without being given one.
 */
public class AppFactoryApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        AppfacUserSDK.application = this;
        // The config saved at the last run, so its static switches hold before the server answers.
        AppFactoryGlobalConfig.getAppServerConfigInfo(this);
        // Lists with a location catalog locate once per start of the app.
        new SharedPreferencesCache(this).cacheBoolean("LbsFirstIn", true);
    }
}
