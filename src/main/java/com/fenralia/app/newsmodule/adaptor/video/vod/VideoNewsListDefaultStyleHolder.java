/*
 * Styles a video news row on top of the base news row holder, using the list style code from the
 * app's server configuration (content_list_video). After the base binding it shows the play icon
 * and the type mark, and sets a duration from prop4, falling back to 00:00. It then sets the
 * title's line count and the visibility of the duration and the description for each style code.
 */
package com.fenralia.app.newsmodule.adaptor.video.vod;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.newsmodule.adaptor.basenews.NewsListViewBaseStyleHolder;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;

public class VideoNewsListDefaultStyleHolder extends NewsListViewBaseStyleHolder {

    public VideoNewsListDefaultStyleHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void setBaseNewsItemData(ViewGroup viewGroup, ArticleItem item, boolean is, boolean isnewsStyle) {
        super.setBaseNewsItemData(viewGroup,item, is,isnewsStyle);
        videoPlayIcon.setVisibility(View.VISIBLE);
        setNewsTypeMarkAndBordColor(item, newsTypeLabel);

        if (!TextUtils.isEmpty(item.getProp4())) {
            videoDurationTxt.setText(item.getProp4());
        } else {
            videoDurationTxt.setText("00:00");
        }
        // Each branch calls getNewsTypeListStyle again. Style 2 keeps a two-line title with no
        // duration or description, while an unknown or null code leaves the views as the base
        // binding and the lines above set them.
        if ("2".equals(getNewsTypeListStyle(viewGroup.getContext()))) {
            videoDurationTxt.setVisibility(View.GONE);
            newsDescription.setVisibility(View.GONE);
            newsTitile.setMaxLines(2);
        } else if ("1".equals(getNewsTypeListStyle(viewGroup.getContext()))) {
            newsTitile.setMaxLines(1);
            newsDescription.setVisibility(View.VISIBLE);
            newsTypeLabel.setVisibility(View.VISIBLE);
            videoDurationTxt.setVisibility(View.GONE);
        } else if ("3".equals(getNewsTypeListStyle(viewGroup.getContext()))) {
            newsTitile.setMaxLines(1);
            newsDescription.setVisibility(View.VISIBLE);
            videoDurationTxt.setVisibility(View.VISIBLE);
            // In styles 3 and 4 the duration appears only when prop4 is non-empty, so the 00:00
            // fallback set above is never shown there.
            if (TextUtils.isEmpty(item.getProp4())) {
                videoDurationTxt.setVisibility(View.GONE);
            }
        } else if ("4".equals(getNewsTypeListStyle(viewGroup.getContext()))) {
            newsTitile.setMaxLines(2);
            videoDurationTxt.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(item.getProp4())) {
                videoDurationTxt.setVisibility(View.GONE);
            }
            newsDescription.setVisibility(View.GONE);
        } else if ("5".equals(getNewsTypeListStyle(viewGroup.getContext()))) {
            newsTitile.setMaxLines(1);
        }

        setappfacStyleLabel(item);
    }

    @Override
    public String getNewsTypeListStyle(Context context) {
        return  AppFactoryGlobalConfig.getAppServerConfigInfo(context).getContent_list_video();
    }
}
