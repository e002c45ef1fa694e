/*
 * Binds one grouped-photo news article into a holder that shows a title, up to three images, a
 * source label, a publish date and a hit count. setPhotoGroupBaseStyleOnlyTitle does the whole
 * bind, and server config decides whether the title sits above or below the images. It also
 * decides whether round mode puts the date on the right and loads a source icon. resizeItemImage
 * gives each image a height from a third of the screen width, deferred through a pre-draw listener
 * until the view has been measured. textViewTarget persists across binds so a previous icon load
 * can be cleared first.
 */
package com.fenralia.app.newsmodule.adaptor.groupimage;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.URLUtil;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenralia.app.assembly.util.GlideUtils;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.assembly.views.NetImageViewX;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.PayTipsUtilsKt;
import com.fenralia.app.model.news.ShowSwitch;
import com.fenralia.app.model.utils.DefaultBgUtil;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.basenews.BaseStyleViewHolder;
import com.fenralia.app.newsmodule.adaptor.basenews.TextViewTarget;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupPhotoNewsDefaultStyle4MutipleImgModeHolder extends BaseStyleViewHolder {

    /**
     * Created on the first bind that needs a source icon and reused afterwards, so Glide can clear
     * the earlier request on newsReferNameLabel before a new one starts.
     */
    protected TextViewTarget textViewTarget;
    public TextView rightPublishDate;
    public LinearLayout   contentView;
    public TextView       photoNewsTitile, photoNewsTitileBottom;
    View topTitleContainer, bottomTitleContainer;
    public TextView       photoNewsComment;
    public NetImageViewX  img1, img2,img3;
    public TextView       newsPubdateLabel;
    public TextView       newsReferNameLabel;
    public TextView       newsTypeLabel;
    public TextView       newsHitCountLabel;
    public View hitContainer;
    /**
     * Every child view is looked up once here; contentView is dereferenced straight away, so the
     * layout must contain that id or construction fails with a NullPointerException.
     */
    public GroupPhotoNewsDefaultStyle4MutipleImgModeHolder(View v) {
        super(v);
        rightPublishDate = ((TextView) v.findViewById(R.id.rightPublishDate));

        photoNewsTitile = ((TextView) v.findViewById(R.id.photoNewsTitile));
        photoNewsTitileBottom = ((TextView) v.findViewById(R.id.photoNewsTitileBottom));
        topTitleContainer = v.findViewById(R.id.topTitleContainer);
        bottomTitleContainer = v.findViewById(R.id.bottomTitleContainer);
        contentView = ((LinearLayout) v.findViewById(R.id.contentView));
        contentView.setBackgroundColor(Color.parseColor("#F8F9FA"));
        photoNewsComment = ((TextView) v.findViewById(R.id.photoNewsComment));

        img1 = (NetImageViewX) v.findViewById(R.id.img1);
        img2 = (NetImageViewX) v.findViewById(R.id.img2);
        img3 = (NetImageViewX) v.findViewById(R.id.img3);

        newsPubdateLabel = Utility.findViewById(v, R.id.newsPubdateLabel);
        newsReferNameLabel = Utility.findViewById(v, R.id.newsReferNameLabel);
        newsTypeLabel = Utility.findViewById(v, R.id.newsTypeLabel);
        newsHitCountLabel = Utility.findViewById(v, R.id.newsHitCountLabel);
        hitContainer = Utility.findViewById(v, R.id.hitContainer);
    }

    /**
     * The type label is set by setNewsTypeMarkAndBordColor only when setSpecialCustomMark returns
     * false.
     */
    public void setPhotoGroupBaseStyleOnlyTitle(final ArticleItem itemObj, Context context, boolean showcomment) {
        if(!setSpecialCustomMark(itemObj, newsTypeLabel)) {
            setNewsTypeMarkAndBordColor(itemObj, newsTypeLabel);
        }
        // When getThree() is 1 the top title container is shown, otherwise the bottom one, and
        // payTips is applied only to the visible title view.
        if(AppFactoryGlobalConfig.getAppServerConfigInfo(view.getContext()).getThree()==1){
            bottomTitleContainer.setVisibility(View.GONE);
            topTitleContainer.setVisibility(View.VISIBLE);
            PayTipsUtilsKt.payTips(photoNewsTitile,itemView.getResources().getText(R.string.pay_a_pei),itemObj,itemView.getResources().getDimensionPixelSize(R.dimen.pay_label_size),itemView.getResources().getDimensionPixelSize(R.dimen.pay_label_bgradius));

        }else{
            bottomTitleContainer.setVisibility(View.VISIBLE);
            topTitleContainer.setVisibility(View.GONE);
            PayTipsUtilsKt.payTips(photoNewsTitileBottom,itemView.getResources().getText(R.string.pay_a_pei),itemObj,itemView.getResources().getDimensionPixelSize(R.dimen.pay_label_size),itemView.getResources().getDimensionPixelSize(R.dimen.pay_label_bgradius));

        }

        // commentViable is true only when the caller allows comments, getIsComment() is "1" and
        // the serialized count is non-empty. Later it decides where rightPublishDate is anchored.
        String commentString = serializeCommentNum(itemObj.getCommentCount(),itemObj);
        photoNewsComment.setText(commentString);
        boolean commentViable = false;
        if (showcomment && "1".equals(itemObj.getIsComment()) && (!TextUtils.isEmpty(commentString))) {
            commentViable = true;
        }

        ShowSwitch showSwitch = itemObj.mShowSwitch;
        if(showSwitch != null){
            boolean allowShowInteractionCount = showSwitch.allowShowInteractionCount;
        }

        photoNewsComment.setVisibility(View.GONE);
        {
            // Stays null unless the image string parses as a JSON array.
            JSONArray imgs = null;
            // A null or empty image string leaves imgs null, so all three slots become invisible
            // defaults. A malformed string is logged and treated the same way, and the source,
            // date and hit-count updates still run for this bind.
            if (!TextUtils.isEmpty(itemObj.getImage())) {
                try {
                    imgs = new JSONArray("" + itemObj.getImage());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // The three slots are handled by index, so slot i shows the i-th array element.
            NetImageViewX[] imgViews = new NetImageViewX[]{img1, img2,img3};
            for (int i = 0; i < 3; i++) {
                final NetImageViewX imageView = imgViews[i];
                // Defaults are reassigned on each bind so a holder reused from an earlier article
                // picks up the current defaults.
                imgViews[i].defaultBackGroundResId = DefaultBgUtil.getDefaultImageBg(itemView.getContext());
                imgViews[i].defaultDrawable = AppFactoryGlobalConfig.getDefaultImageLoadDrawable();

                // If the view already has a width it is resized now. Otherwise the listener waits
                // for the first pre-draw with a positive width, removes itself so it fires once,
                // and returns true so drawing goes ahead.
                if (imageView.getMeasuredWidth() > 0) {
                    resizeItemImage(imageView);
                } else {
                    imageView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            if (imageView.getMeasuredWidth() > 0) {
                                imageView.getViewTreeObserver().removeOnPreDrawListener(this);
                                resizeItemImage(imageView);
                            }
                            return true;
                        }
                    });
                }


                JSONObject imgJSONObj = null;
                // With a two-element array, slots 0 and 1 get objects and slot 2 stays null. An
                // element that is not a JSON object also yields null from optJSONObject.
                if (imgs != null && i < imgs.length()) {
                    imgJSONObj = imgs.optJSONObject(i);
                }

                if (imgJSONObj != null) {
                    imgViews[i].setVisibility(View.VISIBLE);
                    imgViews[i].load(imgJSONObj.optString("src"), AppFactoryGlobalConfig.getAppServerConfigInfo(itemView.getContext()).isRound());
                } else {
                    // INVISIBLE rather than GONE keeps the empty slot's space, so the remaining
                    // images keep their positions in the row.
                    imgViews[i].setVisibility(View.INVISIBLE);

                    imageView.setDefaultRes(true);
                }
            }

                //显示来源信息
                if (!TextUtils.isEmpty(itemObj.getReferName()) && showSwitch != null && showSwitch.allowShowSource) {
                    // The source label shows only when referName is non-empty and showSwitch
                    // exists with allowShowSource set.
                    newsReferNameLabel.setVisibility(View.VISIBLE);
                    boolean isRoundMode = AppFactoryGlobalConfig.getAppServerConfigInfo(itemView.getContext()).isRound();
                    // Clearing the old target and compound drawables first stops an icon from a
                    // previous article staying on, or arriving late on, this one.
                    if (textViewTarget != null)
                        Glide.with(newsReferNameLabel.getContext()).clear(textViewTarget);
                    newsReferNameLabel.setCompoundDrawablesRelative(null, null, null, null);
                    // isNetworkUrl accepts http and https URLs. In that case the icon goes into
                    // the start drawable and the name gets a leading space to separate it from the
                    // icon.
                    if (isRoundMode && URLUtil.isNetworkUrl(itemObj.getSourceImage())) {
                        if(textViewTarget == null){
                            textViewTarget = new TextViewTarget(newsReferNameLabel, sizeArr, TextViewTarget.DrawableDirection.START);
                        }
                        GlideUtils.loadUrl(itemObj.getSourceImage(), newsReferNameLabel.getContext(), textViewTarget, sizeArr, null, AppFactoryGlobalConfig.getDefaultImageLoadDrawable(), false, false, null);
                        newsReferNameLabel.setText(" " + itemObj.getReferName());
                    } else {
                        newsReferNameLabel.setText(itemObj.getReferName());
                    }
                } else {
                    newsReferNameLabel.setVisibility(View.GONE);
                }

                //显示发布日期
                if (showSwitch != null && showSwitch.allowShowPublishDate) {
                    // Round mode shows only the right-hand date. Otherwise newsPubdateLabel joins
                    // the date, four spaces, the raw comment count and the commentstr text.
                    if (AppFactoryGlobalConfig.getAppServerConfigInfo(itemView.getContext()).isRound()) {
                        newsPubdateLabel.setVisibility(View.GONE);
                        rightPublishDate.setVisibility(View.VISIBLE);
                        rightPublishDate.setText(itemObj.getPublishdate_format());
                    } else {
                        rightPublishDate.setVisibility(View.GONE);
                        newsPubdateLabel.setVisibility(View.VISIBLE);
                        newsPubdateLabel.setText(itemObj.getPublishdate_format() + "    " + itemObj.getCommentCount() + getContext().getResources().getString(R.string.commentstr));
                    }
                } else {
                    newsPubdateLabel.setVisibility(View.GONE);
                    rightPublishDate.setVisibility(View.GONE);
                }

                AppFactoryGlobalConfig.getAppServerConfigInfo(itemView.getContext()).isRound();

                // The cast requires rightPublishDate's parent to be a RelativeLayout. Removing the
                // opposite rule first keeps START_OF and ALIGN_PARENT_END from both applying.
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) rightPublishDate.getLayoutParams();
                if (!commentViable) {
                    lp.removeRule(RelativeLayout.START_OF);
                    lp.addRule(RelativeLayout.ALIGN_PARENT_END);
                } else {
                    lp.removeRule(RelativeLayout.ALIGN_PARENT_END);
                    lp.addRule(RelativeLayout.START_OF, R.id.photoNewsComment);
                }
                rightPublishDate.setLayoutParams(lp);

                //浏览次数
                if (showSwitch != null && showSwitch.allowShowHitCount && itemObj.getShowreadingcountflag() == 1) {
                    // Shown when showSwitch allows hit counts and getShowreadingcountflag() is 1;
                    // concatenating with "" turns the count into text.
                    newsHitCountLabel.setText("" + itemObj.getHitCount());
                    hitContainer.setVisibility(View.VISIBLE);
                } else {
                    hitContainer.setVisibility(View.GONE);
                }
        }
    }

    /**
     * Example: width 1080, divider 10 and margin 30 give (1080 - 20 - 60) / 3 = 333, and 333 /
     * 1.7692307 truncates to a height of 188. Only the height is changed; the width stays as the
     * layout gives it.
     */
    protected void resizeItemImage(NetImageViewX imageView) {
        ViewGroup.LayoutParams lp = imageView.getLayoutParams();
        int groupImageDivideSize = view.getResources().getDimensionPixelOffset(R.dimen.group_image_divider_size);
        int listMarginLR = view.getResources().getDimensionPixelOffset(R.dimen.appfactory_liststyle_marginlr);
        int itemImageW = (view.getResources().getDisplayMetrics().widthPixels - groupImageDivideSize * 2 - listMarginLR * 2)/3;
        int itemImageH = (int) (itemImageW / 1.7692307f);
        lp.height = itemImageH;
        imageView.setLayoutParams(lp);
        // requestLayout applies the new height, and postInvalidate asks the holder's root view to
        // redraw.
        imageView.requestLayout();
        view.postInvalidate();
    }
}
