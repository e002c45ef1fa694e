/*
 * A MagicIndicator title view that interpolates the text size between originTextSize and
 * targetScaleTextSize as pages scroll, and bolds the text while a page enters. With style 3,
 * selection and deselection also show an image to the right. The image is loaded from a URL
 * through GlideUtils and falls back to icon_white_bg when the URL is empty or the load fails.
 * Bitmaps are scaled to the dimen90 height. setOriginTextSize must be called before scrolling;
 * otherwise both sizes are 0 and the interpolation sets the text to 0 px. mSelected lets the
 * asynchronous callbacks discard results that arrive after the selection has changed.
 */
package com.fenralia.app.fbnavsk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;

import com.fenralia.app.assembly.util.BitmapUtil;
import com.fenralia.app.assembly.util.GlideUtils;
import com.fenralia.app.newsmodule.R;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class ScaleTransitionPagerTitleView extends ColorTransitionPagerTitleView {

    private float mMinScale = 0.75f;
    private float mScale = 1.2F;
    /**
     * Only the value 3 enables the select/deselect images; any other value leaves just the text
     * and color behavior.
     */
    private int style = 0;
    /**
     * Pixel size at the start of onEnter and at the end of onLeave.
     */
    private float originTextSize;
    /**
     * Pixel size at the end of onEnter and at the start of onLeave.
     */
    private float targetScaleTextSize;
    private Drawable unDrawable;
    private Drawable onDrawable;
    private String unSelectedImg;
    private String onSelectedImg;
    /**
     * Updated before the style check, so it tracks the selection even when no image is shown.
     */
    private boolean mSelected;

    public ScaleTransitionPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onEnter(final int index, final int totalCount, final float enterPercent, boolean leftToRight) {
        super.onEnter(index, totalCount, enterPercent, leftToRight);   // 实现颜色渐变
        // The resize is posted to run 15 ms later on the view's thread, using the final parameters
        // captured by the Runnable. Successive scroll calls queue up and apply in posting order.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                // Unit 0 is TypedValue.COMPLEX_UNIT_PX, which matches setOriginTextSize. Example:
                // origin 30, target 40 and enterPercent 0.5 give 30 + 10 * 0.5 = 35 px.
                setTextSize(0, originTextSize + (targetScaleTextSize - originTextSize) * enterPercent);
                getPaint().setFakeBoldText(true);
            }
        }, 15);
    }

    @Override
    public void onLeave(final int index, final int totalCount, final float leavePercent, boolean leftToRight) {
        super.onLeave(index, totalCount, leavePercent, leftToRight);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs from target back to origin. Example: target 40, origin 30 and leavePercent
                // 0.25 give 40 - 10 * 0.25 = 37.5 px.
                setTextSize(0, targetScaleTextSize - (targetScaleTextSize - originTextSize) * leavePercent);
                getPaint().setFakeBoldText(false);
            }
        }, 15);
    }

    public float getMinScale() {
        return mMinScale;
    }

    public void setMinScale(float minScale) {
        mMinScale = minScale;
    }

    /**
     * Applies the origin size immediately in pixels and stores both ends of the scroll
     * interpolation.
     */
    public void setOriginTextSize(float originTextSize, float targetScaleTextSize) {
        setTextSize(TypedValue.COMPLEX_UNIT_PX, originTextSize);
        this.originTextSize = originTextSize;
        this.targetScaleTextSize = targetScaleTextSize;
    }

    public String getUnSelectedImg() {
        return unSelectedImg;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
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
        // The base color change and the mSelected update above still happen for other styles; only
        // the image logic is skipped.
        if (style != 3)
            return;
        if (!TextUtils.isEmpty(onSelectedImg)) {
            GlideUtils.loadUrl(onSelectedImg, getContext(), false, new GlideUtils.GlideLoadListener() {
                @Override
                public void success(Drawable drawable) {
                    if (!mSelected)
                        return;
                    // Only bitmaps are rescaled and have their label cleared. Any other drawable
                    // type is attached at its intrinsic size and the text is kept.
                    if (drawable instanceof BitmapDrawable) {
                        float width, height;
                        height = getResources().getDimensionPixelSize(R.dimen.dimen90);
                        // Fixed-height scaling. Example: if dimen90 resolves to 90 px and the
                        // bitmap is 60 wide and 30 tall, width = 90 / 30 * 60 = 180.
                        width = 1.0f * height / drawable.getIntrinsicHeight() * drawable.getIntrinsicWidth();
                        Bitmap signBitmap = ((BitmapDrawable) drawable).getBitmap(); // 获取图片
                        Bitmap newSignBitmap = BitmapUtil.zoomBitmap(signBitmap, width, height); // 加载缩小后的影音
                        Drawable newSignDrawable = new BitmapDrawable(newSignBitmap);
                        setText("");
                        setCompoundDrawablesWithIntrinsicBounds(null, null, newSignDrawable, null);
                    } else
                        setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                }

                @Override
                public void failed() {
                    // Guards the fallback the same way, so a failed load after deselection does
                    // not overwrite the deselected state.
                    if (!mSelected)
                        return;
                    // The fallback resource is cast to BitmapDrawable below, so it must decode as
                    // a bitmap.
                    Drawable drawable = getResources().getDrawable(R.drawable.icon_white_bg);
                    float width, height;
                    height = getResources().getDimensionPixelSize(R.dimen.dimen90);
                    width = 1.0f * height / drawable.getIntrinsicHeight() * drawable.getIntrinsicWidth();
                    Bitmap signBitmap = ((BitmapDrawable) drawable).getBitmap(); // 获取图片
                    Bitmap newSignBitmap = BitmapUtil.zoomBitmap(signBitmap, width, height); // 加载缩小后的影音
                    Drawable newSignDrawable = new BitmapDrawable(newSignBitmap);
                    setText("");
                    setCompoundDrawablesWithIntrinsicBounds(null, null, newSignDrawable, null);
                }

                @Override
                public void success() {

                }
            });
        } else {
            // With no URL configured, the fallback icon is applied synchronously with no load.
            Drawable drawable = getResources().getDrawable(R.drawable.icon_white_bg);
            float width, height;
            height = getResources().getDimensionPixelSize(R.dimen.dimen90);
            width = 1.0f * height / drawable.getIntrinsicHeight() * drawable.getIntrinsicWidth();
            Bitmap signBitmap = ((BitmapDrawable) drawable).getBitmap(); // 获取图片
            Bitmap newSignBitmap = BitmapUtil.zoomBitmap(signBitmap, width, height); // 加载缩小后的影音
            Drawable newSignDrawable = new BitmapDrawable(newSignBitmap);
            setText("");
            setCompoundDrawablesWithIntrinsicBounds(null, null, newSignDrawable, null);
        }

    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        mSelected = false;
        // Same as onSelected: the style gates only the image handling.
        if (style != 3)
            return;
        if (!TextUtils.isEmpty(unSelectedImg)) {
            GlideUtils.loadUrl(unSelectedImg, getContext(), false, new GlideUtils.GlideLoadListener() {
                @Override
                public void success(Drawable drawable) {
                    // Inverse guard: a reselect before the load finishes makes this deselected
                    // image stale.
                    if (mSelected)
                        return;
                    // Same split as the selected path: only bitmaps are scaled and have their text
                    // cleared.
                    if (drawable instanceof BitmapDrawable) {
                        float width, height;
                        height = getResources().getDimensionPixelSize(R.dimen.dimen90);
                        width = 1.0f * height / drawable.getIntrinsicHeight() * drawable.getIntrinsicWidth();
                        Bitmap signBitmap = ((BitmapDrawable) drawable).getBitmap(); // 获取图片
                        Bitmap newSignBitmap = BitmapUtil.zoomBitmap(signBitmap, width, height); // 加载缩小后的影音
                        Drawable newSignDrawable = new BitmapDrawable(newSignBitmap);
                        setText("");
                        setCompoundDrawablesWithIntrinsicBounds(null, null, newSignDrawable, null);
                    } else
                        setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                }

                @Override
                public void failed() {
                    // Skips the fallback if the tab is selected again before the failure arrives.
                    if (mSelected)
                        return;
                    Drawable drawable = getResources().getDrawable(R.drawable.icon_white_bg);
                    float width, height;
                    height = getResources().getDimensionPixelSize(R.dimen.dimen90);
                    width = 1.0f * height / drawable.getIntrinsicHeight() * drawable.getIntrinsicWidth();
                    Bitmap signBitmap = ((BitmapDrawable) drawable).getBitmap(); // 获取图片
                    Bitmap newSignBitmap = BitmapUtil.zoomBitmap(signBitmap, width, height); // 加载缩小后的影音
                    Drawable newSignDrawable = new BitmapDrawable(newSignBitmap);
                    setText("");
                    setCompoundDrawablesWithIntrinsicBounds(null, null, newSignDrawable, null);
                }

                @Override
                public void success() {

                }
            });
        } else {
            // With no deselected URL, the same fallback icon as the selected state is shown, so
            // both states look the same.
            Drawable drawable = getResources().getDrawable(R.drawable.icon_white_bg);
            float width, height;
            height = getResources().getDimensionPixelSize(R.dimen.dimen90);
            width = 1.0f * height / drawable.getIntrinsicHeight() * drawable.getIntrinsicWidth();
            Bitmap signBitmap = ((BitmapDrawable) drawable).getBitmap(); // 获取图片
            Bitmap newSignBitmap = BitmapUtil.zoomBitmap(signBitmap, width, height); // 加载缩小后的影音
            Drawable newSignDrawable = new BitmapDrawable(newSignBitmap);
            setText("");
            setCompoundDrawablesWithIntrinsicBounds(null, null, newSignDrawable, null);
        }
    }
}
