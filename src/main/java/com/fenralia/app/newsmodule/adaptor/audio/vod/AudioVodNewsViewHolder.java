package com.fenralia.app.newsmodule.adaptor.audio.vod;

import android.view.View;

/**
 * Views of an audio row: the default audio style (cover, title, play mark, date).
 */
public class AudioVodNewsViewHolder extends AudioVodNewsListDefaultStyleHolder {
    public boolean isEssenceList;

    public AudioVodNewsViewHolder(View itemView) {
        super(itemView);
    }
}
