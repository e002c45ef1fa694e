package com.fenralia.app.newsmodule.adaptor.link;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.basenews.BaseNewsListStyleItemAdaptor;

/**
 * Rows of link articles (type 4): image, title, source, date, link mark.
 */
public class LinkNewsListItemStyleAdaptor extends BaseNewsListStyleItemAdaptor {

    public LinkNewsListItemStyleAdaptor(Context context, CatalogItem catalogItem) {
        super(context, catalogItem);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.aappfactory_itemliststyle_link_collection;
    }

    @Override
    protected void setNewsTypeViewHolderData(ViewGroup item, ArticleItem articleItem, int position) {
        LinkNewsViewHolder holder = item.getTag() instanceof LinkNewsViewHolder ? (LinkNewsViewHolder) item.getTag() : null;
        if (holder == null) {
            holder = new LinkNewsViewHolder(item);
            item.setTag(holder);
        }
        setViewHolderData(item, holder, articleItem);
    }

    public void setViewHolderData(View v, LinkNewsViewHolder holder, ArticleItem item) {
        setBaseNewsItemData((ViewGroup) v, holder, item);
    }
}
