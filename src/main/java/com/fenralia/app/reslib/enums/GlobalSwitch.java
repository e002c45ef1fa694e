package com.fenralia.app.reslib.enums;

/**
 * Which article facts list rows show: all but the hit count.
 */
public class GlobalSwitch {
    public static boolean allowShowSource = true;
    public static boolean allowShowPublishDate = true;
    public static boolean allowShowHitCount = false;
    public static boolean allowShowInteractionCount = true;
}
