/*
 * One tab of an author page. newInstance stores the author id and content type in the arguments,
 * and initView sets up a list with load-more only, then loads page 1. load runs the spider article
 * search with those arguments and the current page. It replaces the list on page 1, appends later
 * pages and tells the refresh layout whether more remain. A tapped row is turned into an
 * ArticleItem and opened by its type.
 */
package com.lanmelor.details;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenralia.app.assembly.util.GlideUtils;
import com.fenralia.app.model.fragment.BaseFragment;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.fragment.baoliao.TransUtils;
import com.fenralia.app.newsmodule.model.SearchSpiderArticleResult;
import com.fenralia.app.newsmodule.model.SpiderArticleItem;
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.user.utils.RxUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.disposables.CompositeDisposable;

/**
 * One content tab of an author page: the author's items of one type (1 articles, 2 photo
 * groups, 5 videos), newest first, 10 a page; a tap opens the item.
 */
public class SelfMediaDetailFragment extends BaseFragment {
    /**
     * Argument keys; the arguments outlive recreation, and load reads them on every call.
     */
    private static final String ARG_AUTHOR = "author_id";
    private static final String ARG_TYPE = "type";

    private final CompositeDisposable requests = new CompositeDisposable();
    private BaseQuickAdapter<SpiderArticleItem, BaseViewHolder> adapter;
    private SmartRefreshLayout refreshLayout;
    /**
     * Page of the last request; it is raised before a load-more and lowered back when that fails.
     */
    private int page = 1;

    public static Fragment newInstance(String authorId, int type) {
        SelfMediaDetailFragment fragment = new SelfMediaDetailFragment();
        Bundle args = new Bundle();
        args.putString(ARG_AUTHOR, authorId);
        args.putInt(ARG_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResID() {
        return R.layout.h8_self_media_detail_fragment;
    }

    @Override
    public void initView() {
        refreshLayout = findViewById(R.id.refreshLayout);
        // Pull-down refresh is off; the first page is loaded once, from initView.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(layout -> {
            // The page moves before the request, and the error branch undoes the move.
            page++;
            load();
        });
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new BaseQuickAdapter<SpiderArticleItem, BaseViewHolder>(R.layout.h8_self_media_item) {
            @Override
            protected void convert(BaseViewHolder helper, SpiderArticleItem item) {
                ((TextView) helper.getView(R.id.text_title)).setText(item.title);
                ((TextView) helper.getView(R.id.text_date)).setText(item.publishDate_format);
                GlideUtils.loadUrl(item.logo, (ImageView) helper.getView(R.id.imageView), null,
                        AppFactoryGlobalConfig.getDefaultImageLoadDrawable());
            }
        };
        adapter.bindToRecyclerView(recyclerView);
        // The adapter shows this view when the list holds no rows.
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.h8_self_media_empty, null);
        adapter.setEmptyView(emptyView);
        adapter.setOnItemClickListener((a, view, position) -> {
            SpiderArticleItem item = adapter.getItem(position);
            // Only type, title, url, logo and id are copied, the other ArticleItem fields keep
            // their defaults, and an empty CatalogItem is passed.
            ArticleItem articleItem = new ArticleItem();
            articleItem.setType(item.type);
            articleItem.setTitle(item.title);
            articleItem.setUrl(item.url);
            articleItem.setLogo(item.logo);
            articleItem.setId(item.id);
            NewsItemClickUtils.OpenItemNewsHandle(getContext(), item.type, articleItem, new CatalogItem());
        });
        // Starts at page 1 so the first answer replaces the list.
        page = 1;
        load();
    }

    private void load() {
        Map<String, Object> params = new HashMap<>();
        params.put("keyword", "");
        // The author id defaults to an empty string when the argument is missing.
        params.put("spider_userid", getArguments().getString(ARG_AUTHOR, ""));
        // The search type is the tab's content type, for example 5 for videos.
        params.put("search_type", getArguments().getInt(ARG_TYPE));
        params.put("page", page);
        params.put("perPage", 10);
        requests.add(DataInvokeUtil.getLanmeLorApi().getSpiderArticle(params)
                .compose(TransUtils.fastJSonTransform(SearchSpiderArticleResult.class))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(result -> {
                    // Page 1 replaces the rows; a null meta list is passed on as is, which leaves
                    // the tab empty and shows the empty view.
                    if (page == 1) {
                        adapter.setNewData(result.data != null ? result.data.getMeta() : null);
                    } else if (result.data != null && result.data.getMeta() != null) {
                        adapter.addData(result.data.getMeta());
                    }
                    // No more data stops further load-more pulls on this layout.
                    if (result.haveMore()) {
                        refreshLayout.finishLoadMore();
                    } else {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                }, e -> {
                    // Undoes the raise. If the very first load fails, page drops to 0, so the next
                    // pull asks for page 1 and its answer replaces the list.
                    page--;
                    refreshLayout.finishLoadMore();
                }));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops pending answers so none touches the adapter or the refresh layout after the views
        // are gone.
        requests.clear();
    }
}
