package com.fenralia.app.newsmodule.adaptor.movie;

import android.view.View;

import com.fenralia.app.newsmodule.adaptor.basenews.NewsListViewBaseStyleHolder;

/**
 * Views of a film row (poster, title, summary, date).
 */
public class MovieViewHolder extends NewsListViewBaseStyleHolder {
    public boolean isEssenceList;

    public MovieViewHolder(View itemView) {
        super(itemView);
    }
}
