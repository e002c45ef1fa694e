// Stand-in for a third-party news SDK (com.stonesun.newssdk), which no registry serves: it keeps the
// recommendation pages it is asked to create, each a plain empty page.
package com.stonesun.newssdk;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.jzdata.uartestdemo.WebShare;

import java.util.HashMap;
import java.util.Map;

public class NewsAgent {
    private static final Map<String, Fragment> sFragments = new HashMap<>();
    private static Activity sActivity;
    private static WebShare sShare;
    private static Activity sContentActivity;

    public static void init(Activity activity) {
        sActivity = activity;
    }

    public static void setShowShare(WebShare share, String pageName) {
        sShare = share;
    }

    public static void setContentViewActivity(Activity contentActivity, String pageName) {
        sContentActivity = contentActivity;
    }

    /** Creates the recommendation page for a tag and keeps it under name. */
    public static void createDefaultRecomFragment(String name, String tag, String detailPageName) {
        sFragments.put(name, new Fragment());
    }

    public static Fragment getDefaultRecomFragment(String name) {
        return sFragments.get(name);
    }
}
