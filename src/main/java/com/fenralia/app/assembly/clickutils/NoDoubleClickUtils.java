package com.fenralia.app.assembly.clickutils;

import android.os.SystemClock;

/** Guards against a second tap following the first too closely. */
public class NoDoubleClickUtils {
    private static final long MIN_INTERVAL = 500;
    private static long lastClick = -MIN_INTERVAL;

    /** True when this tap came within 500 ms of the last one counted. */
    public static synchronized boolean isDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClick < MIN_INTERVAL) {
            return true;
        }
        lastClick = now;
        return false;
    }
}
