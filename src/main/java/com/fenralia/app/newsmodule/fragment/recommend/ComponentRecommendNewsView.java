/*
 * Shows a recommended-articles list on top of the base behavior. Its title is drawn in white on
 * the server main color. When results arrive, each article is tagged with a shared CMSFieldStyle
 * and the view's showSwitch, the block is revealed, and a new NewsListItemStyleAdaptor is bound to
 * the ListView. Tapping a row hands the article to NewsItemClickUtils for opening.
 */
package com.fenralia.app.newsmodule.fragment.recommend;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.model.component.ComponentItem;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.ArticleListData;
import com.fenralia.app.model.news.CMSFieldStyle;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.NewsListItemStyleAdaptor;
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;

import java.util.List;

//推荐阅读
//猜你喜欢
public class ComponentRecommendNewsView extends BaseComponentRelatedView implements AdapterView.OnItemClickListener {
    /**
     * The explicit null initializer runs after the super constructor, so it wipes the value that
     * initOtherViews assigned.
     */
    private ListView articleListView = null;
    private NewsListItemStyleAdaptor articlesAdapter = null;
    /**
     * A single instance is shared by every article in the list.
     */
    private CMSFieldStyle cmsFieldStyle = new CMSFieldStyle();

    public ComponentRecommendNewsView(Context context) {
        super(context);

    }

    @Override
    public int setLayoutRes() {
        return R.layout.component_related_recommendation;
    }

    @Override
    public void initOtherViews() {
        articleListView = (ListView) Utility.findViewById(mRootView, R.id.articleListView);
        // The separator is always hidden in this view.
        qingdao_separate.setVisibility(View.GONE);
    }


    @Override
    public void setMoreStyle(ComponentItem item) {
        super.setMoreStyle(item);
    }

    @Override
    public void setTitleStyles(ComponentItem item) {
        super.setTitleStyles(item);
        int topPadding = getContext().getResources().getDimensionPixelSize(R.dimen.appfactory_liststyle_margintb);
        int normalListPaddingLR = getContext().getResources().getDimensionPixelSize(R.dimen.appfactory_liststyle_marginlr);
        mTextTitle.setBackgroundColor(AppFactoryGlobalConfig.getAppServerConfigInfo(getContext()).getMainColor());
        mTextTitle.setTextColor(Color.WHITE);
        // Alignment 2 hides title_view entirely, which overrides the base class coloring it.
        if (item.getText_align() == 2) {
            mTitleView.setVisibility(GONE);
        }
        // The divider is hidden here whatever alignment the base class chose.
        mTopDownViewLine.setVisibility(View.GONE);
        // A pure white main color would leave white text on white. In that case the background
        // switches to content_show_top_color, which must be a string Color.parseColor accepts,
        // such as #RRGGBB, or it throws.
        if (AppFactoryGlobalConfig.getAppServerConfigInfo(getContext()).getMainColor() == Color.WHITE) {
            String navigate_color = AppFactoryGlobalConfig.getAppServerConfigInfo(getContext()).getContent_show_top_color();
            Log.i("navigate_color", "navigate_color selected " + navigate_color);
            mTextTitle.setTextColor(Color.WHITE);
            mTextTitle.setBackgroundColor(Color.parseColor(navigate_color));
        }
    }

    @Override
    public void onDataSuccess(ArticleListData data) {
        List<ArticleItem> articleList = data.articleList;
        // A null or empty list returns early, so the whole block stays GONE.
        if (articleList == null || articleList.size() == 0) {
            return;
        }
        //循环进行样式处理
        for (ArticleItem mArticleItem : articleList) {
            mArticleItem.setCmsCustomStyle(cmsFieldStyle);
            // This overwrites any switch the article already carried.
            mArticleItem.mShowSwitch=showSwitch;
        }
        mRootView.setVisibility(VISIBLE);
        setVisibility(VISIBLE);
        // An empty CatalogItem is created here, and it is the one onItemClick later passes on.
        CatalogItem catalogItem = new CatalogItem();
        articlesAdapter = new NewsListItemStyleAdaptor(getContext(), catalogItem);
        articlesAdapter.isEssenceList = true;
        articlesAdapter.isNewsDetailRecommend = true;
        articlesAdapter.microLiveListAdapter.isappfacDetailUse = true;
        articlesAdapter.setListContentData(articleList);
        // The field was reset to null after construction, so the list is looked up again here.
        if (articleListView == null) {
            articleListView = (ListView) Utility.findViewById(mRootView, R.id.articleListView);
        }
        articleListView.setAdapter(articlesAdapter);
        articlesAdapter.notifyDataSetChanged();
        articleListView.setOnItemClickListener(this);
    }

    @Override
    public void onDataFault(Object o) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row position is used directly as the adapter index.
        ArticleItem articleItem = articlesAdapter.getItem(position);
        NewsItemClickUtils.OpenItemNewsHandle(getContext(), articleItem.getType(), articleItem, articlesAdapter.catalogItem);
    }
}
