package com.fenralia.app.newsmodule.adaptor.video.live;

import android.view.View;
import android.view.ViewGroup;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.newsmodule.adaptor.basenews.NewsListViewBaseStyleHolder;
import com.fenralia.app.newsmodule.fragment.video.vod.PlayClickListener;

/**
 * Views of a live (video or audio) row: cover with play mark, title, live mark, date. With a
 * play listener, tapping the play mark plays the stream inside the cover.
 */
public class LiveNewsViewHolder extends NewsListViewBaseStyleHolder {
    public boolean isEssenceList;
    public final PlayClickListener playClickListener;
    public ArticleItem item;

    public LiveNewsViewHolder(View itemView, PlayClickListener playClickListener) {
        super(itemView);
        this.playClickListener = playClickListener;
        if (playClickListener != null) {
            videoPlayIcon.setOnClickListener(v -> {
                if (item != null) {
                    playClickListener.onPlayIcoClick(videoPlayIcon, (ViewGroup) imgLayout, item);
                }
            });
        }
    }
}
