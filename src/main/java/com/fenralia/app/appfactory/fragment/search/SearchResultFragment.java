/*
 * Shows paged search results for one keyword and one content category, using either a live-stream
 * list or a general list. getInstance maps the tab label to a type code, and initView builds the
 * one adapter that matches that code and sends the first request through SearchDataInvoker. The
 * invoker answers through onSuccess or onError on this fragment. pageIndex is shared state:
 * load-more raises it, onError lowers it back, and onSuccess reads it to decide between replacing
 * and appending. Clicking a row turns the result into an ArticleItem, opens its detail screen and,
 * for one tenant, queues a browse statistic.
 */
package com.fenralia.app.appfactory.fragment.search;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenralia.app.SdkRun;
import com.fenralia.app.appfactory.R;
import com.fenralia.app.appfactory.adaptor.SearchResultAdapter;
import com.fenralia.app.appfactory.adaptor.SearchResultLiveAdapter;
import com.fenralia.app.assembly.util.GlideUtils;
import com.fenralia.app.model.fragment.BaseFragment;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.activity.VideoTelevisionDetailActivity;
import com.fenralia.app.newsmodule.model.SearchByesItemResult;
import com.fenralia.app.newsmodule.model.SearchByesitem;
import com.fenralia.app.newsmodule.model.SearchMsgReciver;
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils;
import com.fenralia.app.newsmodule.utils.SearchDataInvoker;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.pdmi.module_uar.bean.param.PageInfoBean;
import com.pdmi.module_uar.http.UarStatisticsUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

public class SearchResultFragment extends BaseFragment implements
        DataInvokeCallBack<SearchMsgReciver>,
        SearchDataInvoker.SearchByesCallback {

    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private SearchResultAdapter searchResultAdapter;

    /**
     * Created only when type is "15"; otherwise searchResultAdapter is created instead. Each
     * access repeats the same type test, so it always reaches the adapter that exists.
     */
    private SearchResultLiveAdapter searchResultLiveAdapter;
    /**
     * One-based page number sent with each request; page 1 means the list is replaced rather than
     * extended.
     */
    private int pageIndex = 1;
    private int perPage = 10;

    private String keyWord;
    /**
     * Comma-separated type code sent with the search; the value "15" also selects the live adapter
     * and its row layout.
     */
    private String type;
    private SearchDataInvoker invoker;

    /**
     * A label that matches no case leaves type null, so requests go out with a null type and the
     * general adapter is used. A null label throws NullPointerException from the string switch.
     * The keyword and type are set as fields, not stored in arguments.
     */
    public static SearchResultFragment getInstance(String keyWord, String typeName) {
        SearchResultFragment resultFragment = new SearchResultFragment();
        resultFragment.keyWord = keyWord;
        switch (typeName) {
            case "新闻":
                resultFragment.type = "1,2,4,8";
                break;
            case "视频":
                resultFragment.type = "5";
                break;
            case "广播":
                //广播
                resultFragment.type = "10";
                break;
            case "电视":
                resultFragment.type = "3";
                break;
            case "直播":
                resultFragment.type = "15";
                break;
        }
        return resultFragment;
    }

    /**
     * Must run after initView, because refreshLayout is created there. It restarts at page 1 and
     * clears the no-more-data flag that an earlier final page may have set, so load-more works
     * again for the new keyword.
     */
    public void updateKeyword(String keyword) {
        this.keyWord = keyword;
        pageIndex = 1;
        refreshLayout.setNoMoreData(false);
        getData(keyWord);
    }

    @Override
    public void initView() {
        loadingView = findViewById(R.id.mLoadingView);
        recyclerView = findViewById(R.id.recyclerView);
        refreshLayout = findViewById(com.convergent.tools.R.id.refreshLayout);
        invoker = new SearchDataInvoker(this);
        showStateView("loading", false);
        initRecycler();
        initRefresh();
        getData(keyWord);
    }

    /**
     * An empty or null keyword sends nothing. Otherwise the keyword is saved as search history and
     * copied, with the type, onto the active adapter before every request, including each
     * load-more page.
     */
    private void getData(String keyWords) {
        if (!TextUtils.isEmpty(keyWords)) {
            invoker.saveSeachData(keyWords);
            if ("15".equals(type)) {
                searchResultLiveAdapter.keyWord = keyWords;
                searchResultLiveAdapter.type = type;
            } else {
                searchResultAdapter.keyWord = keyWords;
                searchResultAdapter.type = type;
            }
            // This fragment is the callback, so the reply arrives in onSuccess or onError and is
            // handled with whatever pageIndex is at that moment.
            invoker.searchByesList(keyWords, type, pageIndex, perPage, this);
        }
    }

    private void initRefresh() {
        // Pull-to-refresh is turned off; only load-more at the bottom is used, and each time it
        // fires it asks for the next page.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                pageIndex++;
                getData(keyWord);
            }
        });
    }

    private void initRecycler() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        if ("15".equals(type)) {
            searchResultLiveAdapter = new SearchResultLiveAdapter(R.layout.adaptor_search_live_result);
            searchResultLiveAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
            searchResultLiveAdapter.bindToRecyclerView(recyclerView);
        } else {
            searchResultAdapter = new SearchResultAdapter(R.layout.adaptor_search_result);
            searchResultAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
            searchResultAdapter.bindToRecyclerView(recyclerView);
        }
        // The empty view shows a local placeholder: an empty url is passed, and the drawable
        // argument supplies the image.
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.empty_new, null);
        ImageView imageView = emptyView.findViewById(R.id.imageView);
        GlideUtils.loadUrl("", imageView, null, getResources().getDrawable(R.drawable.no_content_search));
        if ("15".equals(type)) {
            searchResultLiveAdapter.setEmptyView(emptyView);
            searchResultLiveAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                    // The item is taken from the adapter's own list at the clicked position.
                    SearchByesitem item = (SearchByesitem) baseQuickAdapter.getData().get(i);
                    ArticleItem articleItem = new ArticleItem();
                    if (item != null) {
                        articleItem.setType(item.type);
                        articleItem.setTitle(item.title);
                        articleItem.setUrl(item.url);
                        articleItem.setLogo(item.logo);
                        articleItem.setId(item.docId);
                        articleItem.setCatalogId(item.catalogId);
                        // Big-image style is set only when the server config's content_list_images
                        // value equals "4".
                        articleItem.isBigImageStyle = AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity()).getContent_list_images().equals("4");
                        NewsItemClickUtils.OpenItemNewsHandle(getActivity(), item.type, articleItem, new CatalogItem());
                        // The browse statistic is sent only when the tenantid string resource
                        // equals this value. The channel id is the item's catalog id as text, or
                        // "0" when that text is empty.
                        if ("sydst".equals(getResources().getString(R.string.tenantid))) {
                            PageInfoBean bean = new PageInfoBean();
                            String channelId = TextUtils.isEmpty("") ? articleItem.getCatalogId() + "" : "";
                            bean.setChannelId(TextUtils.isEmpty(channelId) ? "0" : channelId);
                            bean.setContentId(articleItem.getId() + "");
                            bean.setContentType(articleItem.getType());
                            bean.setPubTime(item.publishdate_format);
                            bean.setTitle(articleItem.getTitle());
                            bean.setUrl(articleItem.getUrl());
                            SdkRun.addTask(() -> UarStatisticsUtils.statisticsBrowseOpen(bean, null));
                        }
                    }

                }
            });

        } else {
            searchResultAdapter.setEmptyView(emptyView);
            searchResultAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                    SearchByesitem item = (SearchByesitem) baseQuickAdapter.getData().get(i);
                    ArticleItem articleItem = new ArticleItem();
                    if (item != null) {
                        articleItem.setType(item.type);
                        articleItem.setTitle(item.title);
                        articleItem.setUrl(item.url);
                        articleItem.setLogo(item.logo);
                        articleItem.setId(item.docId);
                        articleItem.setCatalogId(item.catalogId);
                        articleItem.isBigImageStyle = AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity()).getContent_list_images().equals("4");
                        // Results with type code "3" open VideoTelevisionDetailActivity directly
                        // with an empty CatalogItem. Every other type goes through
                        // NewsItemClickUtils, as in the live list.
                        if ("3".equals(type)){
                            Intent intent = new Intent();
                            intent.putExtra("catalog", new CatalogItem());
                            intent.setClass(requireContext(), VideoTelevisionDetailActivity.class);
                            intent.putExtra("type", item.type);
                            intent.putExtra("data", articleItem);
                            startActivity(intent);
                        }else {
                            NewsItemClickUtils.OpenItemNewsHandle(getActivity(), item.type, articleItem, new CatalogItem());
                        }

                        if ("sydst".equals(getResources().getString(R.string.tenantid))) {
                            PageInfoBean bean = new PageInfoBean();
                            String channelId = TextUtils.isEmpty("") ? articleItem.getCatalogId() + "" : "";
                            bean.setChannelId(TextUtils.isEmpty(channelId) ? "0" : channelId);
                            bean.setContentId(articleItem.getId() + "");
                            bean.setContentType(articleItem.getType());
                            bean.setPubTime(item.publishdate_format);
                            bean.setTitle(articleItem.getTitle());
                            bean.setUrl(articleItem.getUrl());
                            SdkRun.addTask(() -> UarStatisticsUtils.statisticsBrowseOpen(bean, null));
                        }

                    }

                }
            });

        }
    }

    @Override
    public int getLayoutResID() {
        return R.layout.fragment_search_result;
    }

    @Override
    public void success(SearchMsgReciver msgReciver) {

    }

    @Override
    public void onError() {
        // Rolls the page back so the next load-more asks for the same page again. For example, a
        // failed page 3 sets pageIndex to 2, and the next scroll raises it to 3 again. Page 1 is
        // never lowered.
        if (pageIndex > 1) {
            pageIndex--;
        }
        closeStateView();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }


    @Override
    public void fault(@org.jetbrains.annotations.Nullable Object message) {

    }

    @Override
    public void onSuccess(SearchByesItemResult result) {
        // The loading view and both footer states are closed first, whatever the result holds.
        closeStateView();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if (result != null) {
            // Page 1 replaces the list and later pages append to it, so once updateKeyword resets
            // pageIndex, results for a new keyword replace the old ones instead of mixing with
            // them.
            if (pageIndex == 1) {
                if ("15".equals(type)) {
                    searchResultLiveAdapter.getData().clear();
                    searchResultLiveAdapter.getData().addAll(result.data.getMeta());
                } else {
                    searchResultAdapter.getData().clear();
                    searchResultAdapter.getData().addAll(result.data.getMeta());
                }
            } else {
                if ("15".equals(type)) {
                    searchResultLiveAdapter.getData().addAll(result.data.getMeta());
                } else {
                    searchResultAdapter.getData().addAll(result.data.getMeta());
                }
            }
            // When haveMore is false, the footer switches to no-more-data and load-more stops
            // until updateKeyword clears that flag.
            if (result.haveMore()) {
                refreshLayout.finishLoadMore();

            } else {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }

        } else {
            // A null result empties the list, which makes the adapter show the empty view.
            if ("15".equals(type)) {
                searchResultLiveAdapter.getData().clear();
            } else {
                searchResultAdapter.getData().clear();
            }
        }

        // The lists were changed through getData() directly, so a full notifyDataSetChanged is
        // needed to redraw them.
        if ("15".equals(type)) {
            searchResultLiveAdapter.notifyDataSetChanged();
        } else {
            searchResultAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // invoker stays null if initView never ran; otherwise the invoker built there is released.
        if (invoker != null) invoker.destory();
    }
}
