package com.fenralia.app.model;

import com.fenralia.app.model.news.BaseMessageReciver;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reader of the like-status reply {"state": true, "data": {"isSupport": 0|1}}: 1 when the user
 * already likes the article.
 */
public class SupportReciver extends BaseMessageReciver {
    public int isSupport;

    @Override
    public void readFromJson(JSONObject json) throws JSONException {
        super.readFromJson(json);
        JSONObject data = json.optJSONObject("data");
        if (state && data != null) {
            isSupport = data.optInt("isSupport");
        }
    }
}
