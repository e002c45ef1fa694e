// Stand-in for the live-video module's API manager (com.pgc.flive), which no registry serves.
package com.pgc.flive.manager;

import android.app.Application;

/** One per process, made on first use with the application. */
public class FLApiManager {
    private static FLApiManager sInstance;
    private final Application application;

    private FLApiManager(Application application) {
        this.application = application;
    }

    public static synchronized FLApiManager getInstance(Application application) {
        if (sInstance == null) {
            sInstance = new FLApiManager(application);
        }
        return sInstance;
    }
}
