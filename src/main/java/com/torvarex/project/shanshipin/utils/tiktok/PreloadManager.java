package com.torvarex.project.shanshipin.utils.tiktok;

import android.content.Context;

/**
 * Preloading of the short videos next to the one playing. The app keeps no video cache (no
 * preload task is ever added), so a video is played straight from its address and pausing or
 * resuming the preloading has nothing to act on.
 */
public class PreloadManager {
    private static PreloadManager instance;

    private PreloadManager() {
    }

    public static synchronized PreloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new PreloadManager();
        }
        return instance;
    }

    /** The pager came to rest on position: preloading in the scroll direction may go on. */
    public void resumePreload(int position, boolean isReverseScroll) {
    }

    /** The pager is moving: preloading waits. */
    public void pausePreload(int position, boolean isReverseScroll) {
    }

    /** The address to play the video from: with no cache, the video's own address. */
    public String getPlayUrl(String rawUrl) {
        return rawUrl;
    }
}
