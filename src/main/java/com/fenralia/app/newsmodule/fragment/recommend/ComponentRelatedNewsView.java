/*
 * Shows a related-articles list. Before binding, it clears each article's source name and comment
 * count, fills showSwitch only where an article has none, and then reveals the block with a
 * ListView that has no dividers. Tapping a row opens the article through NewsItemClickUtils.
 */
package com.fenralia.app.newsmodule.fragment.recommend;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.ArticleListData;
import com.fenralia.app.model.news.CMSFieldStyle;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.NewsListItemStyleAdaptor;
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils;

import java.util.List;

//相关阅读
public class ComponentRelatedNewsView extends BaseComponentRelatedView implements AdapterView.OnItemClickListener {
    /**
     * Because of this explicit null initializer, which runs after the super constructor, the value
     * set in initOtherViews is lost. onDataSuccess therefore looks the list up again.
     */
    private ListView articleListView = null;
    private NewsListItemStyleAdaptor articlesAdapter = null;
    private CMSFieldStyle cmsFieldStyle = new CMSFieldStyle();

    public ComponentRelatedNewsView(Context context) {
        super(context);
    }

    @Override
    public int setLayoutRes() {
        return R.layout.component_related_recommendation_new;
    }

    @Override
    public void initOtherViews() {
        qingdao_separate.setVisibility(View.GONE);
        articleListView = (ListView) Utility.findViewById(mRootView, R.id.articleListView);
    }

    @Override
    public void onDataSuccess(ArticleListData data) {
        List<ArticleItem> articleList = data.articleList;

        // With no articles the method returns early, and the view stays GONE as initView left it.
        if (articleList == null || articleList.size() == 0) {
            return;
        }
        //循环进行样式处理
        for (ArticleItem mArticleItem : articleList) {
            mArticleItem.setCmsCustomStyle(cmsFieldStyle);
            //过滤一些不需要的字段
            mArticleItem.setReferName("");
            mArticleItem.setCommentCount_format("");
            mArticleItem.setCommentCount(-1L);
            // A switch the article already has is kept, and only missing ones take this view's
            // showSwitch.
            if (mArticleItem.mShowSwitch == null) {
                mArticleItem.mShowSwitch = showSwitch;
            }
        }
        mRootView.setVisibility(VISIBLE);
        setVisibility(VISIBLE);
        CatalogItem catalogItem = new CatalogItem();
        articlesAdapter = new NewsListItemStyleAdaptor(getContext(), catalogItem);
        articlesAdapter.isEssenceList = true;
        articlesAdapter.isNewsDetailRecommend = true;
        articlesAdapter.microLiveListAdapter.isappfacDetailUse = true;
        articlesAdapter.setListContentData(articleList);
        if (articleListView == null) {
            articleListView = (ListView) Utility.findViewById(mRootView, R.id.articleListView);
        }
        // Setting the divider height to 0 removes the line between rows.
        articleListView.setDividerHeight(0);
        articleListView.setAdapter(articlesAdapter);
        articlesAdapter.notifyDataSetChanged();
        articleListView.setOnItemClickListener(this);
    }

    @Override
    public void onDataFault(Object o) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row position is used directly as the adapter index, and the article opens with the
        // adapter's empty CatalogItem.
        ArticleItem articleItem = articlesAdapter.getItem(position);
        NewsItemClickUtils.OpenItemNewsHandle(getContext(), articleItem.getType(), articleItem, articlesAdapter.catalogItem);
    }
}
