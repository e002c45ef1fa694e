// Stand-in for DKVideoPlayer 3.x (com.dueeeke.videoplayer), which no registry serves.
package com.dueeeke.videoplayer.util;

import android.util.Log;

/** The player's log. */
public class L {
    public static void i(String msg) {
        Log.i("DKPlayer", msg);
    }
}
