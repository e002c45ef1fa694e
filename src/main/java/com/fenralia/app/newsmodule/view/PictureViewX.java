package com.fenralia.app.newsmodule.view;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.fenralia.app.assembly.photoview.PhotoViewAttacher;

/**
 * Zoomable picture of a gallery page: loads its picture from a URL and is zoomed and tapped
 * through mAttacher.
 */
public class PictureViewX extends AppCompatImageView {

    public final PhotoViewAttacher mAttacher;

    public PictureViewX(Context context) {
        super(context);
        mAttacher = new PhotoViewAttacher(this);
    }

    public void setImageURL(String url) {
        Glide.with(getContext()).load(url).into(this);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Called from the super constructor before mAttacher is set.
        if (mAttacher != null) {
            mAttacher.update();
        }
    }
}
