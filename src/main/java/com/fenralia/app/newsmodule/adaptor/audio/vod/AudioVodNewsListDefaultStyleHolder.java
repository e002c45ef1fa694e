/*
 * Fills a news-list row for an audio on-demand item on top of the shared base holder. It shows the
 * play icon and the type mark, then chooses title lines, summary and duration visibility from the
 * content_list_video setting, which getNewsTypeListStyle returns here. Type 11 items also get a
 * date cut to its first ten characters and no duration.
 */
package com.fenralia.app.newsmodule.adaptor.audio.vod;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.newsmodule.adaptor.basenews.NewsListViewBaseStyleHolder;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;

public class AudioVodNewsListDefaultStyleHolder extends NewsListViewBaseStyleHolder {
    public AudioVodNewsListDefaultStyleHolder(View convertView) {
        super(convertView);
    }

    @Override
    public void setBaseNewsItemData(ViewGroup parent, ArticleItem item, boolean hascol, boolean isFirstVisibleItem) {
        super.setBaseNewsItemData(parent, item, hascol, isFirstVisibleItem);
        videoPlayIcon.setVisibility(View.VISIBLE);

        setNewsTypeMarkAndBordColor(item, newsTypeLabel);
        // The duration text comes from prop4, with "00:00" as the fallback. That is what a style
        // other than 1 to 4 ends up showing.
        videoDurationTxt.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(item.getProp4())) {
            videoDurationTxt.setText(item.getProp4());
        } else {
            videoDurationTxt.setText("00:00");
        }

        // Each branch reads the setting again through getNewsTypeListStyle, which goes back to
        // AppFactoryGlobalConfig on every call.
        if ("2".equals(getNewsTypeListStyle(parent.getContext()))) {//只有标题无摘要
            videoDurationTxt.setVisibility(View.GONE);
            newsDescription.setVisibility(View.GONE);
            newsTitile.setMaxLines(2);
        } else if ("1".equals(getNewsTypeListStyle(parent.getContext()))) {//有标题和摘要无时长
            newsTitile.setMaxLines(1);
            newsDescription.setVisibility(View.VISIBLE);
            videoDurationTxt.setVisibility(View.GONE);
        } else if ("3".equals(getNewsTypeListStyle(parent.getContext()))) {//有标题、摘要和视频时长
            newsTitile.setMaxLines(1);
            newsDescription.setVisibility(View.VISIBLE);
            videoDurationTxt.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(item.getProp4())) {
                videoDurationTxt.setVisibility(View.GONE);
            }
        } else if ("4".equals(getNewsTypeListStyle(parent.getContext()))) {//只有标题和视频时长
            newsTitile.setMaxLines(2);
            videoDurationTxt.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(item.getProp4())) {
                videoDurationTxt.setVisibility(View.GONE);
            }
            newsDescription.setVisibility(View.GONE);
        }

        setappfacStyleLabel(item);

        // This check runs after setappfacStyleLabel, so a visible summary always caps the title at
        // one line, overriding any two-line value set above.
        if (newsDescription.getVisibility() == View.VISIBLE) {
            newsTitile.setMaxLines(1);
        }

        if (item.getType() == 11) {
            if (!TextUtils.isEmpty(item.getPublishdate_format())) {
                // A date string longer than ten characters keeps only its first ten, so a
                // 16-character value is cut to 10. A string of ten or fewer characters is shown
                // whole, and an empty one leaves the text as the base holder set it.
                if (item.getPublishdate_format().length() > 10) {
                    newsPubdate.setText(item.getPublishdate_format().substring(0, 10));
                } else {
                    newsPubdate.setText(item.getPublishdate_format());
                }
            }
            videoDurationTxt.setVisibility(View.GONE);
        }
    }

    @Override
    public String getNewsTypeListStyle(Context context) {
        AppFactoryGlobalConfig.ServerAppConfigInfo appServerConfigInfo = AppFactoryGlobalConfig.getAppServerConfigInfo(context);
        String content_list_video = appServerConfigInfo.getContent_list_video();
        return content_list_video;
    }
}
