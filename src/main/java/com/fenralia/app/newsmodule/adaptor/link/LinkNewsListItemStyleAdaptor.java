/*
 * Binds link-article rows through the shared BaseTypeItemStyleAdaptor, giving it the link row
 * layout and a LinkNewsViewHolder for each new row view.
 */
package com.fenralia.app.newsmodule.adaptor.link;

import android.content.Context;
import android.view.View;

import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.basenews.BaseTypeItemStyleAdaptor;

/**
 * Rows of link articles (type 4): image, title, source, date, link mark.
 */
public class LinkNewsListItemStyleAdaptor extends BaseTypeItemStyleAdaptor<LinkNewsViewHolder> {

    public LinkNewsListItemStyleAdaptor(Context context, CatalogItem catalogItem) {
        super(context, catalogItem, R.layout.aappfactory_itemliststyle_link_collection);
    }

    /**
     * Wraps a row view in the link holder, so these rows use the views and binding of
     * NewsListViewBaseStyleHolder.
     */
    @Override
    protected LinkNewsViewHolder newHolder(View item) {
        return new LinkNewsViewHolder(item);
    }
}
