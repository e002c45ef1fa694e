package com.fenralia.app.newsmodule.adaptor.video.vod;

import android.content.Context;
import android.view.View;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.basenews.BaseTypeItemStyleAdaptor;
import com.fenralia.app.newsmodule.fragment.video.vod.PlayClickListener;
/**
 * Rows of video articles (types 5, 9): cover with play mark and duration, title, source, date. With a play listener the play mark plays the video in the row.
 */
public class VideoNewsListItemStyleAdaptor extends BaseTypeItemStyleAdaptor<VideoNewsViewHolder> {
    PlayClickListener playClickListener;

    public VideoNewsListItemStyleAdaptor(Context context, CatalogItem catalogItem) {
        this(context, catalogItem, null);
    }

    public VideoNewsListItemStyleAdaptor(Context context, CatalogItem catalogItem, PlayClickListener playClickListener) {
        super(context, catalogItem, R.layout.aappfactory_itemliststyle_video_collection);
        this.playClickListener = playClickListener;
    }

    @Override
    protected VideoNewsViewHolder newHolder(View item) {
        return new VideoNewsViewHolder(item, playClickListener);
    }

    @Override
    public void setViewHolderData(View v, VideoNewsViewHolder holder, ArticleItem item) {
        holder.item = item;
        super.setViewHolderData(v, holder, item);
    }
}
