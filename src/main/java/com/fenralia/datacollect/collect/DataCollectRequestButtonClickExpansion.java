/*
 * Turns each user action into a button-click report. click builds a vData map with the action name
 * and the given key/value pairs, writes it as JSON with a new Gson, and passes it with pageName to
 * DataCollectRequest.onButtonClick. That call drops the report if data collection has not been
 * initialised.
 */
package com.fenralia.datacollect.collect;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/** The user actions reported as button clicks: comment, share, like and follow of a self-media number. */
public class DataCollectRequestButtonClickExpansion {

    private static void click(String pageName, String action, Object... kv) {
        Map<String, Object> vData = new HashMap<>();
        vData.put("action", action);
        // kv must hold an even number of items, with String keys at even positions; e.g. ("value",
        // 1, "labelId", "7") gives value=1 and labelId="7". A null value becomes "", so Gson still
        // writes that key.
        for (int i = 0; i < kv.length; i += 2) {
            vData.put((String) kv[i], kv[i + 1] == null ? "" : kv[i + 1]);
        }
        Map<String, String> extra = new HashMap<>();
        extra.put("pageName", pageName);
        extra.put("vData", new Gson().toJson(vData));
        DataCollectRequest.onButtonClick(extra);
    }

    public static void operateComment(String pageName, int value, String catalogId, String articleId, String content,
                                      String nickname, String beReplyName, String userid, String beReplyUserId) {
        // The userid parameter is sent under the key "userId", and the int value is written as a
        // JSON number.
        click(pageName, "comment", "value", value, "catalogId", catalogId, "articleId", articleId, "content", content,
                "nickname", nickname, "beReplyName", beReplyName, "userId", userid, "beReplyUserId", beReplyUserId);
    }

    public static void forward(String pageName, String id, String type, String site, String forwardObject,
                               String articleId, String articleType) {
        click(pageName, "forward", "id", id, "type", type, "site", site, "forwardObject", forwardObject,
                "articleId", articleId, "articleType", articleType);
    }

    /** value 1 like, -1 unlike. */
    public static void operateLike(String pageName, int value, String labelId, String labelName, String nickname, String userid) {
        click(pageName, "like", "value", value, "labelId", labelId, "labelName", labelName, "nickname", nickname, "userId", userid);
    }

    /** value 1 follow, -1 unfollow of the number labelId. */
    public static void operateMeidaAttention(String pageName, String labelId, String labelName, int value, String userid, String nickname) {
        click(pageName, "attention", "value", value, "labelId", labelId, "labelName", labelName, "userId", userid, "nickname", nickname);
    }
}
