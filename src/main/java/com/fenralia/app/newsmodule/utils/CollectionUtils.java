package com.fenralia.app.newsmodule.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.fenralia.app.model.news.ArticleItem;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The read records of the videos watched on this device, kept one per article id. A record holds
 * the article as JSON text (newsContent), with its extendField (the play history: where the video
 * was left) written in, so ArticleItem.parse(newsContent).extendField gives it back.
 */
public class CollectionUtils {
    private static final String PREFS = "video_read_records";

    public static class ReadNewsItem {
        public long id;
        public String newsContent;
    }

    /** Saves (or replaces) the read record of the article. */
    public static void addReadRecord(Context context, ArticleItem articleItem) {
        if (articleItem == null) return;
        try {
            JSONObject content = new JSONObject(JSON.toJSONString(articleItem));
            if (articleItem.extendField != null) {
                content.put("extendField", articleItem.extendField.toString());
            }
            prefs(context).edit().putString(String.valueOf(articleItem.getId()), content.toString()).apply();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** The read record of the article, null when it was never saved. */
    public static ReadNewsItem getReadItem(Context context, ArticleItem articleItem) {
        if (articleItem == null) return null;
        String content = prefs(context).getString(String.valueOf(articleItem.getId()), null);
        if (content == null) return null;
        ReadNewsItem item = new ReadNewsItem();
        item.id = articleItem.getId();
        item.newsContent = content;
        return item;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
