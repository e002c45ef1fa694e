/*
 * A MagicIndicator title view that keeps the base color transition and, on selection changes,
 * switches text size and boldness and shows an image to the right of the text. A preset local
 * drawable takes priority over a URL. A local bitmap is rescaled to the dimen100 height with its
 * aspect ratio kept. A URL image is loaded through GlideUtils and applied only if the selection
 * state still matches when it arrives, so a late load cannot show the wrong image. A text size of
 * 0 means the size is left as it is.
 */
package com.fenralia.app.fbnavsk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.fenralia.app.assembly.util.BitmapUtil;
import com.fenralia.app.assembly.util.GlideUtils;
import com.fenralia.app.newsmodule.R;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class ImageColorTransitionPagerTitleView extends ColorTransitionPagerTitleView {

    /**
     * Local image for the deselected state; when non-null it is used instead of unSelectedImg.
     */
    private Drawable unDrawable;
    private Drawable onDrawable;
    private String unSelectedImg;
    private String onSelectedImg;
    /**
     * Left at 0 unless set; 0 skips both the size change and the bold toggle.
     */
    private float onSelectedTextSize, unSelectedTextSize;
    /**
     * Set synchronously on each selection change and read by the asynchronous image callbacks to
     * drop stale results.
     */
    private boolean mSelected;


    public ImageColorTransitionPagerTitleView(Context context) {
        super(context);
    }

    public Drawable getUnDrawable() {
        return unDrawable;
    }

    public void setUnDrawable(Drawable unDrawable) {
        this.unDrawable = unDrawable;
    }

    public Drawable getOnDrawable() {
        return onDrawable;
    }

    public void setOnDrawable(Drawable onDrawable) {
        this.onDrawable = onDrawable;
    }

    public String getUnSelectedImg() {
        return unSelectedImg;
    }

    public void setUnSelectedImg(String unSelectedImg) {
        this.unSelectedImg = unSelectedImg;
    }

    public String getOnSelectedImg() {
        return onSelectedImg;
    }

    public void setOnSelectedImg(String onSelectedImg) {
        this.onSelectedImg = onSelectedImg;
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        mSelected = true;


        // Bold is toggled only together with the size, so a view without a configured size keeps
        // its weight.
        if (onSelectedTextSize != 0) {
            setTextSize(onSelectedTextSize);
            getPaint().setFakeBoldText(true);
        }

        if (onDrawable != null) {
            float width, height;
            height = getResources().getDimensionPixelSize(R.dimen.dimen100);
            // Keeps the aspect ratio at a fixed height; 1.0f forces float division. Example: if
            // the dimension resolves to 100 px and the drawable is 40 wide and 20 tall, width =
            // 100 / 20 * 40 = 200.
            width = 1.0f * height / onDrawable.getIntrinsicHeight() * onDrawable.getIntrinsicWidth();
            // The cast requires onDrawable to be a BitmapDrawable; any other Drawable type throws
            // ClassCastException.
            Bitmap signBitmap = ((BitmapDrawable) onDrawable).getBitmap(); // source bitmap
            Bitmap newSignBitmap = BitmapUtil.zoomBitmap(signBitmap, width, height); // scaled to the target height
            Drawable newSignDrawable = new BitmapDrawable(newSignBitmap);
            // The image is placed as the right compound drawable, and the label text stays visible
            // in this branch.
            setCompoundDrawablesWithIntrinsicBounds(null, null, newSignDrawable, null);
        } else if (!TextUtils.isEmpty(onSelectedImg)) {
            GlideUtils.loadUrl(onSelectedImg, getContext(), false, new GlideUtils.GlideLoadListener() {
                @Override
                public void success(Drawable drawable) {
                    // The tab may have been deselected while the image loaded; in that case the
                    // result is ignored.
                    if (!mSelected)
                        return;
                    // The label is cleared so that only the loaded image shows.
                    setText("");
                    setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                }

                @Override
                public void failed() {

                }

                @Override
                public void success() {

                }
            });
        }
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        mSelected = false;
        // Mirrors onSelected: it restores the deselected size and removes fake bold.
        if (unSelectedTextSize != 0) {
            setTextSize(unSelectedTextSize);
            getPaint().setFakeBoldText(false);
        }


        if (unDrawable != null) {
            float width, height;
            height = getResources().getDimensionPixelSize(R.dimen.dimen100);
            // Same fixed-height scaling as the selected branch, using unDrawable's intrinsic size.
            width = 1.0f * height / unDrawable.getIntrinsicHeight() * unDrawable.getIntrinsicWidth();
            Bitmap signBitmap = ((BitmapDrawable) unDrawable).getBitmap(); // source bitmap
            Bitmap newSignBitmap = BitmapUtil.zoomBitmap(signBitmap, width, height); // scaled to the target height
            Drawable newSignDrawable = new BitmapDrawable(newSignBitmap);
            setCompoundDrawablesWithIntrinsicBounds(null, null, newSignDrawable, null);
        } else if (!TextUtils.isEmpty(unSelectedImg)) {
            GlideUtils.loadUrl(unSelectedImg, getContext(), false, new GlideUtils.GlideLoadListener() {
                @Override
                public void success(Drawable drawable) {
                    // If the tab has been selected again before this load finishes, the deselected
                    // image is discarded.
                    if (mSelected)
                        return;
                    setText("");
                    setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                }

                @Override
                public void failed() {

                }

                @Override
                public void success() {

                }
            });
        }
    }

    public float getOnSelectedTextSize() {
        return onSelectedTextSize;
    }

    public void setOnSelectedTextSize(float onSelectedTextSize) {
        this.onSelectedTextSize = onSelectedTextSize;
    }

    public float getUnSelectedTextSize() {
        return unSelectedTextSize;
    }

    public void setUnSelectedTextSize(float unSelectedTextSize) {
        this.unSelectedTextSize = unSelectedTextSize;
    }
}
