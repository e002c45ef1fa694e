package com.fenralia.app.newsmodule.adaptor.microlive;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.basenews.BaseNewsListStyleItemAdaptor;

/**
 * Rows of micro-lives (type 15, and every row of a micro-live catalog, type 26): big cover with
 * the live state, title, comment count and share.
 */
public class MicroLiveListAdapter extends BaseNewsListStyleItemAdaptor {
    /** the list is shown inside an article page */
    public boolean isappfacDetailUse;

    public MicroLiveListAdapter(Context context, CatalogItem catalogItem) {
        super(context, catalogItem);
    }

    public MicroLiveListAdapter(Context context, CatalogItem catalogItem, boolean isappfacDetailUse) {
        super(context, catalogItem);
        this.isappfacDetailUse = isappfacDetailUse;
    }

    @Override
    public int getLayoutResID() {
        return R.layout.aappfactory_itemliststyle_microlive_collection;
    }

    @Override
    public void setNewsTypeViewHolderData(ViewGroup item, ArticleItem articleItem, int position) {
        MicroLiveHolder holder = item.getTag() instanceof MicroLiveHolder ? (MicroLiveHolder) item.getTag() : null;
        if (holder == null) {
            holder = new MicroLiveHolder(item);
            item.setTag(holder);
        }
        setViewHolderData(item, holder, articleItem);
    }

    public void setViewHolderData(View v, MicroLiveHolder holder, ArticleItem item) {
        holder.catalogItem = catalogItem;
        holder.setData(item);
    }
}
