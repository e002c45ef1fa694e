/*
 * Adds inline video playback to the big-image row. The click listener is set once in the
 * constructor and reads the item field, which setItemViewData updates on every bind, so a recycled
 * row always plays its current article.
 */
package com.fenralia.app.newsmodule.adaptor.recommend;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.imgtxt.ImageTextNewsViewHolder;
import com.fenralia.app.newsmodule.fragment.video.vod.PlayClickListener;

/**
 * Big-image row: title, wide picture, source, date and comments. A video's play mark plays it
 * inside the picture through the play listener.
 */
public class RecommentBigImgDefaultStyleHolder extends ImageTextNewsViewHolder.BigImageStyleHolder {
    final PlayClickListener playClickListener;
    final ViewGroup playerContainer;
    ArticleItem item;

    public RecommentBigImgDefaultStyleHolder(View itemView, PlayClickListener playClickListener) {
        super(itemView);
        this.playClickListener = playClickListener;
        playerContainer = findViewById(R.id.playerContainer);
        // Plays only when a listener exists, an article is bound and that article has a video URL.
        // A type-5 article without a URL shows the play mark, but tapping it does nothing.
        videoPlayIcon.setOnClickListener(v -> {
            if (this.playClickListener != null && item != null && !TextUtils.isEmpty(item.getVideo())) {
                playerContainer.setVisibility(View.VISIBLE);
                this.playClickListener.onPlayIcoClick(videoPlayIcon, playerContainer, item);
            }
        });
    }

    public void setItemViewData(ArticleItem item) {
        this.item = item;
        // Hides any player left open by the previous article before rebinding.
        playerContainer.setVisibility(View.GONE);
        // Comments follow only the article's own switch and are shown when it has no switches.
        setBaseNewsItemData(item, item.mShowSwitch == null || item.mShowSwitch.allowShowComment, false);
    }
}
