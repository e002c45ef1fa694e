package com.fenralia.app.sb.live.sdk;

import com.fenralia.app.user.model.UserInfo;

/**
 * Plain stand-in for the live-streaming module, which this build does not carry: it only keeps
 * the user the module is signed in with.
 */
public class AppFacLiveModule {
    private static UserInfo liveUser;

    /** Signs the module's user out; with reLogin it signs the given user in again. */
    public static void loginOutReLogin(UserInfo user, boolean reLogin) {
        liveUser = reLogin ? user : null;
    }

    public static UserInfo getLiveUser() {
        return liveUser;
    }
}
