/*
 * Reads one album page. Once the base reader has run, state and the "data" object decide whether
 * anything is read; the meta entries are bound to CatalogItems by fastjson, and paging sets the
 * shared more flag.
 */
package com.fenralia.app.model.news;

import com.alibaba.fastjson.JSON;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Reader of one page of albums (video catalogs):
 * {"state": true, "data": {"meta": [catalog...], "paging": {"currentPage": n, "lastPage": m}}}.
 */
public class AlbumListData extends BaseMessageReciver {
    public ArrayList<CatalogItem> videoList = new ArrayList<>();

    @Override
    public void readFromJson(JSONObject json) throws JSONException {
        super.readFromJson(json);
        // Reset before any early return, so a failed or data-less reply leaves an empty list
        // rather than the previous page's entries.
        videoList = new ArrayList<>();
        JSONObject data = json.optJSONObject("data");
        if (!state || data == null) {
            return;
        }
        JSONArray meta = data.optJSONArray("meta");
        if (meta != null) {
            videoList.addAll(JSON.parseArray(meta.toString(), CatalogItem.class));
        }
        JSONObject paging = data.optJSONObject("paging");
        if (paging != null) {
            // Both keys default to 1, so paging without them reads as the last page; currentPage 2
            // with lastPage 5 gives more true, and 5 with 5 gives false.
            more = paging.optInt("lastPage", 1) != paging.optInt("currentPage", 1);
        }
    }
}
