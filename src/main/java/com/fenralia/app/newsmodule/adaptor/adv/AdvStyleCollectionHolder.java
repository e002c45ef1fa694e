package com.fenralia.app.newsmodule.adaptor.adv;

import android.view.View;

import com.fenralia.app.newsmodule.adaptor.basenews.NewsListViewBaseStyleHolder;

/**
 * Views of an advertisement row (image, title, ad mark).
 */
public class AdvStyleCollectionHolder extends NewsListViewBaseStyleHolder {
    public boolean isEssenceList;

    public AdvStyleCollectionHolder(View itemView) {
        super(itemView);
    }
}
