package com.fenralia.app.newsmodule.utils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The play lines of an article's video JSON: the "ANDROID" list, else "android", else "PC".
 */
public class VideoAddressGet {
    public static JSONArray getAddress(JSONObject video) {
        if (video == null) {
            return null;
        }
        for (String key : new String[]{"ANDROID", "android", "PC"}) {
            JSONArray lines = video.optJSONArray(key);
            if (lines != null && lines.length() > 0) {
                return lines;
            }
        }
        return new JSONArray();
    }
}
