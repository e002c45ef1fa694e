/*
 * One static call merges an article's keywords into the stored list. The new words go to the front
 * and the old ones follow them. Duplicates are dropped, and the list is cut to its limit before it
 * is written back.
 */
package com.fenralia.app.appfactory.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.fenralia.app.model.news.ArticleItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The keywords of the articles the user opened, newest first, kept on the device
 * (SharedPreferences "UserRecommend", key "keywords", comma separated, at most MAX_KEYWORDS).
 */
public class UserRecommend {
    private static final int MAX_KEYWORDS = 50;

    public static void addItemKeyWord(ArticleItem item, Context context) {
        if (item == null || item.getKeyword() == null || item.getKeyword().isEmpty()) {
            return;
        }
        SharedPreferences sp = context.getApplicationContext().getSharedPreferences("UserRecommend", Context.MODE_PRIVATE);
        String saved = sp.getString("keywords", "");
        List<String> keywords = new ArrayList<>();
        for (String word : item.getKeyword()) {
            // Commas become spaces so that a word can't split in two when the joined list is read
            // back.
            String w = word == null ? "" : word.replace(",", " ").trim();
            if (!w.isEmpty() && !keywords.contains(w)) {
                keywords.add(w);
            }
        }
        // An empty stored string is skipped, since splitting it would give one empty word.
        if (!saved.isEmpty()) {
            for (String w : Arrays.asList(saved.split(","))) {
                if (!keywords.contains(w)) {
                    keywords.add(w);
                }
            }
        }
        // Example: 3 new words and 50 distinct stored ones make 53, so the last 3 stored words are
        // dropped and the newest stay.
        if (keywords.size() > MAX_KEYWORDS) {
            keywords = keywords.subList(0, MAX_KEYWORDS);
        }
        sp.edit().putString("keywords", TextUtils.join(",", keywords)).apply();
    }
}
