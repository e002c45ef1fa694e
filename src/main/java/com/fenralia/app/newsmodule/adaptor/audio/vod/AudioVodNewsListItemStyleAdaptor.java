package com.fenralia.app.newsmodule.adaptor.audio.vod;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.basenews.BaseNewsListStyleItemAdaptor;

/**
 * Rows of audio articles (type 11): cover, title, audio mark, source, date.
 */
public class AudioVodNewsListItemStyleAdaptor extends BaseNewsListStyleItemAdaptor {

    public AudioVodNewsListItemStyleAdaptor(Context context, CatalogItem catalogItem) {
        super(context, catalogItem);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.aappfactory_itemliststyle_audiovod_collection;
    }

    @Override
    protected void setNewsTypeViewHolderData(ViewGroup item, ArticleItem articleItem, int position) {
        AudioVodNewsViewHolder holder = item.getTag() instanceof AudioVodNewsViewHolder ? (AudioVodNewsViewHolder) item.getTag() : null;
        if (holder == null) {
            holder = new AudioVodNewsViewHolder(item);
            item.setTag(holder);
        }
        setViewHolderData(item, holder, articleItem);
    }

    public void setViewHolderData(View v, AudioVodNewsViewHolder holder, ArticleItem item) {
        setBaseNewsItemData((ViewGroup) v, holder, item);
    }
}
