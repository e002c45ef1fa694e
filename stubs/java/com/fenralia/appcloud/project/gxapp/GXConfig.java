// Stand-in for the map module's set-up (com.fenralia.appcloud.project.gxapp, not in this repository):
// it only records that the module was set up for the application.
package com.fenralia.appcloud.project.gxapp;

import android.app.Application;

public class GXConfig {
    public static boolean isInit;

    public static void initGXConfig(Application application) {
        isInit = application != null;
    }
}
