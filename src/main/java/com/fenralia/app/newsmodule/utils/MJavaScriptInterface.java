package com.fenralia.app.newsmodule.utils;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.greenrobot.eventbus.EventBus;

/**
 * Native calls offered to the app's web pages (added as "mfsign" and "android"). A page that
 * starts its own media asks the app to stop the app's players: H5CallStopNativeMedia is posted
 * on the EventBus and the pages with a player pause it.
 */
public class MJavaScriptInterface {

    /** Posted when a web page asks the app to stop its native players. */
    public static class H5CallStopNativeMedia {
    }

    public MJavaScriptInterface(Context context, WebView webView) {
    }

    @JavascriptInterface
    public void stopNativeMedia() {
        EventBus.getDefault().post(new H5CallStopNativeMedia());
    }
}
