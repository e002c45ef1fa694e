package com.fenralia.app.model.news;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reader of one page of a topic: a news list page (see {@link ArticleListData}) whose "data" also
 * holds the topic itself: {"topic": {"logo": "...", ...}}.
 */
public class TopicDetailDataReciver extends ArticleListData {
    public String logo;

    @Override
    public void readFromJson(JSONObject json) throws JSONException {
        super.readFromJson(json);
        JSONObject data = json.optJSONObject("data");
        JSONObject topic = data != null ? data.optJSONObject("topic") : null;
        if (state && topic != null) {
            logo = topic.optString("logo");
        }
    }
}
