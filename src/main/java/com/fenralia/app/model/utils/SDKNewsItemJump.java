package com.fenralia.app.model.utils;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.fenralia.app.model.news.ArticleItem;

import org.json.JSONObject;

/**
 * Hands items, links and menu entries that belong to an embedded third-party content module
 * (MoreFun mini apps, the word / sentence learning pages) to that module. This build carries none
 * of those modules, so no link or entry is claimed by one (the callers then treat it as an
 * ordinary link), and an SDK item tells the user it cannot be opened here.
 */
public class SDKNewsItemJump {
    private static final String NOT_SUPPORTED = "暂不支持打开该内容";

    /** Opens the SDK item (list type 18) in the module named by sdkFlag. */
    public static void jump(String sdkFlag, Context context, Object model, ArticleItem item, Intent intent) {
        Toast.makeText(context, NOT_SUPPORTED, Toast.LENGTH_SHORT).show();
    }

    /** True when the link belongs to the MoreFun module (which then opens it). */
    public static boolean isMoreFunSDK(Context context, String url) {
        return false;
    }

    /** True when the menu entry belongs to the MoreFun module. */
    public static boolean isMoreFunSDK(JSONObject extend) {
        return false;
    }

    /** The MoreFun link of a menu entry. */
    public static String parseMorefunUrl(JSONObject extend) {
        return extend == null ? null : extend.optString("url");
    }

    public static void jumpMoFunSDK(Context context, String url) {
        Toast.makeText(context, NOT_SUPPORTED, Toast.LENGTH_SHORT).show();
    }

    /** True when the menu entry opens the word learning page of the learning module. */
    public static boolean isCnWordActivity(JSONObject extend) {
        return false;
    }

    /** True when the menu entry opens the sentence learning page of the learning module. */
    public static boolean isCnSentActivity(JSONObject extend) {
        return false;
    }
}
