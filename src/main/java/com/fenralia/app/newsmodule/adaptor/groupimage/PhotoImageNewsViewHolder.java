package com.fenralia.app.newsmodule.adaptor.groupimage;

import android.view.View;

/**
 * Views of a gallery row: title, three pictures, source, date, hit count.
 */
public class PhotoImageNewsViewHolder extends GroupPhotoNewsDefaultStyle4MutipleImgModeHolder {
    public boolean isEssenceList;

    public PhotoImageNewsViewHolder(View itemView) {
        super(itemView);
    }
}
