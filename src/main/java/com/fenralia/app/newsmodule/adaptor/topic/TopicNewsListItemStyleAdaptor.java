/*
 * Binds special-topic rows through the shared BaseTypeItemStyleAdaptor, giving it the topic row
 * layout and a TopicNewsViewHolder for each new row view.
 */
package com.fenralia.app.newsmodule.adaptor.topic;

import android.content.Context;
import android.view.View;

import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.basenews.BaseTypeItemStyleAdaptor;

/**
 * Rows of special topics (type 8): image, title, topic mark, source, date.
 */
public class TopicNewsListItemStyleAdaptor extends BaseTypeItemStyleAdaptor<TopicNewsViewHolder> {

    public TopicNewsListItemStyleAdaptor(Context context, CatalogItem catalogItem) {
        super(context, catalogItem, R.layout.aappfactory_itemliststyle_topic_collection);
    }

    /**
     * Wraps a row view in the topic holder, so these rows use the views and binding of
     * NewsListViewBaseStyleHolder.
     */
    @Override
    protected TopicNewsViewHolder newHolder(View item) {
        return new TopicNewsViewHolder(item);
    }
}
