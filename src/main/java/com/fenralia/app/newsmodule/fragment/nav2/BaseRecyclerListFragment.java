/*
 * Gives catalog list pages their shared setup. initArgs resolves which catalog to show. initView
 * then wires the recycler, the adapter and the refresh layout, and starts in the loading state.
 * addComponent adds, updates or removes one header of components above the rows. Subclasses supply
 * the adapter and layout manager and use pageIndex and perPageSize for paging.
 */
package com.fenralia.app.newsmodule.fragment.nav2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.model.component.ComponentItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.model.view.RecyclerViewHF;
import com.fenralia.app.nav2.fragment.HqyNavFragment;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.activity.microlive.BaseRecyclerAdapter;
import com.fenralia.app.newsmodule.view.ComponentContainer;
import com.fenralia.app.view.XSmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * A navigation page that is one pull-to-refresh list of a catalog ("id", "catalog" arguments),
 * paged by pageIndex / perPageSize, with the catalog's components above the rows and a record
 * button (img_record, hidden until a subclass shows it). Subclasses give the adapter and the
 * layout manager and load the pages.
 */
public abstract class BaseRecyclerListFragment<A extends BaseRecyclerAdapter> extends HqyNavFragment
        implements OnRefreshListener, OnLoadMoreListener {

    protected RecyclerViewHF recyclerView;
    protected A recyclerAdapter;
    protected XSmartRefreshLayout refreshLayout;
    protected View img_record;
    /**
     * The paging counter starts at 1, not 0.
     */
    protected int pageIndex = 1;
    protected int perPageSize = 20;
    protected String catalogID;
    protected CatalogItem catalogItem;
    /**
     * Kept only while the list shows a components header, so that later calls can update or remove
     * that same header.
     */
    private ComponentContainer componentContainer;

    public abstract A getRecyclerAdapter();

    public abstract RecyclerView.LayoutManager getLayoutManager();

    @Override
    public int getLayoutResID() {
        return R.layout.fragment_base_recycler_list;
    }

    @Override
    protected void initArgs() {
        super.initArgs();
        if (getFragmentArguments() != null) {
            catalogItem = getFragmentArguments().getParcelable("catalog");
            catalogID = getFragmentArguments().getString("id");
        }
        // An explicit "id" argument wins. The catalog's catid is used only when no id was passed.
        if (catalogID == null && catalogItem != null) {
            catalogID = catalogItem.getCatid();
        }
    }

    @Override
    public void initView() {
        recyclerView = findViewById(R.id.recyclerView);
        refreshLayout = findViewById(R.id.refreshLayout);
        img_record = findViewById(R.id.img_record);
        // The layout manager is set before the adapter, so the recycler can lay out the adapter's
        // rows as soon as the adapter is attached.
        recyclerView.setLayoutManager(getLayoutManager());
        // getRecyclerAdapter is called here, after the views exist, and its result is kept in
        // recyclerAdapter for subclasses.
        recyclerAdapter = getRecyclerAdapter();
        recyclerView.setAdapter(recyclerAdapter);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        initStateView();
        // The page opens in the loading state until a subclass's data replaces it.
        showStateView(TYPE_LOADING, false);
    }

    /** Shows the catalog's components above the list rows; an empty list removes them. */
    protected void addComponent(List<ComponentItem> componentItems) {
        // Null and empty lists are treated alike: any existing header is removed and the field is
        // cleared, so a later non-empty list builds a fresh container.
        if (componentItems == null || componentItems.isEmpty()) {
            if (componentContainer != null) {
                recyclerView.removeHeaderView(componentContainer);
                componentContainer = null;
            }
            return;
        }
        // The container is created and added as a header only once; later calls just refresh its
        // components.
        if (componentContainer == null) {
            componentContainer = new ComponentContainer(getContext());
            recyclerView.addHeaderView(componentContainer);
        }
        componentContainer.updateComponent(componentItems);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
    }
}
