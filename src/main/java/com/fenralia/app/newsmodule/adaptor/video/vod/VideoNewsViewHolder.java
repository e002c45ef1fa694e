package com.fenralia.app.newsmodule.adaptor.video.vod;

import android.view.View;
import android.view.ViewGroup;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.newsmodule.fragment.video.vod.PlayClickListener;

/**
 * Views of a video row: the default video style (cover with play mark and duration). With a
 * play listener, tapping the play mark plays the video inside the cover.
 */
public class VideoNewsViewHolder extends VideoNewsListDefaultStyleHolder {
    public boolean isEssenceList;
    public final PlayClickListener playClickListener;
    public ArticleItem item;

    public VideoNewsViewHolder(View itemView, PlayClickListener playClickListener) {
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
