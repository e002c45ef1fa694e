package com.fenralia.app.newsmodule.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A picture found in an article's HTML body: its address and caption, written out in the form of
 * a photo article's image list ({"src", "info"}) for the photo viewer.
 */
public class JSImgItem {
    public String src;
    public String info;

    public JSONObject toJsonObject() throws JSONException {
        JSONObject o = new JSONObject();
        o.put("src", src == null ? "" : src);
        o.put("info", info == null ? "" : info);
        return o;
    }
}
