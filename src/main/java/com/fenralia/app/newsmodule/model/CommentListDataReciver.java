package com.fenralia.app.newsmodule.model;

import com.alibaba.fastjson.JSON;
import com.fenralia.app.model.news.BaseMessageReciver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Reader of one page of comments:
 * {"state": true, "data": {"meta": [comment...],
 * "paging": {"total": n, "currentPage": n, "lastPage": m}}}.
 * total is the number of comments on the article; more is true while pages remain.
 */
public class CommentListDataReciver extends BaseMessageReciver {
    public List<NewsCommentItem> commentList;
    public int total;

    @Override
    public void readFromJson(JSONObject json) throws JSONException {
        super.readFromJson(json);
        JSONObject data = json.optJSONObject("data");
        if (!state || data == null) {
            return;
        }
        JSONArray meta = data.optJSONArray("meta");
        if (meta != null) {
            commentList = JSON.parseArray(meta.toString(), NewsCommentItem.class);
        }
        JSONObject paging = data.optJSONObject("paging");
        if (paging != null) {
            total = paging.optInt("total");
            more = paging.optInt("lastPage", 1) != paging.optInt("currentPage", 1);
        }
    }
}
