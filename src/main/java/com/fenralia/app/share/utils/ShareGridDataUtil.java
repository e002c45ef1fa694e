/*
 * Holds two entry lists: BaseShareGridData, which the lookup and edit methods work on, and
 * allowedShareGridData, which getAllowedShareGridData returns. The init methods here only record
 * the context and leave both lists as they are. Every edit goes through find and does nothing when
 * no entry matches.
 */
package com.fenralia.app.share.utils;

import android.content.Context;

import com.fenralia.app.share.model.ShareGridItem;

import java.util.ArrayList;
import java.util.List;

/** The entries of a share grid; subclasses fill them from the app's share settings. */
public class ShareGridDataUtil {
    /**
     * These labels double as the lookup text for find; they are public and not final, so they can
     * be reassigned at run time.
     */
    public static String WeiXinFriend = "微信好友";
    public static String WeiXinCircle = "朋友圈";
    public static String SinaWeiBo = "新浪微博";
    public static String QQ = "QQ";
    public static String QQZone = "QQ空间";
    public static String RenRen = "人人网";
    public static String CopyLink = "复制链接";
    public static String Collection = "收藏";
    public static String CancelCollection = "取消收藏";
    public static String Comment = "评论";
    public static String Likes = "点赞";

    public List<ShareGridItem> BaseShareGridData = new ArrayList<>();
    public List<ShareGridItem> allowedShareGridData = new ArrayList<>();
    protected Context context;

    public void initFields(Context context) {
        this.context = context;
    }

    public void initAllowedGridData(Context context) {
        initFields(context);
    }

    public void initBaseShareGridData(Context context) {
        initFields(context);
    }

    public List<ShareGridItem> getAllowedShareGridData() {
        return allowedShareGridData;
    }

    /**
     * Returns the first entry in BaseShareGridData whose label or key equals label. A null label
     * or no match gives null, so the callers below quietly do nothing; allowedShareGridData is
     * never searched.
     */
    private ShareGridItem find(String label) {
        for (ShareGridItem item : BaseShareGridData) {
            if (label != null && (label.equals(item.label) || label.equals(item.key))) return item;
        }
        return null;
    }

    public void removeGridItem(String label) {
        ShareGridItem item = find(label);
        if (item != null) BaseShareGridData.remove(item);
    }

    public void removeGridItem(ShareGridItem item) {
        BaseShareGridData.remove(item);
    }

    /** Renames an entry (e.g. 收藏 to 取消收藏 once the article is collected). */
    public void setGridItemLable(String label, String newLabel) {
        ShareGridItem item = find(label);
        // After a rename, find must be given the new label, or the key, to reach this entry again.
        if (item != null) item.label = newLabel;
    }

    public void setGridItemBadgeViewColor(String label, int color) {
        ShareGridItem item = find(label);
        if (item != null) item.setBadgeViewColor(color);
    }

    /**
     * Stores the like state and count on the matched entry as given, without checks.
     */
    public void initLike(String label, int isSupport, long supportCount) {
        ShareGridItem item = find(label);
        if (item != null) {
            item.setIsSupport(isSupport);
            item.setSupportCount(supportCount);
        }
    }
}
