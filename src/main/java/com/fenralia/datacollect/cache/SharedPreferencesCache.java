/*
 * Wraps one private SharedPreferences file named "SharedPreferencesCache" with boolean and string
 * reads and writes, opened through the application context. Writes use apply(), so they reach
 * memory at once and disk later.
 */
package com.fenralia.datacollect.cache;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small flags and texts kept on the device (read marks, location first-in flag, service links).
 */
public class SharedPreferencesCache {
    private final SharedPreferences sp;

    public SharedPreferencesCache(Context context) {
        sp = context.getApplicationContext().getSharedPreferences("SharedPreferencesCache", Context.MODE_PRIVATE);
    }

    public void cacheBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key) {
        // A key that was never stored reads as false; getString likewise gives "" rather than
        // null.
        return sp.getBoolean(key, false);
    }

    public void cacheString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public String getString(String key) {
        return sp.getString(key, "");
    }
}
