package com.fenralia.app.newsmodule.adaptor.video.live;

import android.content.Context;
import android.view.View;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.basenews.BaseTypeItemStyleAdaptor;
import com.fenralia.app.newsmodule.fragment.video.vod.PlayClickListener;
/**
 * Rows of live streams (video type 3, audio type 10): cover with play mark, title, live mark, date. With a play listener the play mark plays the stream in the row.
 */
public class LiveNewsListItemStyleAdaptor extends BaseTypeItemStyleAdaptor<LiveNewsViewHolder> {
    PlayClickListener playClickListener;

    public LiveNewsListItemStyleAdaptor(Context context, CatalogItem catalogItem, PlayClickListener playClickListener) {
        super(context, catalogItem, R.layout.aappfactory_itemliststyle_live_collection);
        this.playClickListener = playClickListener;
    }

    @Override
    protected LiveNewsViewHolder newHolder(View item) {
        return new LiveNewsViewHolder(item, playClickListener);
    }

    @Override
    public void setViewHolderData(View v, LiveNewsViewHolder holder, ArticleItem item) {
        holder.item = item;
        super.setViewHolderData(v, holder, item);
        holder.videoPlayIcon.setVisibility(View.VISIBLE);
    }
}
