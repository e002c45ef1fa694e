// Stand-in for the UAR statistics module (com.pdmi.module_uar), a private SDK that no registry serves.
// There is no statistics server here: each event is written to the log.
package com.pdmi.module_uar.http;

import android.util.Log;

import com.pdmi.module_uar.bean.param.PageInfoBean;

public class UarStatisticsUtils {
    private static final String TAG = "UarStatistics";

    public static void statisticsBrowseOpen(PageInfoBean page, Object extra) {
        Log.i(TAG, "open " + page);
    }

    public static void statisticsBrowseClose(PageInfoBean page, float scrollProp, double stayTime) {
        Log.i(TAG, "close " + page + " scroll=" + scrollProp + " stay=" + stayTime);
    }

    public static void statisticsBrowseShare(PageInfoBean page) {
        Log.i(TAG, "share " + page);
    }

    public static void statisticsBrowseLike(boolean like, PageInfoBean page) {
        Log.i(TAG, (like ? "like " : "unlike ") + page);
    }

    public static void statisticsBrowseComment(PageInfoBean page) {
        Log.i(TAG, "comment " + page);
    }

    public static void statisticsBrowseMark(PageInfoBean page) {
        Log.i(TAG, "mark " + page);
    }

    public static void statisticsSearch(String keyword) {
        Log.i(TAG, "search " + keyword);
    }
}
