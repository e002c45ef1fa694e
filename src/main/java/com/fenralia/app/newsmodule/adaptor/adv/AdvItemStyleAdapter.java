/*
 * Binds advertisement rows through an AdvStyleCollectionHolder. The row can come from this
 * adaptor's own binding or from another list calling setItemAdvData with a holder it made. Both
 * paths end in setViewHolderData, which fills the shared news fields first and then the ad mark.
 */
package com.fenralia.app.newsmodule.adaptor.adv;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.basenews.BaseNewsListStyleItemAdaptor;

/**
 * Advertisement rows (type 1001011): image, title and the ad mark.
 */
public class AdvItemStyleAdapter extends BaseNewsListStyleItemAdaptor {

    public AdvItemStyleAdapter(Context context) {
        super(context);
    }

    public void setItemAdvData(ArticleItem item, AdvStyleCollectionHolder holder) {
        setViewHolderData(holder.itemView, holder, item);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.aappfactory_itemliststyle_advitemstyle_collection;
    }

    @Override
    protected void setNewsTypeViewHolderData(ViewGroup item, ArticleItem articleItem, int position) {
        // The holder is kept in the view's tag. A recycled view whose tag holds another type gets
        // a new holder, which replaces the tag.
        AdvStyleCollectionHolder holder = item.getTag() instanceof AdvStyleCollectionHolder ? (AdvStyleCollectionHolder) item.getTag() : null;
        if (holder == null) {
            holder = new AdvStyleCollectionHolder(item);
            item.setTag(holder);
        }
        setViewHolderData(item, holder, articleItem);
    }

    public void setViewHolderData(View v, AdvStyleCollectionHolder holder, ArticleItem item) {
        setBaseNewsItemData((ViewGroup) v, holder, item);
        // The label is made visible only when setSpecialCustomMark reports a mark. Otherwise its
        // visibility is left unchanged here.
        if (holder.setSpecialCustomMark(item, holder.newsTypeLabel)) {
            holder.newsTypeLabel.setVisibility(View.VISIBLE);
        }
    }
}
