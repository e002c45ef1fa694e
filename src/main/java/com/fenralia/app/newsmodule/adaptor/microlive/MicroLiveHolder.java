package com.fenralia.app.newsmodule.adaptor.microlive;

import android.view.View;

/**
 * Views of a micro-live row in a news list (big cover, live state, title, counts, share).
 */
public class MicroLiveHolder extends MicroLiveBigImageStyleHolder {

    public MicroLiveHolder(View itemView) {
        super(itemView);
    }
}
