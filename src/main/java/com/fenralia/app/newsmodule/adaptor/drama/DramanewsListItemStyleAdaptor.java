/*
 * Rows of drama series in the link-collection layout. setViewHolderData reuses the holder kept in
 * the row's tag, or makes one. It fills the base news fields from the item at that position, then
 * shows the description.
 */
package com.fenralia.app.newsmodule.adaptor.drama;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.basenews.BaseNewsListStyleItemAdaptor;
import com.fenralia.app.newsmodule.adaptor.basenews.NewsListViewBaseStyleHolder;

/**
 * Rows of drama series (type 14): poster, title, summary, source and date.
 */
public class DramanewsListItemStyleAdaptor extends BaseNewsListStyleItemAdaptor {

    public DramanewsListItemStyleAdaptor(Context context) {
        super(context);
    }

    public DramanewsListItemStyleAdaptor(Context context, CatalogItem catalogItem) {
        super(context, catalogItem);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.aappfactory_itemliststyle_link_collection;
    }

    /** Binds the row of the list entry at position; its holder is kept in the row's tag. */
    public void setViewHolderData(View v, int position) {
        // A tag that is null or of another type is replaced by a new holder instead of a failing
        // cast.
        NewsListViewBaseStyleHolder holder = v.getTag() instanceof NewsListViewBaseStyleHolder
                ? (NewsListViewBaseStyleHolder) v.getTag() : null;
        if (holder == null) {
            holder = new NewsListViewBaseStyleHolder(v);
            v.setTag(holder);
        }
        ArticleItem item = getItem(position);
        // The base binding runs first, and the description is made visible afterwards, so this
        // visibility holds whatever the base binding set.
        setBaseNewsItemData((ViewGroup) v, holder, item);
        holder.newsDescription.setVisibility(View.VISIBLE);
    }
}
