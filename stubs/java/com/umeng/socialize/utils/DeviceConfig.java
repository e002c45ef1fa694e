// Stand-in for the Umeng share SDK (com.umeng.socialize), which no registry serves.
package com.umeng.socialize.utils;

import android.content.Context;

/** The application context the share SDK keeps once it is set up. */
public class DeviceConfig {
    public static Context context;
}
