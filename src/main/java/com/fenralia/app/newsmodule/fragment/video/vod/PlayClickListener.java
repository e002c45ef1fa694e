package com.fenralia.app.newsmodule.fragment.video.vod;

import android.view.View;
import android.view.ViewGroup;

import com.fenralia.app.model.news.ArticleItem;

/**
 * A list row's play mark was tapped: the host plays the item's video inside the row's player box.
 */
public interface PlayClickListener {
    void onPlayIcoClick(View closeView, ViewGroup player, ArticleItem item);
}
