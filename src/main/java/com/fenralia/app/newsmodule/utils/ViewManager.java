/*
 * Keeps a process-wide set of activity names that callers record and later query; a repeated name
 * is stored once, and nothing here removes a name.
 */
package com.fenralia.app.newsmodule.utils;

import java.util.HashSet;
import java.util.Set;

public class ViewManager {

    private static Set<String> activityNames = new HashSet<>();

    public static void addActivityName(String activityName) {
        activityNames.add(activityName);
    }

    public static boolean hasActivityName(String activityName) {
        return activityNames.contains(activityName);
    }
}
