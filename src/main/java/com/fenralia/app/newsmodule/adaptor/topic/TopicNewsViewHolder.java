package com.fenralia.app.newsmodule.adaptor.topic;

import android.view.View;

import com.fenralia.app.newsmodule.adaptor.basenews.NewsListViewBaseStyleHolder;

/**
 * Views of a special-topic row (image, title, topic mark, source, date).
 */
public class TopicNewsViewHolder extends NewsListViewBaseStyleHolder {
    public boolean isEssenceList;

    public TopicNewsViewHolder(View itemView) {
        super(itemView);
    }
}
