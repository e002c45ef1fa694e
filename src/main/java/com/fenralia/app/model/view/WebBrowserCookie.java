package com.fenralia.app.model.view;

import android.content.Context;
import android.webkit.CookieManager;

/** The cookies the app's web pages keep. */
public class WebBrowserCookie {
    /** Forgets every cookie (on sign-out, password change and cache clearing). */
    public static void clearCookie(Context context) {
        CookieManager manager = CookieManager.getInstance();
        manager.removeAllCookies(null);
        manager.flush();
    }
}
