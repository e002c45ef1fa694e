/*
 * Parses a search response into SearchNewsItem entries and a more-pages flag, after handing the
 * JSON to the base class first.
 */
package com.fenralia.app.newsmodule.model;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.BaseMessageReciver;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchMsgReciver extends BaseMessageReciver {



	public final List<SearchNewsItem> searchNewsItems = new ArrayList<>();



	public void readFromJson(JSONObject json) throws JSONException{
		super.readFromJson(json);

		// Cleared before parsing so reusing this receiver does not mix old and new results.
		searchNewsItems.clear();

		if(state){

			JSONArray array = json.optJSONArray("data");
			if(array != null) {

				for (int i = 0; array != null && i < array.length(); i++) {

					JSONObject object = array.optJSONObject(i);
					SearchNewsItem newsItem = new SearchNewsItem();
					searchNewsItems.add(newsItem);
					// Each entry keeps the parsed article plus the source JSON both as text and as
					// the object itself.
					newsItem.articleItem = ArticleItem.parse("" + object);
					newsItem.articleItem.orginData = "" + object;
					newsItem.articleItem.orginDataObject = object;
					newsItem.catalogItem.setCatid("");
				}

			}

			JSONObject paging = json.optJSONObject("paging");
			if (paging != null) {

				// Missing keys count as 1; e.g. lastPage 3 with currentPage 1 sets more to true,
				// and without a paging object more keeps its earlier value.
				more = paging.optInt("lastPage", 1) != paging.optInt("currentPage", 1);
			}
		}
	}



}
