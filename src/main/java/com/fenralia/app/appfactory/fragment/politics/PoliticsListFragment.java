/*
 * Shows the signed-in user's politics items for the catalog passed in the arguments as a paged,
 * pull-to-refresh list. onRefresh resets the page to 1 and onLoadMore increments it; both disable
 * the refresh and load-more gestures and then call getCollectionData. That method's observer
 * re-enables the gestures, replaces or appends adapter rows, and turns load-more on or off from
 * the paging info. On error the page counter steps back, so the next load asks for the same page
 * again. Tapping a row opens its detail screen.
 */
package com.fenralia.app.appfactory.fragment.politics;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.fenralia.app.appfactory.R;
import com.fenralia.app.model.fragment.BaseNavigateFragment;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.fragment.baoliao.TransUtils;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.user.controller.BaseController;
import com.fenralia.app.user.model.UserInfo;
import com.fenralia.app.user.utils.RxUtils;
import com.fenralia.app.view.XSmartRefreshLayout;
import com.dralania.activity.PoliticsItemDetailActivity;
import com.dralania.model.list.PoliticListListResult;
import com.dralania.model.list.PoliticsListItem;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;
import java.util.Objects;

public class PoliticsListFragment extends BaseNavigateFragment implements AdapterView.OnItemClickListener, OnRefreshListener, OnLoadMoreListener {

    private XSmartRefreshLayout ptrLayout;
    private SwipeMenuListView listView;
    private PoliticsListAdapter adapter;
    private CatalogItem catalogItem;
    private TextView emptyTipsText;
    /**
     * The 1-based page for the next request: reset by onRefresh, incremented by onLoadMore and
     * rolled back on error.
     */
    private int page = 1;
    /**
     * Rows requested per page.
     */
    private int perPage = 20;

    @Override
    public void initView() {
        // Needs a parcelable under "catalogItem"; its politics type filters the request, and it is
        // handed on to the detail screen.
        catalogItem = (CatalogItem) getArguments().getParcelable("catalogItem");
        this.loadingView = findViewById(R.id.mLoadingView);
        emptyTipsText = (TextView) findViewById(R.id.emptyTipsText);
        ptrLayout = (XSmartRefreshLayout) findViewById(R.id.mXSmartRefreshLayout);
        listView = (SwipeMenuListView) findViewById(R.id.mCatalogContentItemListView);
        ptrLayout.setEnableRefresh(true);
        ptrLayout.setEnableLoadMore(true);
        ptrLayout.setOnRefreshListener(this);
        ptrLayout.setOnLoadMoreListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        adapter = new PoliticsListAdapter(getActivity());
        listView.setAdapter(adapter);
        listView.setSwipeDirection(SwipeMenuListView.DIRECTION_LEFT);
        listView.setOnItemClickListener(this);
        // The loading state stays up until the first response or error replaces it.
        showStateView("loading", false);
        // The first load goes through the refresh path so it starts at page 1.
        this.onRefresh(ptrLayout);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.fragment_collection_list;
    }

    protected void getCollectionData() {
        final UserInfo userInfo = UserInfo.getUserInfo(getActivity());
        // Logged-out users get no request, only the empty state.
        if (userInfo.isLogin()) {
            // Sends the user id, page, page size and the catalog's politics type, with the two
            // empty strings sent as they are.
            DataInvokeUtil.getLanmeLorApi().getMyPoliticsList(userInfo.getUserid(), "", page, perPage, "", catalogItem.getPolitics_type())
                    .compose(TransUtils.fastJSonTransform(PoliticListListResult.class))
                    .compose(RxUtils.schedulersTransformer())
                    .subscribe(Objects.requireNonNull(new BaseController()).new BaseObserver<PoliticListListResult>() {
                        @Override
                        public void onNext(PoliticListListResult result) {
                            // Every successful response clears the state view, ends both spinners
                            // and re-enables refresh; load-more is re-enabled only further down.
                            closeStateView();
                            ptrLayout.finishRefresh();
                            ptrLayout.finishLoadMore();
                            ptrLayout.setEnableRefresh(true);
                            // When the state is false or the data or meta is null, the rows stay
                            // unchanged and load-more stays disabled from when the request began.
                            if (result.isState()) {
                                if (result.getData() != null) {
                                    if (result.getData().getMeta() != null) {
                                        // There are more pages when lastPage is above the current
                                        // page: with lastPage 3, page 2 gives true and page 3
                                        // gives false.
                                        boolean hasNet = result.getData().getPaging().getLastPage() > result.getData().getPaging().getPage();
                                        ptrLayout.setEnableLoadMore(hasNet);
                                        List<PoliticsListItem> metas = result.getData().getMeta();
                                        // The first page replaces all rows, so a refresh drops the
                                        // old ones. An empty first page shows the no-content tip
                                        // and leaves the adapter untouched.
                                        if (page == 1) {
                                            if (metas.size() == 0) {
                                                emptyTipsText.setText(R.string.nopolitics);
                                                showStateView("noContent", false);
                                            } else {
                                                adapter.setMetas(metas);
                                            }
                                        } else {
                                            // Later pages are appended, even when they are empty.
                                            adapter.addMetas(metas);
                                        }
                                    }
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Undoes the increment from onLoadMore so the next load asks for the
                            // same page; page 1 stays at 1.
                            if (page > 1) {
                                page--;
                            }
                            // Both gestures come back so the user can retry either way.
                            ptrLayout.setEnableLoadMore(true);
                            ptrLayout.setEnableRefresh(true);
                            ptrLayout.finishRefresh();
                            ptrLayout.finishLoadMore();
                            emptyTipsText.setText(R.string.nopolitics);
                            showStateView("network", true);
                        }
                    });
        } else {
            this.showStateView("noContent", false);
            emptyTipsText.setText(R.string.nopolitics);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The click position is used directly as an index into the adapter's rows.
        PoliticsListItem dataItem = adapter.getMeta(position);
        PoliticsItemDetailActivity.startActivity(dataItem.getId(), getContext(), dataItem.getShareUrl(), catalogItem);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Both gestures are disabled while a request is in flight, so a second request cannot
        // change the page before the first returns.
        ptrLayout.setEnableLoadMore(false);
        ptrLayout.setEnableRefresh(false);
        // Incremented before the request, and onError reverts it.
        page++;
        getCollectionData();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        ptrLayout.setEnableLoadMore(false);
        ptrLayout.setEnableRefresh(false);
        // Resetting to 1 makes the response replace the rows instead of appending.
        page = 1;
        getCollectionData();
    }
}
