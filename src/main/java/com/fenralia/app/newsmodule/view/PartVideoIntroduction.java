/*
 * Shows an article's introduction block: either its HTML content in a WebBrowser or its plain
 * summary in a TextView, and hides itself when neither applies. initView calls the base version,
 * then looks up both views from mView and sets the web view's layout options. setBuildData decides
 * what to show from articleItem and componentItem, which come from the base class. The network
 * callbacks are empty, so list data from the network plays no part here.
 */
package com.fenralia.app.newsmodule.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.TextView;

import com.fenralia.app.assembly.util.AssetsManager;
import com.fenralia.app.assembly.util.FileUtil;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.model.news.ArticleListData;
import com.fenralia.app.model.view.WebBrowser;
import com.fenralia.app.newsmodule.R;

public class PartVideoIntroduction extends BaseRelatedView {

    public PartVideoIntroduction(Context context) {
        super(context);
    }

    public PartVideoIntroduction(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PartVideoIntroduction(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public PartVideoIntroduction(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

    }

    TextView mIntroduce;
    WebBrowser mNewsContentView;

    @Override
    public void initView() {
        super.initView();
        // The header text is fixed here rather than taken from the data.
        mTagView.setTitles("相关推荐");

        mIntroduce = mView.findViewById(R.id.video_sums);
        mNewsContentView = mView.findViewById(R.id.mNewsContentView);
        // Overview mode plus single-column layout make the HTML fit the view's width.
        mNewsContentView.getSettings().setLoadWithOverviewMode(true);
        mNewsContentView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        findViewById(R.id.qingdao_separate).setVisibility(View.GONE);
    }

    @Override
    int getViewLayOutId() {
        return R.layout.part_video_introduce;
    }

    /**
     * Nothing network-driven is shown, so both results are ignored.
     */
    @Override
    void onNetDataSuccess(ArticleListData data) {

    }

    @Override
    void onNetDataFailure(Object error) {

    }

    /**
     * Expanded style hides both "more" containers, so no top or bottom entry to more items shows.
     */
    @Override
    public void setExpandStyle() {
        mTopMoreContainer.setVisibility(View.GONE);
        mFootMoreContainer.setVisibility(View.GONE);
    }

    @Override
    public void setBuildData() {
        super.setBuildData();
        // With no article bound, nothing changes and the view keeps its current visibility.
        if (articleItem != null) {
            // 1014: rich content widget
            if (componentItem.getWidget() == 1014) {
                setVisibility(VISIBLE);
                mNewsContentView.setVisibility(VISIBLE);
                String content = articleItem.getContent();
                // The font swap runs only when the use_custom_font string resource is exactly "1".
                if ("1".equals(mContext.getResources().getString(R.string.use_custom_font))) {
                    // Looks up a raw resource named font; an id of 0 or less means it is absent
                    // and the content loads unchanged.
                    int id = Utility.getResId(mContext, "font", "raw");
                    if (id > 0) {
                        try {
                            // The cached file name includes the app's version name, so the font is
                            // copied once per app version and later calls reuse the file.
                            String font = FileUtil.CACHE + mContext.getPackageManager()
                                    .getPackageInfo(mContext.getPackageName(), 0).versionName + "font.ttf";
                            if (!FileUtil.isFileEnable(font)) {
                                boolean b = AssetsManager.copyRawFile2SDCard(mContext, id, font);
                                Log.w("APPTAG", "copy font " + b);
                            }

                            // The placeholder is replaced with a file URL to the cached font even
                            // if the copy reported false; an exception skips the replacement.
                            content = content.replaceAll("APPFACTORY_CLIENT_LOCAL_FONT_SRC", "file://" + font);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // The summary text is hidden so only the web content shows.
                mIntroduce.setVisibility(View.GONE);
                mNewsContentView.loadDataWithBaseURL(null, content, "text/html; charset=utf-8", "utf-8", null);
            } else if (TextUtils.isEmpty(articleItem.getSummary())) {
                // Widgets other than 1014 that have no summary hide the whole view.
                setVisibility(GONE);
            } else {
                setVisibility(VISIBLE);
                mIntroduce.setText("" + articleItem.getSummary());
            }

        }
    }
}
