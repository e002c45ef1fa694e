package com.fenralia.app.assembly.common;

import com.fenralia.app.assembly.interfaces.IJsonParsable;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * The plainest reader of an answer: its state and the whole JSON object.
 */
public class BaseIJsonParseable implements IJsonParsable {
    public boolean state;
    public String message;
    public JSONObject orginData;

    @Override
    public void readFromJson(JSONObject json) {
        orginData = json;
        state = json.optBoolean("state", false);
        message = json.optString("message");
    }

    @Override
    public void responseHeader(Header[] headers) {
    }
}
