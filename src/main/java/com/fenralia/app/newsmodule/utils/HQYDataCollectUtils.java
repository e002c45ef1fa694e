/*
 * Builds the parameter map for data collection from an article: its source, title, id, URL and
 * catalog id. Null string fields become empty strings, and a null article gives an empty map.
 */
package com.fenralia.app.newsmodule.utils;

import android.text.TextUtils;

import com.fenralia.app.model.news.ArticleItem;

import java.util.HashMap;
import java.util.Map;

public class HQYDataCollectUtils {

    public static Map<String, String> buildDataCollectParamsMap(ArticleItem articleItem) {
        Map<String, String> resultMap = new HashMap<>();
        if (articleItem == null) {
            return resultMap;
        }
        resultMap.put("resourceId", checkEmpty(articleItem.getReferSourceID()));
        resultMap.put("resourceTitle", checkEmpty(articleItem.getReferName()));
        resultMap.put("articleId", String.valueOf(articleItem.getId()));
        resultMap.put("articleTitle", checkEmpty(articleItem.getTitle()));
        resultMap.put("articleUrl", checkEmpty(articleItem.getUrl()));

        // catalogId is written as text, while catalogName is always an empty string.
        resultMap.put("catalogId", "" + articleItem.getCatalogId());//栏目id
        resultMap.put("catalogName", "");//栏目名称
        return resultMap;
    }

    /**
     * Returns the empty string for null or empty input, so the map never holds a null value.
     */
    private static String checkEmpty(String s) {
        if (TextUtils.isEmpty(s)) {
            return "";
        }
        return s;
    }
}
