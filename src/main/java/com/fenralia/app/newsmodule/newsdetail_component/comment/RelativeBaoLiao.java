/*
 * Shows the tip-offs related to an article in its own RecyclerView, which takes the place of the
 * base related-view's article list. The constructor hides articleListView and inserts the list
 * under the title bar. bindData sets the catalog and hands the article to setData, and
 * onDataSuccess builds a fresh BaoLiaoNavListAdapter from the answer's articles. The block stays
 * as the base class left it until a non-empty answer arrives, which makes the block and its root
 * visible.
 */
package com.fenralia.app.newsmodule.newsdetail_component.comment;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.model.component.ComponentItem;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.ArticleListData;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.fragment.baoliao.adapter.BaoLiaoNavListAdapter;
import com.fenralia.app.newsmodule.fragment.recommend.BaseComponentRelatedView;
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils;

import java.util.List;

//相关爆料
/**
 * Tip-offs related to an article (widget 1015), shown as tip-off rows. customView is the view the
 * rows scroll in, where a row's video plays; without one it is this block's own list. The vote id,
 * when given, is the tip-off catalog that "more" lists. A row opens its tip-off.
 */
public class RelativeBaoLiao extends BaseComponentRelatedView {
    private final RecyclerView recyclerView;
    private final View customView;
    private BaoLiaoNavListAdapter adapter;
    /**
     * Starts empty, so a row click has a catalog even when bindData got no vote id. Only a
     * non-empty vote id sets its catid.
     */
    private CatalogItem catalogItem = new CatalogItem();

    public RelativeBaoLiao(Context context, View customView) {
        super(context);
        this.customView = customView;
        Utility.findViewById(mRootView, R.id.articleListView).setVisibility(GONE);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Nested scrolling is off, so the page around the list does the scrolling instead of the
        // list scrolling on its own.
        recyclerView.setNestedScrollingEnabled(false);
        // Right under the title bar, in place of the article list.
        ((ViewGroup) mRootView).addView(recyclerView, 1, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public int setLayoutRes() {
        return R.layout.component_related_recommendation_new;
    }

    @Override
    public void initOtherViews() {
        qingdao_separate.setVisibility(View.GONE);
    }

    public void bindData(ArticleItem item, ComponentItem componentItem, String voteId) {
        // A null or empty vote id leaves tipoff_catalogid and catalogItem as they were.
        if (!TextUtils.isEmpty(voteId)) {
            tipoff_catalogid = voteId;
            catalogItem.catid = voteId;
        }
        // The article id is passed as a string, together with the article's vid.
        setData("" + item.getId(), componentItem, item.getVid(), 1);
    }

    @Override
    public void onDataSuccess(ArticleListData data) {
        final List<ArticleItem> articleList = data.articleList;
        // With no articles, no adapter is made and the block keeps the visibility it already had.
        if (articleList == null || articleList.size() == 0) {
            return;
        }
        mRootView.setVisibility(VISIBLE);
        setVisibility(VISIBLE);
        // A new adapter is made for each answer, so rows from an earlier answer are dropped. It is
        // handed customView when there is one, else this block's own list.
        adapter = new BaoLiaoNavListAdapter(getContext(), customView != null ? customView : recyclerView);
        for (ArticleItem articleItem : articleList) {
            adapter.getData().add(articleItem.buildBaoLiaoItem());
        }
        adapter.setItemClickListener((position, auto, o) ->
                NewsItemClickUtils.OpenItemNewsHandle(getContext(), 19, articleList.get(position), catalogItem));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onDataFault(Object o) {

    }
}
