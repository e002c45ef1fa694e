package com.fenralia.app.model.utils;

import com.fenralia.app.model.view.WebBrowser;

/**
 * Stand-in for the news agency's web SDK hook (an SDK no registry serves). Without the SDK no
 * instance is registered and callers skip it (getKunMingXinHuaSheSDKDetail() is null).
 */
public class KunMingXinHuaSDK {

    public static class SingleInstance {
        private static KunMingXinHuaSDK detail;

        public static KunMingXinHuaSDK getKunMingXinHuaSheSDKDetail() {
            return detail;
        }
    }

    /** Lets the SDK work in the given web page. */
    public void init(WebBrowser webBrowser) {
    }
}
