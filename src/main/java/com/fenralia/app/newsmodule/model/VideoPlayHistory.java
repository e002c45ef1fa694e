package com.fenralia.app.newsmodule.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Where a video was left: the day it was watched and the position (ms). It travels as JSON text
 * in an article's extendField.
 */
public class VideoPlayHistory {
    public String date;
    public long time;

    /** Null when the text is not such a record. */
    public static VideoPlayHistory parse(String text) {
        if (text == null) return null;
        try {
            JSONObject o = new JSONObject(text);
            if (!o.has("time") && !o.has("date")) return null;
            VideoPlayHistory h = new VideoPlayHistory();
            h.date = o.optString("date", null);
            h.time = o.optLong("time");
            return h;
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    public String toString() {
        JSONObject o = new JSONObject();
        try {
            o.put("date", date);
            o.put("time", time);
        } catch (JSONException ignored) {
            // both keys are plain strings
        }
        return o.toString();
    }
}
