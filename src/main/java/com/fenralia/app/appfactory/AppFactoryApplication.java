package com.fenralia.app.appfactory;

import android.app.Application;

import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.reslib.util.collect.CollectApi;
import com.fenralia.app.user.net.AppfacUserSDK;
import com.fenralia.datacollect.cache.SharedPreferencesCache;
import com.fenralia.datacollect.collect.DataCollectRequest;
import com.fenralia.im.sdk.TXImManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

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
        // The server's current config, from the config address (R.string.app_server_url).
        DataInvokeUtil.loadServerConfig(this);
        // The behaviour reports (CollectTools) go through CollectApi, which nothing else sets up.
        CollectApi.INSTANCE.init(this);
        // Lists with a location catalog locate once per start of the app.
        new SharedPreferencesCache(this).cacheBoolean("LbsFirstIn", true);
        DataCollectRequest.init(this);
        // The pages that show pictures through ImageLoader (the Jinan live header, HeadAdapter, ...) need it set up.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        // Private messages need the IM session, which signs in with the user.
        TXImManager.getInstance().init(this);
    }
}
