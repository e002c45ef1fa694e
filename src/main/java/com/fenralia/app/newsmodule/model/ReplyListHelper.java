package com.fenralia.app.newsmodule.model;

import com.fenralia.app.assembly.interfaces.IJsonParsable;

import org.apache.http.Header;
import org.json.JSONObject;

/** The answer to a reply or a comment like: its state, message and data. */
public class ReplyListHelper implements IJsonParsable {
    public boolean state;
    public String message;
    public JSONObject data;
    public JSONObject orginData;

    @Override
    public void readFromJson(JSONObject json) {
        orginData = json;
        state = json.optBoolean("state", false);
        message = json.optString("message");
        data = json.optJSONObject("data");
    }

    @Override
    public void responseHeader(Header[] headers) {
    }
}
