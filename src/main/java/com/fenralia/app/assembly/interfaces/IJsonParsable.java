package com.fenralia.app.assembly.interfaces;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A reader of one server reply: it is handed the reply's JSON body and its response headers.
 */
public interface IJsonParsable {
    void readFromJson(JSONObject json) throws JSONException;

    void responseHeader(Header[] headers);
}
