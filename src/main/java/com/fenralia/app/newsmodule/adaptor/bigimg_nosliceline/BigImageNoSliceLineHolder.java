/*
 * Holder for the big-image rows without slice lines; it hands the row view and play listener
 * straight to the recommend list's big-image holder and adds nothing itself.
 */
package com.fenralia.app.newsmodule.adaptor.bigimg_nosliceline;

import android.view.View;

import com.fenralia.app.newsmodule.adaptor.recommend.RecommentBigImgDefaultStyleHolder;
import com.fenralia.app.newsmodule.fragment.video.vod.PlayClickListener;

/**
 * Big-image row without a separating line between rows.
 */
public class BigImageNoSliceLineHolder extends RecommentBigImgDefaultStyleHolder {

    public BigImageNoSliceLineHolder(View itemView, PlayClickListener playClickListener) {
        super(itemView, playClickListener);
    }
}
