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

//直播回看
/**
 * Look-back block under a live: the past broadcasts of the live (its vid) that the component lists.
 * One class serves both widgets: 1007 lists them as plain related rows (no source or comment
 * count), 1013 keeps each row's own fields. A row opens its article.
 */
public class ComponentLiveLookBackView extends BaseComponentRelatedView implements AdapterView.OnItemClickListener {
    private final int widget;
    private ListView articleListView = null;
    private NewsListItemStyleAdaptor articlesAdapter = null;
    private CMSFieldStyle cmsFieldStyle = new CMSFieldStyle();

    public ComponentLiveLookBackView(Context context, int widget) {
        super(context);
        this.widget = widget;
    }

    @Override
    public int setLayoutRes() {
        return R.layout.component_related_recommendation_new;
    }

    @Override
    public void initOtherViews() {
        qingdao_separate.setVisibility(View.GONE);
    }

    @Override
    public void onDataSuccess(ArticleListData data) {
        List<ArticleItem> articleList = data.articleList;
        if (articleList == null || articleList.size() == 0) {
            return;
        }
        for (ArticleItem mArticleItem : articleList) {
            mArticleItem.setCmsCustomStyle(cmsFieldStyle);
            if (widget == 1007) {
                mArticleItem.setReferName("");
                mArticleItem.setCommentCount_format("");
                mArticleItem.setCommentCount(-1L);
            }
            if (mArticleItem.mShowSwitch == null) {
                mArticleItem.mShowSwitch = showSwitch;
            }
        }
        mRootView.setVisibility(VISIBLE);
        setVisibility(VISIBLE);
        articlesAdapter = new NewsListItemStyleAdaptor(getContext(), new CatalogItem());
        articlesAdapter.isEssenceList = true;
        articlesAdapter.isNewsDetailRecommend = true;
        articlesAdapter.microLiveListAdapter.isappfacDetailUse = true;
        articlesAdapter.setListContentData(articleList);
        if (articleListView == null) {
            articleListView = (ListView) Utility.findViewById(mRootView, R.id.articleListView);
        }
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
        ArticleItem articleItem = articlesAdapter.getItem(position);
        NewsItemClickUtils.OpenItemNewsHandle(getContext(), articleItem.getType(), articleItem, articlesAdapter.catalogItem);
    }
}
