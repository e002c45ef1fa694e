package com.fenralia.app.newsmodule.adaptor.link;

import android.view.View;

import com.fenralia.app.newsmodule.adaptor.basenews.NewsListViewBaseStyleHolder;

/**
 * Views of a link-article row (image, title, source, date, marks).
 */
public class LinkNewsViewHolder extends NewsListViewBaseStyleHolder {
    public boolean isEssenceList;

    public LinkNewsViewHolder(View itemView) {
        super(itemView);
    }
}
