/*
 * Builds one click record as an ordered map: item fields, then catalog id, then user id and time.
 */
package com.fenralia.app.model.utils;

import android.content.Context;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.user.model.UserInfo;

import java.util.LinkedHashMap;
import java.util.Map;

/** One click record for StatisticUtil: what was opened (id, type, title), from which catalog, by whom. */
public class StatisticItemBuilder {
    public static Map<String, String> build(Context context, ArticleItem item, CatalogItem catalog) {
        Map<String, String> record = new LinkedHashMap<>();
        // A null item or catalog only leaves out its keys, while userid and time are always
        // present.
        if (item != null) {
            record.put("item_id", String.valueOf(item.getId()));
            record.put("item_type", String.valueOf(item.getType()));
            record.put("title", item.getTitle());
            record.put("url", item.getUrl());
        }
        if (catalog != null) {
            record.put("catalog_id", catalog.getCatid());
        }
        UserInfo user = UserInfo.getUserInfo(context);
        // A signed-out user gets an empty string rather than a missing key.
        record.put("userid", user.isLogin() ? user.getUserid() : "");
        record.put("time", String.valueOf(System.currentTimeMillis()));
        return record;
    }
}
