package com.fenralia.app.newsmodule.adaptor.video.vod;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.basenews.BaseNewsListStyleItemAdaptor;
import com.fenralia.app.newsmodule.fragment.video.vod.PlayClickListener;
/**
 * Rows of video articles (types 5, 9): cover with play mark and duration, title, source, date. With a play listener the play mark plays the video in the row.
 */
public class VideoNewsListItemStyleAdaptor extends BaseNewsListStyleItemAdaptor {
    PlayClickListener playClickListener;

    public VideoNewsListItemStyleAdaptor(Context context, CatalogItem catalogItem) {
        super(context, catalogItem);
    }

    public VideoNewsListItemStyleAdaptor(Context context, CatalogItem catalogItem, PlayClickListener playClickListener) {
        super(context, catalogItem);
        this.playClickListener = playClickListener;
    }

    @Override
    public int getLayoutResID() {
        return R.layout.aappfactory_itemliststyle_video_collection;
    }

    @Override
    protected void setNewsTypeViewHolderData(ViewGroup item, ArticleItem articleItem, int position) {
        VideoNewsViewHolder holder = item.getTag() instanceof VideoNewsViewHolder ? (VideoNewsViewHolder) item.getTag() : null;
        if (holder == null) {
            holder = new VideoNewsViewHolder(item, playClickListener);
            item.setTag(holder);
        }
        setViewHolderData(item, holder, articleItem);
    }

    public void setViewHolderData(View v, VideoNewsViewHolder holder, ArticleItem item) {
        holder.item = item;
        setBaseNewsItemData((ViewGroup) v, holder, item);
    }
}
