/*
 * getInstance keeps the keyword, and initView sets up the list, its empty view and its tap
 * handling before it runs the first search. Each search, the first one or one from updateKeyword,
 * drops the running invoker and starts a fresh one. This fragment gets the answer in resultData,
 * which replaces the whole list. Only the app part of the answer is used here.
 */
package com.fenralia.app.appfactory.fragment.search;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenralia.app.appfactory.R;
import com.fenralia.app.assembly.util.GlideUtils;
import com.fenralia.app.model.fragment.BaseFragment;
import com.fenralia.app.newsmodule.model.SearchAppResult;
import com.fenralia.app.newsmodule.model.SearchMsgReciver;
import com.fenralia.app.newsmodule.utils.SearchDataInvoker;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;

import java.util.ArrayList;

/**
 * The "应用" tab of the search results (shown when the server's config search_thirdparty is 1):
 * the services whose name holds the keyword; a tap opens the service's link.
 */
public class SearchAppFragment extends BaseFragment implements SearchDataInvoker.SearchCallBack {

    private String keyWord;
    private SearchDataInvoker searchDataInvoker;
    private BaseQuickAdapter<SearchAppResult.AppItem, BaseViewHolder> adapter;

    public static SearchAppFragment getInstance(String keyWord) {
        SearchAppFragment fragment = new SearchAppFragment();
        fragment.keyWord = keyWord;
        return fragment;
    }

    @Override
    public int getLayoutResID() {
        return R.layout.fragment_search_result;
    }

    @Override
    public void initView() {
        loadingView = findViewById(R.id.mLoadingView);
        // This layout's recycler_huanghehao view is hidden on this tab.
        findViewById(R.id.recycler_huanghehao).setVisibility(View.GONE);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new BaseQuickAdapter<SearchAppResult.AppItem, BaseViewHolder>(R.layout.item_search_app) {
            @Override
            protected void convert(BaseViewHolder helper, SearchAppResult.AppItem item) {
                ((TextView) helper.getView(R.id.text_name)).setText(item.name);
                GlideUtils.loadUrl(item.logo, (ImageView) helper.getView(R.id.img_logo), null,
                        AppFactoryGlobalConfig.getDefaultImageLoadDrawable());
            }
        };
        adapter.bindToRecyclerView(recyclerView);
        // The adapter shows this whenever the list is empty, also after a search with no usable
        // answer.
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.empty_new, null);
        ((ImageView) emptyView.findViewById(R.id.imageView)).setImageResource(R.drawable.no_content_search);
        adapter.setEmptyView(emptyView);
        adapter.setOnItemClickListener((a, view, position) -> {
            SearchAppResult.AppItem item = adapter.getItem(position);
            // Items without a link are ignored; the link opens through the system with
            // ACTION_VIEW.
            if (item != null && !TextUtils.isEmpty(item.url)) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.url)));
            }
        });
        searchDataInvoker = new SearchDataInvoker(null);
        getData();
    }

    public void updateKeyword(String keyword) {
        keyWord = keyword;
        getData();
    }

    private void getData() {
        // Before initView the invoker is null, so an early updateKeyword only stores the keyword,
        // and initView's first search then uses it.
        if (keyWord == null || searchDataInvoker == null) return;
        // the search before is dropped: a late answer for an older keyword can't replace this one's
        searchDataInvoker.destory();
        searchDataInvoker = new SearchDataInvoker(null);
        searchDataInvoker.searchNewsAndApp(keyWord, 1, 3, false, true, this, null);
    }

    @Override
    public void resultData(SearchMsgReciver searchMsgReciver, SearchAppResult searchAppResult) {
        // A missing result, data or meta gives an empty list, so the apps of the old keyword never
        // stay on screen.
        if (searchAppResult != null && searchAppResult.data != null && searchAppResult.data.meta != null) {
            adapter.setNewData(searchAppResult.data.meta);
        } else {
            adapter.setNewData(new ArrayList<>());
        }
    }

    @Override
    public void fault() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the search that is still running when the fragment goes away.
        if (searchDataInvoker != null) searchDataInvoker.destory();
    }
}
