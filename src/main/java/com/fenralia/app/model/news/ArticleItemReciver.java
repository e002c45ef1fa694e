package com.fenralia.app.model.news;

import com.alibaba.fastjson.JSON;
import com.fenralia.app.model.component.ComponentItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Reader of an article reply. When "data" is an object it is the article:
 * {"state": true, "data": {article fields..., "chatRoomId": "...", "components": [component...]}}.
 * When "data" is a list page {"meta": [entry...], "paging": {...}}, its entries (recommendations) are
 * each read both as an article (mArticleItems) and as the catalog it opens (mCatalogItem), in the same order.
 */
public class ArticleItemReciver extends BaseMessageReciver {
    public ArticleItem articleItem;
    public String chatRoomId;
    public ArrayList<ComponentItem> components = new ArrayList<>();
    public ArrayList<ArticleItem> mArticleItems;
    public ArrayList<CatalogItem> mCatalogItem;

    @Override
    public void readFromJson(JSONObject json) throws JSONException {
        super.readFromJson(json);
        if (!state) {
            return;
        }
        JSONObject data = json.optJSONObject("data");
        if (data != null && data.optJSONArray("meta") == null) {
            articleItem = ArticleItem.parse(data);
            chatRoomId = data.optString("chatRoomId");
            JSONArray array = data.optJSONArray("components");
            for (int i = 0; array != null && i < array.length(); i++) {
                ComponentItem item = ComponentItem.parse(array.getJSONObject(i));
                item.componentIndex = i;
                components.add(item);
            }
            return;
        }
        JSONArray list = data != null ? data.optJSONArray("meta") : null;
        if (list != null) {
            mArticleItems = new ArrayList<>();
            mCatalogItem = new ArrayList<>();
            for (int i = 0; i < list.length(); i++) {
                JSONObject entry = list.getJSONObject(i);
                mArticleItems.add(ArticleItem.parse(entry));
                mCatalogItem.add(JSON.parseObject(entry.toString(), CatalogItem.class));
            }
        }
    }
}
