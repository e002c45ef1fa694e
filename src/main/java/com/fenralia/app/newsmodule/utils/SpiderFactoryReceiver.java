package com.fenralia.app.newsmodule.utils;

import com.fenralia.app.model.news.BaseMessageReciver;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply of a self-media account call (follow, unfollow, access): state and message, the follow
 * state after a follow call, and the access data after an access call.
 */
public class SpiderFactoryReceiver extends BaseMessageReciver {
    /** data.isAttention == 1 after a follow or unfollow. */
    public boolean isAttention;
    public String cmsAccessToken;
    public String spider_userid;

    @Override
    public void readFromJson(JSONObject json) throws JSONException {
        super.readFromJson(json);
        JSONObject data = json.optJSONObject("data");
        if (data != null) {
            isAttention = data.optInt("isAttention") == 1;
            cmsAccessToken = data.optString("cmsAccessToken", null);
            spider_userid = data.optString("spider_userid", null);
        }
    }
}
