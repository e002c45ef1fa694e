/*
 * Lists films with the shared news-list base adaptor, inflating the film row layout for each
 * entry. setViewHolderData fills a row from the entry at a given position with the base binding,
 * then always shows the summary.
 */
package com.fenralia.app.newsmodule.adaptor.movie;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.basenews.BaseNewsListStyleItemAdaptor;

/**
 * Rows of films (type 17): poster, title, summary and date.
 */
public class MovieDataListAdapter extends BaseNewsListStyleItemAdaptor {

    public MovieDataListAdapter(Context context, CatalogItem catalogItem) {
        super(context, catalogItem);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.yod_moivelist_item;
    }

    /** Binds the list entry at position. */
    public void setViewHolderData(View v, MovieViewHolder holder, int position) {
        ArticleItem item = getItem(position);
        setBaseNewsItemData((ViewGroup) v, holder, item);
        // Runs after the base binding, so it overrides any hiding of the summary done there.
        holder.newsDescription.setVisibility(View.VISIBLE);
    }
}
