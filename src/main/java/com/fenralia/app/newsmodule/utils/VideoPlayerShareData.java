/*
 * Builds the full-screen player's share row from the app's allowed share platforms, leaving out
 * copy link and collect. A click on that row shares the article on the chosen platform. The row
 * and the click handler both get their list from platforms. A click position therefore names the
 * entry the row showed, as long as the allowed set has not changed in between.
 */
package com.fenralia.app.newsmodule.utils;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.fenralia.app.cloud.ijkplayersdk.obj.ShareItem;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.share.model.ShareGridItem;
import com.fenralia.app.share.utils.ShareGridDataUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The share row the player shows in full screen: the share platforms the app allows (not copy
 * link or collect), and the click on one of them, which shares the article there.
 */
public class VideoPlayerShareData {

    public List<ShareItem> getShareItem(Activity activity) {
        List<ShareItem> items = new ArrayList<>();
        for (ShareGridItem gridItem : platforms(activity)) {
            // Only the label, icon and key carry over into the player's ShareItem.
            items.add(new ShareItem(gridItem.label, gridItem.resId, gridItem.key));
        }
        return items;
    }

    public AdapterView.OnItemClickListener getShareItemClickListener(final ArticleItem articleItem, final Activity activity) {
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list is rebuilt on each click rather than kept from getShareItem. Positions
                // outside it are ignored.
                List<ShareGridItem> platforms = platforms(activity);
                if (position < 0 || position >= platforms.size()) return;
                ShareGridClickUtil.ShareGridClickHandle(platforms.get(position).label, articleItem, null, activity, null);
            }
        };
    }

    private static List<ShareGridItem> platforms(Activity activity) {
        SBShareUtils shareUtils = new SBShareUtils();
        shareUtils.initAllowedGridData(activity);
        List<ShareGridItem> platforms = new ArrayList<>();
        for (ShareGridItem item : shareUtils.getAllowedShareGridData()) {
            if (ShareGridDataUtil.CopyLink.equals(item.label) || ShareGridDataUtil.Collection.equals(item.label)) continue;
            platforms.add(item);
        }
        return platforms;
    }
}
