package com.fenralia.app.newsmodule.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The video and audio screens now open. A new player screen clears the others (clearAll...Task
 * finishes them), so only one plays at a time, then adds itself to its list.
 */
public class VideoAudioActivityRunningTask {
    public static final List<Activity> VideoActivity = new ArrayList<>();
    public static final List<Activity> AudioActivity = new ArrayList<>();

    public static void clearAllVideoTask() {
        finishAll(VideoActivity);
    }

    public static void clearAllAudioTask() {
        finishAll(AudioActivity);
    }

    private static void finishAll(List<Activity> list) {
        List<Activity> running = new ArrayList<>(list);
        list.clear();
        for (Activity activity : running) {
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
