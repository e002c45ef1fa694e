/*
 * Holds the views of one image-text row and lets the binding code choose which of its styles to
 * show. The constructor looks up each style's root view. The base layout and the short-video
 * layout may still be ViewStubs, so their inner holders are built only once those stubs are real
 * views, through initBaseStyleHolder and initShanShiPinStyle. CMSFieldStyleHolder takes over the
 * row for title-only CMS articles by hiding its siblings. BigImageStyleHolder fills the big-image
 * layout and decides, for each article, whether the play mark, duration, source, date and comment
 * count appear.
 */
package com.fenralia.app.newsmodule.adaptor.imgtxt;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import com.fenralia.app.assembly.views.NetImageViewX;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.basenews.BaseStyleViewHolder;
import com.fenralia.app.newsmodule.adaptor.basenews.NewsListViewBaseStyleHolder;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;

/**
 * Views of an image-text row (aappfactory_itemliststyle_imgtxtcollection): the CMS field style,
 * the extra style, the default row (a ViewStub until first bound) and the short-video
 * (big image) style (a ViewStub until first used).
 */
public class ImageTextNewsViewHolder {
    public boolean isEssenceList;
    public final View itemView;
    public CMSFieldStyleHolder cmsFieldStyleHolder;
    public View extraImgTxtStyle;
    public ViewGroup defaultImgTxtStyle;
    /**
     * Starts as whatever the layout holds at shanShiPinStyle; initShanShiPinStyle replaces it with
     * the inflated view when that is a ViewStub.
     */
    public View shanShiPinStyle;
    /**
     * Stays null until initShanShiPinStyle first runs.
     */
    public BigImageStyleHolder shanShiPinBaseStyle;
    /** a ViewStub until the first bind inflates it */
    public View baseImgTxtLayout;
    /**
     * Stays null while baseImgTxtLayout is still a ViewStub; initBaseStyleHolder sets it.
     */
    public NewsListViewBaseStyleHolder defaultStyleHolder;

    public ImageTextNewsViewHolder(View itemView) {
        this.itemView = itemView;
        // The view is cast to TextView, so the layout's cmsFieldStyleTitle must be a TextView or
        // construction throws ClassCastException.
        cmsFieldStyleHolder = new CMSFieldStyleHolder((TextView) itemView.findViewById(R.id.cmsFieldStyleTitle));
        extraImgTxtStyle = itemView.findViewById(R.id.extraImgTxtStyle);
        defaultImgTxtStyle = itemView.findViewById(R.id.defaultImgTxtStyle);
        shanShiPinStyle = itemView.findViewById(R.id.shanShiPinStyle);
        baseImgTxtLayout = itemView.findViewById(R.id.baseImgTxtLayout);
        // A holder is built here only over a real view. While the stub remains, defaultStyleHolder
        // stays null. initBaseStyleHolder wraps whatever baseImgTxtLayout holds at that moment, so
        // the field must first be set to the inflated view.
        if (!(baseImgTxtLayout instanceof ViewStub)) {
            initBaseStyleHolder();
        }
    }

    /** Inflates the short-video style on first use. */
    public void initShanShiPinStyle() {
        // ViewStub.inflate puts the new view in the stub's place and returns it. Storing the
        // result means later calls skip inflation, because a stub that has left its parent cannot
        // be inflated again.
        if (shanShiPinStyle instanceof ViewStub) {
            shanShiPinStyle = ((ViewStub) shanShiPinStyle).inflate();
        }
        // Built once, so later calls reuse the same holder over the inflated view.
        if (shanShiPinBaseStyle == null) {
            shanShiPinBaseStyle = new BigImageStyleHolder(shanShiPinStyle);
        }
    }

    public void hideDefaultStyleAllChildView() {
        // Hides each direct child of the default style container but not the container itself;
        // deeper views keep their own visibility.
        for (int i = 0; i < defaultImgTxtStyle.getChildCount(); i++) {
            defaultImgTxtStyle.getChildAt(i).setVisibility(View.GONE);
        }
    }

    public void initBaseStyleHolder() {
        // Wraps the current baseImgTxtLayout; calling it again replaces the holder with a new one
        // over the same view.
        defaultStyleHolder = new NewsListViewBaseStyleHolder(baseImgTxtLayout);
    }

    /**
     * The CMS's per-article style: a title-only row (type 1). Other types are left to the
     * default row.
     */
    public static class CMSFieldStyleHolder {
        final TextView title;

        CMSFieldStyleHolder(TextView title) {
            this.title = title;
        }

        public void hide() {
            title.setVisibility(View.GONE);
        }

        /**
         * Returns false and changes nothing when the custom style is missing or has any type other
         * than 1, so the caller can fall back to another style. For type 1 it hides every child of
         * the title's parent, the title included, and then shows only the title. For example, a
         * parent holding the title, a picture and a date ends with only the title visible.
         */
        public boolean setCMSFieldStyle(ArticleItem item) {
            if (item.getCmsCustomStyle() == null || item.getCmsCustomStyle().getType() != 1) {
                return false;
            }
            View parent = (View) title.getParent();
            if (parent instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) parent;
                for (int i = 0; i < group.getChildCount(); i++) {
                    group.getChildAt(i).setVisibility(View.GONE);
                }
            }
            title.setText(item.getTitle());
            title.setVisibility(View.VISIBLE);
            return true;
        }
    }

    /**
     * Big-image row: title, wide picture with a play mark for videos, source, date and comments.
     */
    public static class BigImageStyleHolder extends BaseStyleViewHolder {
        public final TextView newsTitile;
        public final NetImageViewX guideImg;
        public final View videoPlayIcon;
        public final TextView videoDurationTxt;
        public final TextView newsTypeLabel;
        public final TextView newsReferNameLabel;
        public final TextView newsPubdate;
        public final TextView newsCommentLabel;

        public BigImageStyleHolder(View itemView) {
            super(itemView);
            newsTitile = findViewById(R.id.newsTitile);
            guideImg = findViewById(R.id.guideImg);
            videoPlayIcon = findViewById(R.id.videoPlayIcon);
            videoDurationTxt = findViewById(R.id.videoDurationTxt);
            newsTypeLabel = findViewById(R.id.newsTypeLabel);
            newsReferNameLabel = findViewById(R.id.newsReferNameLabel);
            newsPubdate = findViewById(R.id.newsPubdate);
            newsCommentLabel = findViewById(R.id.newsCommentLabel);
        }

        public void setBaseNewsItemData(ArticleItem item, boolean showComment, boolean isLeftImgMode) {
            newsTitile.setText(item.getTitle());
            // The placeholder is set again before each load, so a recycled row shows the default
            // drawable, not the previous article's picture, until the new logo arrives. The second
            // argument is the server config's round flag.
            guideImg.defaultDrawable = AppFactoryGlobalConfig.getDefaultImageLoadDrawable();
            guideImg.setDefaultRes();
            guideImg.load(item.getLogo(), AppFactoryGlobalConfig.getAppServerConfigInfo(getContext()).isRound());
            // An article counts as a video when it has a video URL or its type is 5, even if the
            // URL is empty.
            boolean isVideo = !TextUtils.isEmpty(item.getVideo()) || item.getType() == 5;
            videoPlayIcon.setVisibility(isVideo ? View.VISIBLE : View.GONE);
            // The duration comes from prop4 and shows only on videos with a non-empty prop4. A
            // type-5 article with prop4 "03:20" shows the label; one with an empty prop4 hides it.
            if (isVideo && !TextUtils.isEmpty(item.getProp4())) {
                videoDurationTxt.setText(item.getProp4());
                videoDurationTxt.setVisibility(View.VISIBLE);
            } else {
                videoDurationTxt.setVisibility(View.GONE);
            }
            // The source shows only when a refer name exists and the switches allow it. A null
            // mShowSwitch counts as allowing it, and the same holds for the date below.
            boolean showSource = !TextUtils.isEmpty(item.getReferName())
                    && (item.mShowSwitch == null || item.mShowSwitch.allowShowSource);
            newsReferNameLabel.setText(item.getReferName());
            newsReferNameLabel.setVisibility(showSource ? View.VISIBLE : View.GONE);
            boolean showDate = item.mShowSwitch == null || item.mShowSwitch.allowShowPublishDate;
            newsPubdate.setText(item.getPublishdate_format());
            newsPubdate.setVisibility(showDate ? View.VISIBLE : View.GONE);
            // serializeCommentNum from the base holder turns the count into label text; an empty
            // result hides the label even when showComment is true.
            String comments = serializeCommentNum(item.getCommentCount(), item);
            newsCommentLabel.setText(comments);
            newsCommentLabel.setVisibility(showComment && !TextUtils.isEmpty(comments) ? View.VISIBLE : View.GONE);
            setNewsTypeMarkAndBordColor(item, newsTypeLabel);
        }
    }
}
