/*
 * An image view that loads a url through Glide and shows a default picture as the placeholder, on
 * error and when the url is empty. buildDefault builds that picture from the public default fields
 * on every call, so set them before load or setDefaultRes. Corner rounding uses radius, which
 * starts from a dimension resource.
 */
package com.fenralia.app.assembly.views;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.fenralia.app.reslib.R;

/**
 * ImageView that shows a default picture (defaultDrawable over defaultBackGroundResId or
 * defaultBackGroundColor) until its url is loaded, optionally with rounded corners.
 */
public class NetImageViewX extends AppCompatImageView {

    public int defaultBackGroundResId;
    public int defaultBackGroundColor;
    public Drawable defaultDrawable;
    protected int radius;

    public NetImageViewX(Context context) {
        this(context, null);
    }

    public NetImageViewX(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NetImageViewX(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        radius = context.getResources().getDimensionPixelOffset(R.dimen.defaultloading_roundradius);
        setScaleType(ScaleType.CENTER_CROP);
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public void setDefaultRes() {
        setDefaultRes(false);
    }

    /**
     * Shows the default picture; clearPending also cancels a load still running into this view.
     */
    public void setDefaultRes(boolean clearPending) {
        // Clearing first stops a load that is still running from replacing the default picture
        // later.
        if (clearPending) Glide.with(this).clear(this);
        setImageDrawable(buildDefault());
    }

    protected Drawable buildDefault() {
        Drawable bg = null;
        // The resource id takes priority over the colour, and 0 means unset for both. Example: id
        // 0, a grey colour and a logo give a LayerDrawable with the logo over the grey; with
        // nothing set the result is null.
        if (defaultBackGroundResId != 0) {
            bg = getContext().getResources().getDrawable(defaultBackGroundResId);
        } else if (defaultBackGroundColor != 0) {
            bg = new ColorDrawable(defaultBackGroundColor);
        }
        if (bg != null && defaultDrawable != null) {
            return new LayerDrawable(new Drawable[]{bg, defaultDrawable});
        }
        return bg != null ? bg : defaultDrawable;
    }

    public void load(String url) {
        load(url, false);
    }

    public void load(String url, boolean round) {
        Drawable placeholder = buildDefault();
        // A null or empty url cancels any pending request before the default is shown, so a reused
        // view does not later show an earlier picture.
        if (TextUtils.isEmpty(url)) {
            Glide.with(this).clear(this);
            setImageDrawable(placeholder);
            return;
        }
        // Rounding needs both the flag and a positive radius. CenterCrop runs before
        // RoundedCorners, so the corners are cut on the cropped size.
        if (round && radius > 0) {
            Glide.with(this).load(url).placeholder(placeholder).error(placeholder)
                    .transform(new CenterCrop(), new RoundedCorners(radius)).into(this);
        } else {
            Glide.with(this).load(url).placeholder(placeholder).error(placeholder).into(this);
        }
    }
}
