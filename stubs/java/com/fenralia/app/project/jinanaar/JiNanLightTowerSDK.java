package com.fenralia.app.project.jinanaar;

import android.content.Context;

import org.json.JSONObject;

/**
 * Stand-in for the "light tower" partner SDK (an AAR no registry serves). Without the SDK no item
 * is one of its entries, so callers go on with their own routes.
 */
public class JiNanLightTowerSDK {

    public static boolean isJiNanSDKInvoke(JSONObject extend) {
        return false;
    }

    public static void invokeJiNanSDK(Context context, JSONObject extend) {
    }
}
