package com.fenralia.app.newsmodule.adaptor.basenews;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;

/**
 * Rows of one article type in one layout: the row's holder is made once and kept in its tag, and binds
 * the article's base fields.
 */
public abstract class BaseTypeItemStyleAdaptor<H extends NewsListViewBaseStyleHolder> extends BaseNewsListStyleItemAdaptor {
    private final int layout;

    protected BaseTypeItemStyleAdaptor(Context context, CatalogItem catalogItem, int layout) {
        super(context, catalogItem);
        this.layout = layout;
    }

    @Override
    public int getLayoutResID() {
        return layout;
    }

    protected abstract H newHolder(View item);

    @Override
    @SuppressWarnings("unchecked")
    protected void setNewsTypeViewHolderData(ViewGroup item, ArticleItem articleItem, int position) {
        if (item.getTag() == null) {
            item.setTag(newHolder(item));
        }
        setViewHolderData(item, (H) item.getTag(), articleItem);
    }

    public void setViewHolderData(View v, H holder, ArticleItem item) {
        setBaseNewsItemData((ViewGroup) v, holder, item);
    }
}
