package com.fenralia.im.sdk;

/**
 * The app's instant-messaging session. Private messages need a signed-in IM account; no IM
 * sign-in runs in this build, so the session reports "not signed in".
 */
public class TXImManager {
    private static final TXImManager INSTANCE = new TXImManager();

    private boolean login;

    public static TXImManager getInstance() {
        return INSTANCE;
    }

    public boolean isLogin() {
        return login;
    }
}
