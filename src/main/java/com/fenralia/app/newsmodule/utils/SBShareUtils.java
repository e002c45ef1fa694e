/*
 * Builds the lists of share-grid items shown to the user, filling the inherited
 * allowedShareGridData and BaseShareGridData lists. Each build clears its list, calls initFields,
 * then reads the server share switches. A platform's items appear only if its switch is above zero
 * and its app is installed. Copy-link and collection always follow; the base list also gets a
 * comment item and a poster item inserted at index 3.
 */
package com.fenralia.app.newsmodule.utils;

import android.content.Context;

import com.fenralia.app.newsmodule.R;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.reslib.enums.OtherFunctionBean;
import com.fenralia.app.share.SocialShareControl;
import com.fenralia.app.share.model.ShareGridItem;
import com.fenralia.app.share.utils.ShareGridDataUtil;

public class SBShareUtils extends ShareGridDataUtil {
    public static String Save2Phone = "保存手机";
    public static String SharePoster = "海报分享";

    @Override
    public void initAllowedGridData(Context context) {
        // Clearing first keeps repeated calls from stacking duplicate items.
        if (allowedShareGridData.size() > 0) {
            allowedShareGridData.clear();
        }

        initFields(context);

        boolean sina, qq, weixin;
        OtherFunctionBean otherFunction = AppFactoryGlobalConfig.getAppServerConfigInfo(context).getOtherFunction();

        if (otherFunction != null) {
            qq = otherFunction.getShare().getQq() > 0;
        }

        if (otherFunction != null) {
            sina = otherFunction.getShare().getWeibo() > 0;
        }
        // Only WeChat affects this list; with no server config every flag is false, and the list
        // is just copy-link and collection.
        weixin = otherFunction != null && otherFunction.getShare().getWechat() > 0;

        if (weixin && SocialShareControl.isWeiXinInstall(context)) {
            allowedShareGridData.add(new ShareGridItem(WeiXinFriend, R.drawable.grid_weixin_friend_new, WeiXinFriend));
            allowedShareGridData.add(new ShareGridItem(WeiXinCircle, R.drawable.grid_weixin_circle_new, WeiXinCircle));
        }

        allowedShareGridData.add(new ShareGridItem(CopyLink, R.drawable.grid_copy_link_new, CopyLink));
        allowedShareGridData.add(new ShareGridItem(Collection, R.drawable.grid_collection_new, Collection));
    }

    @Override
    public void initBaseShareGridData(Context context) {
        if (BaseShareGridData.size() > 0) {
            BaseShareGridData.clear();
        }

        initFields(context);

        boolean sina, qq, weixin;
        // A null otherFunction makes all three flags false, so the base list falls back to
        // copy-link, collection, comment and the poster.
        OtherFunctionBean otherFunction = AppFactoryGlobalConfig.getAppServerConfigInfo(context).getOtherFunction();
        qq = otherFunction != null && otherFunction.getShare().getQq() > 0;
        sina = otherFunction != null && otherFunction.getShare().getWeibo() > 0;
        weixin = otherFunction != null && otherFunction.getShare().getWechat() > 0;

        if (weixin && SocialShareControl.isWeiXinInstall(context)) {
            BaseShareGridData.add(new ShareGridItem(WeiXinFriend, R.drawable.grid_weixin_friend_new, WeiXinFriend));
            BaseShareGridData.add(new ShareGridItem(WeiXinCircle, R.drawable.grid_weixin_circle_new, WeiXinCircle));
        }

        if (sina && SocialShareControl.isSinaInstall(context)) {
            BaseShareGridData.add(new ShareGridItem(SinaWeiBo, R.drawable.grid_sina_new, SinaWeiBo));
        }

        if (qq && SocialShareControl.isQQInstall(context)) {
            BaseShareGridData.add(new ShareGridItem(QQ, R.drawable.grid_qq_new, QQ));
            BaseShareGridData.add(new ShareGridItem(QQZone, R.drawable.grid_qzone_new, QQZone));
        }

        BaseShareGridData.add(new ShareGridItem(CopyLink, R.drawable.grid_copy_link_new, CopyLink));
        BaseShareGridData.add(new ShareGridItem(Collection, R.drawable.grid_collection_new, Collection));
        // The list has at least three items by this point, so the insert at index 3 cannot go out
        // of range. Example: with WeChat and QQ enabled and installed, the order is friend,
        // circle, QQ, QQZone, copy-link, collection, comment, and the poster lands before QQZone.
        // With no platforms it simply ends the list.
        BaseShareGridData.add(new ShareGridItem(Comment, R.drawable.grid_write_comment, Comment));

        // 海报分享插入到第四个位置
        BaseShareGridData.add(3, new ShareGridItem(SharePoster, R.drawable.share_poster_image, SharePoster));

    }

    public void initPostShareGrid(Context context) {
        // Produces the same list as initBaseShareGridData, poster at index 3 included.
        initBaseShareGridData(context);
    }

    public void addPosterShareItem() {
        // Appends at the end without checking for an existing poster item, unlike the index-3
        // insert in initBaseShareGridData.
        BaseShareGridData.add(new ShareGridItem(SharePoster, R.drawable.share_poster_image, SharePoster));
    }

    public void addSavePosterImage() {
        BaseShareGridData.add(new ShareGridItem(Save2Phone, R.drawable.save_share_poster, Save2Phone));
    }
}
