package com.fenralia.app.newsmodule.adaptor.video.live;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.basenews.BaseNewsListStyleItemAdaptor;
import com.fenralia.app.newsmodule.fragment.video.vod.PlayClickListener;
/**
 * Rows of live streams (video type 3, audio type 10): cover with play mark, title, live mark, date. With a play listener the play mark plays the stream in the row.
 */
public class LiveNewsListItemStyleAdaptor extends BaseNewsListStyleItemAdaptor {
    PlayClickListener playClickListener;

    public LiveNewsListItemStyleAdaptor(Context context, CatalogItem catalogItem, PlayClickListener playClickListener) {
        super(context, catalogItem);
        this.playClickListener = playClickListener;
    }

    @Override
    public int getLayoutResID() {
        return R.layout.aappfactory_itemliststyle_live_collection;
    }

    @Override
    protected void setNewsTypeViewHolderData(ViewGroup item, ArticleItem articleItem, int position) {
        LiveNewsViewHolder holder = item.getTag() instanceof LiveNewsViewHolder ? (LiveNewsViewHolder) item.getTag() : null;
        if (holder == null) {
            holder = new LiveNewsViewHolder(item, playClickListener);
            item.setTag(holder);
        }
        setViewHolderData(item, holder, articleItem);
    }

    public void setViewHolderData(View v, LiveNewsViewHolder holder, ArticleItem item) {
        holder.item = item;
        setBaseNewsItemData((ViewGroup) v, holder, item);
        holder.videoPlayIcon.setVisibility(View.VISIBLE);
    }
}
