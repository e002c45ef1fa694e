package com.fenralia.app.model.utils;

import android.text.TextUtils;

import org.json.JSONObject;

/** The parameters of an SDK item (its sdkPara JSON) for the module named by sdkFlag. */
public class SDKModelParse {
    /** The parameters as a JSONObject, or null when sdkPara is empty or not a JSON object. */
    public static Object parseSDKModel(String sdkFlag, String sdkPara) {
        if (TextUtils.isEmpty(sdkPara)) {
            return null;
        }
        try {
            return new JSONObject(sdkPara);
        } catch (Exception e) {
            return null;
        }
    }
}
