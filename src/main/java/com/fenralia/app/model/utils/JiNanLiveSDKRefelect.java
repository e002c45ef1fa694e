package com.fenralia.app.model.utils;

import java.lang.reflect.Method;

/**
 * Reaches the Jinan tenant's live module by reflection, so that builds without it still run.
 */
public class JiNanLiveSDKRefelect {
    static final String SDK_CLASS = "com.fenralia.app.project.jinanlive.JiNanLiveSDK";

    /** Signs the user out of the live module, when the build has it. */
    public static void signOut() {
        try {
            Method m = Class.forName(SDK_CLASS).getMethod("signOut");
            m.invoke(null);
        } catch (ReflectiveOperationException e) {
            // module not in this build
        }
    }
}
