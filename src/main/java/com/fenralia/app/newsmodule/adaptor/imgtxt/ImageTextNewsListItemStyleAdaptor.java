/*
 * Binds image-text news list items, reusing a view holder stored in each item view's tag.
 * setViewHolderData checks CMS custom styling first and returns early if that holder takes the
 * item. Otherwise it shows the short-video style or the default style, inflating the default
 * layout from a ViewStub on first use. The four-argument overload first overwrites the article's
 * display switches for old data, then follows the same path. The layout id depends on the article
 * type.
 */
package com.fenralia.app.newsmodule.adaptor.imgtxt;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.model.news.ShowSwitch;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.basenews.BaseNewsListStyleItemAdaptor;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;

/**
 * 该类根据cms的配置决定使用列表展示组件，3 为短视频
 */
public class ImageTextNewsListItemStyleAdaptor extends BaseNewsListStyleItemAdaptor {

    public ImageTextNewsListItemStyleAdaptor() {
    }

    public ImageTextNewsListItemStyleAdaptor(Context context) {
        super(context);
    }

    public ImageTextNewsListItemStyleAdaptor(Context context, CatalogItem catalogItem) {
        super(context, catalogItem);
    }


    @Override
    protected void setNewsTypeViewHolderData(ViewGroup item, ArticleItem articleItem, int position) {
        // The holder is created on the first bind of this item view and cached in its tag for
        // later binds.
        ImageTextNewsViewHolder viewHolder = (ImageTextNewsViewHolder) item.getTag();
        if (viewHolder == null) {
            viewHolder = new ImageTextNewsViewHolder(item);
            item.setTag(viewHolder);
        }
        setViewHolderData(item, viewHolder, articleItem);
    }


    public void setViewHolderData(View item, ImageTextNewsViewHolder viewHolder, ArticleItem article) {
        // The CMS section is hidden first so it only shows when setCMSFieldStyle succeeds. On
        // success the method returns before any other section is touched.
        viewHolder.cmsFieldStyleHolder.hide();

        //cms可配置字段改变样式
        if(article.getCmsCustomStyle() != null && article.getCmsCustomStyle().getType() != 0){
            if(viewHolder.cmsFieldStyleHolder.setCMSFieldStyle(article)){
                return;
            }
        }

        viewHolder.extraImgTxtStyle.setVisibility(View.GONE);
        if ("3".equals(AppFactoryGlobalConfig.getAppServerConfigInfo(mContext).getContent_list_img_text())) {
            // 短视频
            viewHolder.defaultImgTxtStyle.setVisibility(View.GONE);
            viewHolder.initShanShiPinStyle();
            viewHolder.shanShiPinStyle.setVisibility(View.VISIBLE);
            // 当ShowSwitch==null(兼容旧数据)或者ShowSwitch.allowShowComment==true时显示评论数，否则不显示
            showComment = article.mShowSwitch == null || article.mShowSwitch.allowShowComment;
            viewHolder.shanShiPinBaseStyle.setBaseNewsItemData(article, showComment, isLeftImgMode);// 评论icon
        } else {
            // 默认/纯文/单图/组图
            viewHolder.shanShiPinStyle.setVisibility(View.GONE);
            viewHolder.defaultImgTxtStyle.setVisibility(View.VISIBLE);
            viewHolder.hideDefaultStyleAllChildView();
            // A ViewStub can be inflated only once, so the first default-style bind replaces the
            // stub reference with the inflated view and builds defaultStyleHolder. Later binds
            // skip this step.
            if(viewHolder.baseImgTxtLayout instanceof ViewStub){
                View inflateView = ((ViewStub)viewHolder.baseImgTxtLayout).inflate();
                viewHolder.baseImgTxtLayout = inflateView;
                viewHolder.initBaseStyleHolder();
            }
            setBaseNewsItemData((ViewGroup) viewHolder.baseImgTxtLayout, viewHolder.defaultStyleHolder, article);
        }
    }

    /**
     * Mutates the passed article: it gets a new ShowSwitch with everything except hit count
     * enabled, and isComment is set to "1".
     */
    public void setViewHolderData(View item, ImageTextNewsViewHolder viewHolder, ArticleItem article, boolean showComment) {
        // 兼容旧数据，除点击数外全部显示
        ShowSwitch showSwitch = new ShowSwitch();
        showSwitch.allowShowHitCount = false;
        showSwitch.allowShowInteractionCount = true;
        showSwitch.allowShowPublishDate = true;
        showSwitch.allowShowSource = true;
        showSwitch.allowShowComment = true;
        article.setmShowSwitch(showSwitch);
        article.setIsComment("1");
        // An empty or literal "null" formatted date is rebuilt from the raw publish date with
        // date2lastTime.
        if (TextUtils.isEmpty(article.getPublishDate_format()) || "null".equals(article.getPublishDate_format())) {
            article.setPublishDate_format(Utility.date2lastTime(article.getPublishdate()));
        }

        viewHolder.cmsFieldStyleHolder.hide();

        //cms可配置字段改变样式
        if(article.getCmsCustomStyle() != null && article.getCmsCustomStyle().getType() != 0){
            if(viewHolder.cmsFieldStyleHolder.setCMSFieldStyle(article)){
                return;
            }
        }

        viewHolder.extraImgTxtStyle.setVisibility(View.GONE);
        if ("3".equals(AppFactoryGlobalConfig.getAppServerConfigInfo(mContext).getContent_list_img_text())) {
            // 短视频
            viewHolder.defaultImgTxtStyle.setVisibility(View.GONE);
            viewHolder.initShanShiPinStyle();
            viewHolder.shanShiPinStyle.setVisibility(View.VISIBLE);
            // 当ShowSwitch==null(兼容旧数据)或者ShowSwitch.allowShowComment==true时显示评论数，否则不显示
            this.showComment = showComment && (article.mShowSwitch == null || article.mShowSwitch.allowShowComment);
            viewHolder.shanShiPinBaseStyle.setBaseNewsItemData(article, this.showComment, isLeftImgMode);// 评论icon
        } else {
            // 默认/纯文/单图/组图
            viewHolder.shanShiPinStyle.setVisibility(View.GONE);
            viewHolder.defaultImgTxtStyle.setVisibility(View.VISIBLE);
            viewHolder.hideDefaultStyleAllChildView();
            if(viewHolder.baseImgTxtLayout instanceof ViewStub){
                View inflateView = ((ViewStub)viewHolder.baseImgTxtLayout).inflate();
                viewHolder.baseImgTxtLayout = inflateView;
                viewHolder.initBaseStyleHolder();
            }
            // The parameter showComment is passed here, not the field, which this branch leaves
            // unchanged.
            setBaseNewsItemData((ViewGroup) viewHolder.baseImgTxtLayout, viewHolder.defaultStyleHolder, article, showComment);
        }
    }

    @Override
    public int getLayoutResID() {
        // The collection layout used for every type not singled out below.
        return R.layout.aappfactory_itemliststyle_imgtxtcollection;
    }

    @Override
    public int getLayoutResID(ArticleItem articleItem) {
        // Types 10086 and 1001011 take the base adaptor's layout; every other type uses the
        // collection layout.
        switch (articleItem.getType()) {
            case 10086:
            case 1001011:
                return super.getLayoutResID(articleItem);
            default:
                return getLayoutResID();
        }

    }
}
