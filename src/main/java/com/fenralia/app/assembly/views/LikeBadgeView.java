/*
 * Shows a like icon with a count badge and keeps both in step with the result of a like request. A
 * click is passed to the listener given to setOnClickListener, because this view registers itself
 * as the real listener. The request result comes back through updateLikesSuccess or
 * updateLikesFault. On success, the shown count changes by one, the selection state changes and
 * the article item is updated. setSelected hides counts of zero or below and picks the icon.
 * New-style icons are loaded through GlideUtils from server-configured URLs, with local drawables
 * passed as the fallback. Old-style icons come from local resources and are tinted only when a
 * color has been set. The article item should be set through setArticleItem or setLikeNum before a
 * result arrives.
 */
package com.fenralia.app.assembly.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.fenralia.app.assembly.util.GlideUtils;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.addnewslike.m.AddLikeDataInvoke;
import com.fenralia.app.newsmodule.addnewslike.v.ILikesNumUpdate;
import com.fenralia.app.newsmodule.datacollect.IButtonClickLike;
import com.fenralia.app.reslib.config.NewsDetailStyleConfig;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;

public class LikeBadgeView extends BadgeView implements View.OnClickListener, ILikesNumUpdate {

    protected IButtonClickLike mButtonClickLike;
    protected View.OnClickListener mClickListener;
    /**
     * Marker for "no color set", equal to Integer.MAX_VALUE; both colors start with it, and the
     * old-style icon methods skip tinting while it remains.
     */
    public final int UN_INIT = 0x7fffffff;

    /**
     * Resource ids for the unselected and selected icons; the _N variants are used when
     * needNewVideoIco is set on the old path, or when isGroup is set for the unselected new-style
     * icon.
     */
    protected int DISS = R.drawable.common_like_no;
    protected int LIKE = R.drawable.common_like_yes;
    protected int DISS_N = R.drawable.common_like_no_black;
    protected int LIKE_N = R.drawable.common_like_yes;
    protected int selectedColor = UN_INIT;
    protected int normalColor = UN_INIT;
    private boolean isGroup = false;
    /**
     * True selects the remote-config icons in setSelected; false selects the local, optionally
     * tinted icons.
     */
    public boolean needNewIcon = true;
    public boolean needNewVideoIco = false;
    public void setNeedNewIcon(boolean needNewIcon) {
        this.needNewIcon = needNewIcon;
    }


    public LikeBadgeView(Context context) {
        super(context);
    }

    public LikeBadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LikeBadgeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    protected void initView(Context context, AttributeSet attrs, int defStyle) {
        super.initView(context, attrs, defStyle);
    }

    /**
     * Takes effect only on the next setSelected call.
     */
    public void setDISS(int normalBg) {
        DISS = normalBg;

    }

    public void setLIKE(int selectedBg) {
        LIKE = selectedBg;
    }

    protected ArticleItem articleItem;

    public void setmButtonClickLike(IButtonClickLike mButtonClickLike) {
        this.mButtonClickLike = mButtonClickLike;
    }

    /**
     * Also colors the badge text background, and turns on tinting of the selected old-style icon.
     */
    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
        setBadgeTextBgColor(selectedColor);
    }

    public void setArticleItem(ArticleItem articleItem) {
        this.articleItem = articleItem;
    }

    @Override
    public void updateLikesNum(int likesNum) {

    }

    /**
     * Writes the item's count (0 when it has none), so the text is always a number; setSelected
     * shows it only above zero.
     */
    public void setLikeNum(ArticleItem articleItem) {
        this.articleItem = articleItem;
        if (articleItem != null)
            this.badgeTextView.setText(Math.max(articleItem.getSupportCount(), 0) + "");
    }

    /**
     * Writes only while the count is visible, so a hidden zero count stays as it is.
     */
    public void setLikeNum(int likeNum) {
        if (this.badgeTextView.getVisibility() == View.VISIBLE)
            this.badgeTextView.setText(likeNum + "");
    }

    @Override
    public void onClick(View v) {
        if (this.mClickListener != null) this.mClickListener.onClick(v);
    }

    @Override
    public void updateLikesSuccess(AddLikeDataInvoke.AddLikeDataReciver bean) {
        try {
            // Reports the state after the toggle: a press while unselected is a like. A refused
            // request changes nothing, so it is not reported.
            if (bean.state && mButtonClickLike != null && articleItem != null)
                mButtonClickLike.collectLike(!isSelected(), articleItem.getCatalogId()+"", articleItem.getId()+"");

            // The count comes from the shown text. Text that is not a number throws here, and the
            // outer catch then leaves the state as it was.
            int likeNum = Integer.parseInt(badgeTextView.getText().toString());
            // Example: the text is "5" and the view is unselected, so an accepted request writes
            // "6". If the server config's cancelSupport is 0, the view stays unselected with
            // isSupport 0; otherwise it becomes selected with isSupport 1. From the selected
            // state, "5" becomes "4" and the view becomes unselected.
            if (!isSelected()) {
                if (!bean.state) {
                    updateLikesFault(null);
                    return;
                }
                badgeTextView.setText(String.valueOf(likeNum + 1));
                // With cancelSupport 0 the count still goes up, but the icon stays unselected.
                if (AppFactoryGlobalConfig.getAppServerConfigInfo(mContext).cancelSupport == 0) {
                    setSelected(false);
                    articleItem.setIsSupport(0);
                } else {
                    setSelected(true);
                    articleItem.setIsSupport(1);
                }

            } else {
                if (!bean.state) {
                    updateLikesFault(null);
                    return;
                }
                likeNum = likeNum - 1;
                badgeTextView.setText(String.valueOf(likeNum));
                setSelected(false);
                articleItem.setIsSupport(0);
            }
            try {
                // The count is hidden at zero or below, for example after an unlike takes it from
                // 1 to 0.
                if (Integer.valueOf(badgeTextView.getText().toString()) <= 0) {
                    badgeTextView.setVisibility(INVISIBLE);
                } else {
                    badgeTextView.setVisibility(VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The item keeps the server's count, while the badge keeps the locally adjusted
            // number.
            articleItem.setSupportCount(bean.supportCount);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateLikesFault(Object throwable) {
        // Runs before any state change, so the selected state tells whether a cancel or a new like
        // failed, and the matching message is shown.
        if (isSelected())
            Utility.showToast(getContext(), getContext().getResources().getString(R.string.cancel_dianzan_fase));
        else
            Utility.showToast(getContext(), getContext().getResources().getString(R.string.dianzan_fail));

    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);

        try {
            // If the text is not a number, parsing throws and the catch keeps the current
            // visibility; the icon below is still updated.
            if (badgeTextView != null && Integer.valueOf(badgeTextView.getText().toString()) <= 0) {
                showBadgeText(false);
            } else {
                showBadgeText(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (selected) {
            if (needNewIcon) {
                setResLike();
            } else {
                setResLikeOld();
            }
        } else {
            if (needNewIcon) {
                setResDiss();
            } else {
                setResDissOld();
            }
        }
    }

    /**
     * Without a normal color, the resource is set as is. With one, the resource is decoded to a
     * bitmap, wrapped, mutated so the tint stays on this drawable's own state, and then tinted.
     */
    public void setResDissOld(){
        if (UN_INIT == normalColor) {
            if (needNewVideoIco) {
                badgeImageView.setImageDrawable(ContextCompat.getDrawable(mContext, DISS_N));
            } else {
                badgeImageView.setImageDrawable(ContextCompat.getDrawable(mContext, DISS));
            }
        } else {
            Bitmap bitmap;
            if (needNewVideoIco) {
                bitmap = BitmapFactory.decodeResource(getResources(), DISS_N);
            } else {
                bitmap = BitmapFactory.decodeResource(getResources(), DISS);
            }


            Drawable bitmapDrawable = new BitmapDrawable(getResources(), bitmap);
            Drawable drawable = Utility.tintDrawable(normalColor, bitmapDrawable.mutate());

            this.badgeImageView.setImageDrawable(drawable);
        }
    }

    /**
     * In group mode, an empty URL is passed with DISS_N as the fallback drawable; otherwise, the
     * configured unselected-icon URL is passed with DISS.
     */
    public void setResDiss(){
        NewsDetailStyleConfig newsDetailConfig = AppFactoryGlobalConfig.getAppServerConfigInfo(getContext()).getNewsDetailConfig();

        if (isGroup)
            GlideUtils.loadUrl("", badgeImageView, null, getResources().getDrawable(DISS_N));
        else
            GlideUtils.loadUrl(newsDetailConfig.getShowIcon().good_button_un_icon, badgeImageView, null, getResources().getDrawable(DISS));
    }


    public void setIsGroup(boolean isGroup) {
        this.isGroup = isGroup;
    }

    public void setResLikeOld() {
        if (UN_INIT == selectedColor) {
            if (needNewVideoIco) {
                badgeImageView.setImageDrawable(ContextCompat.getDrawable(mContext, LIKE_N));
            } else {
                badgeImageView.setImageDrawable(ContextCompat.getDrawable(mContext, LIKE));
            }
        } else {
            Bitmap bitmap;
            if (needNewVideoIco) {
                bitmap = BitmapFactory.decodeResource(getResources(), LIKE_N);
            } else {
                bitmap = BitmapFactory.decodeResource(getResources(), LIKE);
            }

            Drawable bitmapDrawable = new BitmapDrawable(getResources(), bitmap);
            Drawable drawable = Utility.tintDrawable(selectedColor, bitmapDrawable.mutate());

            this.badgeImageView.setImageDrawable(drawable);
        }
    }

    /**
     * Uses the configured selected-icon URL with LIKE as the fallback; isGroup and needNewVideoIco
     * play no part here.
     */
    public void setResLike() {
        GlideUtils.loadUrl(AppFactoryGlobalConfig.getAppServerConfigInfo(getContext()).getNewsDetailConfig().getShowIcon().good_button_on_icon, badgeImageView, null, getResources().getDrawable(LIKE));
    }

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
    }

    /**
     * Keeps the caller's listener and registers this view with the framework, so onClick forwards
     * every click to it.
     */
    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        this.mClickListener = listener;
        super.setOnClickListener(this);
    }


}
