package com.fenralia.app.newsmodule.adaptor.topic;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.basenews.BaseNewsListStyleItemAdaptor;

/**
 * Rows of special topics (type 8): image, title, topic mark, source, date.
 */
public class TopicNewsListItemStyleAdaptor extends BaseNewsListStyleItemAdaptor {

    public TopicNewsListItemStyleAdaptor(Context context, CatalogItem catalogItem) {
        super(context, catalogItem);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.aappfactory_itemliststyle_topic_collection;
    }

    @Override
    protected void setNewsTypeViewHolderData(ViewGroup item, ArticleItem articleItem, int position) {
        TopicNewsViewHolder holder = item.getTag() instanceof TopicNewsViewHolder ? (TopicNewsViewHolder) item.getTag() : null;
        if (holder == null) {
            holder = new TopicNewsViewHolder(item);
            item.setTag(holder);
        }
        setViewHolderData(item, holder, articleItem);
    }

    public void setViewHolderData(View v, TopicNewsViewHolder holder, ArticleItem item) {
        setBaseNewsItemData((ViewGroup) v, holder, item);
    }
}
