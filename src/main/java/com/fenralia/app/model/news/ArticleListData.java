package com.fenralia.app.model.news;

import com.fenralia.app.model.component.ComponentItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reader of one page of a news list:
 * {"state": true, "data": {"meta": [article...], "components": [component...],
 * "paging": {"currentPage": n, "lastPage": m}}}.
 * more is true while currentPage is not the last page.
 */
public class ArticleListData extends BaseMessageReciver {
    public List<ArticleItem> articleList = new ArrayList<>();
    public ArrayList<ComponentItem> componentItems = new ArrayList<>();
    /** The same rows read by the audio channel lists (radio tab): the page's articles. */
    public List<ArticleItem> audioList = articleList;

    @Override
    public void readFromJson(JSONObject json) throws JSONException {
        super.readFromJson(json);
        articleList = new ArrayList<>();
        audioList = articleList;
        componentItems = new ArrayList<>();
        more = false;
        JSONObject data = json.optJSONObject("data");
        if (!state || data == null) {
            return;
        }
        JSONArray meta = data.optJSONArray("meta");
        for (int i = 0; meta != null && i < meta.length(); i++) {
            articleList.add(ArticleItem.parse(meta.getJSONObject(i)));
        }
        JSONArray components = data.optJSONArray("components");
        for (int i = 0; components != null && i < components.length(); i++) {
            ComponentItem item = ComponentItem.parse(components.getJSONObject(i));
            item.componentIndex = i;
            componentItems.add(item);
        }
        JSONObject paging = data.optJSONObject("paging");
        if (paging != null) {
            more = paging.optInt("lastPage", 1) != paging.optInt("currentPage", 1);
        }
    }

    public boolean haveMore() {
        return more;
    }
}
