package com.fenralia.app.sdk.model.sdk_activity;

import android.content.Context;

import com.fenralia.app.user.model.UserInfo;

/**
 * Plain stand-in for the bridge that hands the app's user to the embedded third-party content
 * modules (which this build does not carry): it keeps the user they were last given.
 */
public class SDKUserTransfer {
    private static UserInfo sdkUser;

    /** Hands the signed-in user to the modules. */
    public static void transformUser(UserInfo user, Context context) {
        sdkUser = user;
    }

    /** Signs the modules' user out. */
    public static void mofunLoginOut() {
        sdkUser = null;
    }

    public static UserInfo getSdkUser() {
        return sdkUser;
    }
}
