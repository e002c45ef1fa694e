package com.fenralia.app.model.news;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reader of the read-count reply {"state": true, "data": {"reads": n, "virtualIncrement": m}}:
 * the article's read count and the extra count the server adds for this read.
 */
public class ReadDataReciver extends BaseMessageReciver {
    public long reads;
    public int virtualIncrement;

    @Override
    public void readFromJson(JSONObject json) throws JSONException {
        super.readFromJson(json);
        JSONObject data = json.optJSONObject("data");
        if (state && data != null) {
            reads = data.optLong("reads");
            virtualIncrement = data.optInt("virtualIncrement");
        }
    }
}
