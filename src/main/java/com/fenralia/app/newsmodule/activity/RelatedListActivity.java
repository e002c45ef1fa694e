/*
 * Shows the full list of a related-items component, one page of PER_PAGE at a time. A request goes
 * out when the page opens and again each time the last row scrolls into view. Two flags keep the
 * paging in order: loading lets only one request run at a time, and noMore stops requests after a
 * short or empty page. The page counter moves forward only after a page is added, so a failed page
 * is asked for again on the next scroll. Rows open through NewsItemClickUtils with a catalog that
 * holds only the tip-off catalog id, when one is given.
 */
package com.fenralia.app.newsmodule.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.AbsListView;
import android.widget.ListView;

import com.fenralia.app.model.activity.BaseBackActivity4NoDetail;
import com.fenralia.app.model.component.ComponentItem;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.ArticleListData;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.NewsListItemStyleAdaptor;
import com.fenralia.app.newsmodule.utils.ComponentRelativeInvoker;
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.user.model.UserInfo;

import java.util.ArrayList;

/**
 * The whole list of a related-items component under an article ("more"): extras componentId,
 * article_id, type, data (the ComponentItem) and tipoff_catalogid for tip-off lists. Pages load
 * as the list reaches its end; a row opens its article.
 */
public class RelatedListActivity extends BaseBackActivity4NoDetail {
    /**
     * Page size sent to the server; a reply shorter than this marks the last page.
     */
    private static final int PER_PAGE = 20;

    private String componentId;
    private String articleId;
    private int type;
    private ComponentItem componentItem;
    private CatalogItem catalogItem;
    private NewsListItemStyleAdaptor adaptor;
    /**
     * 1-based number of the next page to request.
     */
    private int page = 1;
    /**
     * True while a request is in flight; onScroll fires many times while the end is in view, and
     * this blocks duplicate requests.
     */
    private boolean loading;
    /**
     * Set once the server has returned a short or empty page; after that no more requests go out.
     */
    private boolean noMore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        componentId = getIntent().getStringExtra("componentId");
        articleId = getIntent().getStringExtra("article_id");
        type = getIntent().getIntExtra("type", 0);
        componentItem = getIntent().getParcelableExtra("data");
        catalogItem = new CatalogItem();
        String tipoffCatalogId = getIntent().getStringExtra("tipoff_catalogid");
        if (!TextUtils.isEmpty(tipoffCatalogId)) {
            // Otherwise the catalog stays empty.
            catalogItem.catid = tipoffCatalogId;
        }
        setTitle(componentItem != null && !TextUtils.isEmpty(componentItem.getTitle())
                ? componentItem.getTitle() : getString(R.string.h1_related_list_title));

        ListView listView = findViewById(R.id.relatedList);
        adaptor = new NewsListItemStyleAdaptor(this, catalogItem);
        adaptor.isNewsDetailRecommend = true;
        adaptor.setListContentData(new ArrayList<ArticleItem>());
        listView.setAdapter(adaptor);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            ArticleItem item = adaptor.getItem(position);
            // Positions map straight onto adaptor items because the list has no header rows.
            NewsItemClickUtils.OpenItemNewsHandle(this, item.getType(), item, catalogItem);
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // An empty list has totalItemCount 0 and never matches, so the first page is
                // loaded by the direct call in onCreate.
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    loadPage();
                }
            }
        });
        loadPage();
    }

    private void loadPage() {
        if (loading || noMore) {
            return;
        }
        loading = true;
        String userid = null;
        // A user id goes with the request only for a signed-in user and only for component types
        // 1004 and 1005; for all others it is null.
        if (UserInfo.isLogin(this) && componentItem != null && (componentItem.getType() == 1004 || componentItem.getType() == 1005)) {
            userid = UserInfo.getUserInfo(this).getUserid();
        }
        new ComponentRelativeInvoker(new DataInvokeCallBack<ArticleListData>() {
            @Override
            public void success(ArticleListData result) {
                // Cleared before the finishing check, so the flag never stays stuck.
                loading = false;
                if (isFinishing()) {
                    return;
                }
                // An empty page ends paging; with exactly 40 items, page 3 comes back empty and
                // stops it.
                if (result == null || result.articleList == null || result.articleList.isEmpty()) {
                    noMore = true;
                    return;
                }
                adaptor.getListContentData().addAll(result.articleList);
                adaptor.notifyDataSetChanged();
                // With 45 items, the pages hold 20, 20 and 5, and the page of 5 sets noMore, so no
                // fourth request goes out.
                if (result.articleList.size() < PER_PAGE) {
                    noMore = true;
                }
                page++;
            }

            @Override
            public void fault(Object msg) {
                // Only the flag is cleared and page does not advance, so the next scroll to the
                // end asks for the same page again.
                loading = false;
            }
        }).getContentComponent(componentId, articleId, userid, null, type, page, PER_PAGE);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.h1_activity_related_list;
    }
}
