package com.fenralia.app.model.news;

import com.fenralia.app.assembly.interfaces.IJsonParsable;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reader of a plain server reply {"state": true|false, "message": "...", "data": ...}: keeps the
 * state, the message and the whole reply in orginData. Readers of richer replies extend it and read
 * their part of "data" after calling super.readFromJson.
 */
public class BaseMessageReciver implements IJsonParsable {
    public boolean state;
    public String message;
    /** Whether the server has another page after this one (set by the list readers). */
    public boolean more;
    public JSONObject orginData;
    /** A tag the caller gave the request, handed back with its reply. */
    public Object otherData;

    public BaseMessageReciver() {
    }

    @Override
    public void readFromJson(JSONObject json) throws JSONException {
        orginData = json;
        state = json.optBoolean("state", false);
        message = json.optString("message");
    }

    @Override
    public void responseHeader(Header[] headers) {
    }
}
