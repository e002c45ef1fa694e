// Stand-in for the Touchtv analytics SDK (com.touchtv.analysisSDK), which no registry serves: there
// is no analytics server here, so events go to the log.
package com.touchtv.analysisSDK;

import android.util.Log;

public class TouchtvAnalytics {
    private static final TouchtvAnalytics INSTANCE = new TouchtvAnalytics();

    public static TouchtvAnalytics getInstance() {
        return INSTANCE;
    }

    public void readNews(String newsId) {
        Log.i("TouchtvAnalytics", "read " + newsId);
    }
}
