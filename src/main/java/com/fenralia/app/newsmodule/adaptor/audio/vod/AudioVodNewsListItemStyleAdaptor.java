/*
 * Gives BaseTypeItemStyleAdaptor the audio row layout and, through newHolder, an
 * AudioVodNewsViewHolder for a row view.
 */
package com.fenralia.app.newsmodule.adaptor.audio.vod;

import android.content.Context;
import android.view.View;

import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.basenews.BaseTypeItemStyleAdaptor;

/**
 * Rows of audio articles (type 11): cover, title, audio mark, source, date.
 */
public class AudioVodNewsListItemStyleAdaptor extends BaseTypeItemStyleAdaptor<AudioVodNewsViewHolder> {

    public AudioVodNewsListItemStyleAdaptor(Context context, CatalogItem catalogItem) {
        super(context, catalogItem, R.layout.aappfactory_itemliststyle_audiovod_collection);
    }

    /**
     * Makes a new holder on each call, from the row view it is given.
     */
    @Override
    protected AudioVodNewsViewHolder newHolder(View item) {
        return new AudioVodNewsViewHolder(item);
    }
}
