/*
 * Shows a paged list of the current user's small-video items, filtered by a status passed in
 * through the fragment arguments and loaded from the CMS API. Pull-to-refresh and the retry tap
 * reset page to 1, while load-more increments it, and every path ends in getListData. Refresh and
 * load-more switch off both gestures until the response or failure callback turns them back on, so
 * a second gesture cannot start another request while one is pending. The callback replaces the
 * adapter list on page 1 and appends on later pages, and it shows a state view for empty or failed
 * first pages. Taps on a row either open the shared componentItem or hand the whole list to
 * TikTokActivity.
 */
package com.fenralia.app.newsmodule.fragment.baoliao.frag;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.torvarex.project.shanshipin.activity.TikTokActivity;
import com.fenralia.app.model.component.ComponentItem;
import com.fenralia.app.model.fragment.BaseFragment;
import com.fenralia.app.model.news.BaoLiaoListModel;
import com.fenralia.app.model.news.BaoLiaoMeta;
import com.fenralia.app.model.view.RecyclerViewHF;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.fragment.baoliao.OnItemClickListener;
import com.fenralia.app.newsmodule.fragment.baoliao.adapter.QCMySmallVideoListAdapter;
import com.fenralia.app.newsmodule.fragment.baoliao.api.CMSApi;
import com.fenralia.app.newsmodule.fragment.baoliao.model.BaoLiaoMetaXKt;
import com.fenralia.app.newsmodule.fragment.baoliao.model.add.SmallVideoListReturnData;
import com.fenralia.app.newsmodule.utils.ComponentClickUtils;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.user.model.UserInfo;
import com.fenralia.app.view.XSmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as the refresh and load-more listener for ptrLayout and as the adapter's item-click
 * listener.
 */
public class MySmallVideoListFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener, OnItemClickListener {

    private TextView tvBaoLiaoJump;
    /**
     * Filter value read from the "status" argument and sent unchanged with every list request; it
     * stays null when no arguments were set.
     */
    private String status;
    /**
     * One-based number of the page last requested; refresh and retry set it to 1, load-more raises
     * it, and a failed later page lowers it again.
     */
    private int page = 1;
    private int perPage = 20;
    private RecyclerViewHF recyclerView;
    private XSmartRefreshLayout ptrLayout;
    private QCMySmallVideoListAdapter adapter;

    @Override
    public int getLayoutResID() {
        return R.layout.my_baoliao_list_layout;
    }

    /**
     * Reads status before delegating to the base class, so the value is already set for any list
     * request made afterwards.
     */
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        if (getArguments() != null) {
            status = getArguments().getString("status");
        }
        return super.onCreateView(layoutInflater, viewGroup, bundle);
    }

    @Override
    public void initView() {
        // Passes the base class's root view to the private overload below.
        initView(mRootView);
    }

    /**
     * Starts the first page load once the base class has finished its own setup.
     */
    protected void initOther() {
        super.initOther();
        getListData();
    }

    /**
     * Puts the status in the argument bundle under the same key onCreateView reads, so it survives
     * when Android recreates the fragment.
     */
    public static MySmallVideoListFragment newInstance(String str) {
        Bundle bundle = new Bundle();
        bundle.putString("status", str);
        MySmallVideoListFragment fragment = new MySmallVideoListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void initView(View mRootView) {
        recyclerView = mRootView.findViewById(R.id.mRecyclerView);
        // With no item animator, whole-list replacements and appends appear without change
        // animations.
        recyclerView.setItemAnimator(null);
        ptrLayout = mRootView.findViewById(R.id.ptrLayout);
        ptrLayout.setEnableRefresh(true);
        ptrLayout.setEnableLoadMore(true);
        ptrLayout.setOnRefreshListener(this);
        ptrLayout.setOnLoadMoreListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Passing this as the listener routes row taps to onClick(int).
        adapter = new QCMySmallVideoListAdapter(getActivity(), this);
        recyclerView.setAdapter(adapter);
        tvBaoLiaoJump = mRootView.findViewById(R.id.tv_bao_liao_jump);
        tvBaoLiaoJump.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ComponentClickUtils.OpenItemComponent(getContext(), componentItem, null);
            }
        });

        // Highlight the "click to see more" part of the hint with the app theme color
        Pattern pattern = Pattern.compile("(?i)点击查看更多");
        String text = "已无更多我的小视频，点击查看更多其他小视频";
        Matcher matcher = pattern.matcher(text);
        Map<String, String> map = new HashMap<>();
        // Each distinct match goes into the map once, so every matched phrase is wrapped only
        // once; here the phrase occurs once, giving one entry whose text is swapped for the
        // font-tagged version before Html.fromHtml renders it.
        while (matcher.find()) {
            map.put(matcher.group(), matcher.group());
        }
        for (Map.Entry<String, String> entry : map.entrySet()) {
            text = text.replaceAll(entry.getKey(), this.replaceString(entry.getKey()));
        }
        tvBaoLiaoJump.setText(Html.fromHtml(text));

        // The inherited loadingView is anchored above the jump hint so the state view does not
        // cover it.
        showStateView("loading", false);
        loadingView = mRootView.findViewById(R.id.loadingLayout);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) loadingView.getLayoutParams();
        layoutParams.addRule(RelativeLayout.ABOVE, R.id.tv_bao_liao_jump);
        loadingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap during loading is ignored to avoid a duplicate request; otherwise the list
                // restarts from page 1.
                if (!currentState.equals("loading")) {
                    page = 1;
                    showStateView("loading", false);
                    getListData();
                }
            }
        });
    }

    @Override
    public void onLoadMore(final RefreshLayout refreshLayout) {
        // Both gestures stay off until the callback finishes; for example, after page 2 this
        // requests page 3.
        ptrLayout.setEnableLoadMore(false);
        ptrLayout.setEnableRefresh(false);
        page++;
        getListData();
    }

    @Override
    public void onRefresh(final RefreshLayout refreshLayout) {
        ptrLayout.setEnableLoadMore(false);
        ptrLayout.setEnableRefresh(false);
        // The no-more footer is hidden because page 1 will replace the whole list and may have
        // more pages after it.
        page = 1;
        recyclerView.hideNoMoreDataFooter();
        getListData();
    }

    private void getListData() {
        // Sends the tenant id from resources, the current user's id, the status, the fixed "8",
        // the page and the page size.
        CMSApi.getBlApi().getMySmallVideoList(getString(R.string.tenantid), UserInfo.getUserInfo(requireContext()).userid, status, "8", page, perPage)
                .enqueue(new Callback<SmallVideoListReturnData>() {
                    @Override
                    public void onResponse(Call<SmallVideoListReturnData> call, Response<SmallVideoListReturnData> response) {
                        // A detached fragment has no views to update, so the response is dropped.
                        if (MySmallVideoListFragment.this.getActivity() == null) {
                            return;
                        }
                        SmallVideoListReturnData responseBody = response.body();
                        // Both indicators are finished because either gesture may have started
                        // this request; load-more is decided from the page counts below.
                        ptrLayout.finishRefresh();
                        ptrLayout.finishLoadMore();
                        ptrLayout.setEnableRefresh(true);
                        try {
                            // Success needs a body, return code "0000" and non-null returnData.
                            // Anything else shows the no-content state on page 1; a later page
                            // steps back so load-more can try it again.
                            if (responseBody != null && "0000".equals(responseBody.getReturnCode()) && responseBody.getReturnData() != null) {
                                // With page 2 of 3 pages there is more to load; with page 3 of 3
                                // the footer is shown and load-more stays off.
                                boolean hasMore = responseBody.getReturnData().page < responseBody.getReturnData().pages;
                                if (!hasMore) {
                                    recyclerView.showNoMoreDataFooter();
                                }
                                ptrLayout.setEnableLoadMore(hasMore);
                                // The first page replaces the list, and an empty or null
                                // revelations list shows the no-content state.
                                if (page == 1) {
                                    adapter.setList(responseBody.getReturnData().revelations);
                                    if ((responseBody.getReturnData() != null && responseBody.getReturnData().revelations != null) && responseBody.getReturnData().revelations.size() != 0) {
                                        closeStateView();
                                    } else {
                                        showStateView("noContent", false);
                                        tvBaoLiaoJump.setVisibility(View.GONE);
                                    }
                                } else {
                                    adapter.addList(responseBody.getReturnData().revelations);
                                }
                            } else if (page == 1) {
                                showStateView("noContent", false);
                            } else {
                                page--;
                                ptrLayout.setEnableLoadMore(true);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            tvBaoLiaoJump.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailure(Call<SmallVideoListReturnData> call, Throwable t) {
                        // On a network failure both gestures come back; page 1 shows the network
                        // state, whose tap retries, while a later page steps back so the next
                        // load-more asks for the same page.
                        ptrLayout.setEnableLoadMore(true);
                        ptrLayout.setEnableRefresh(true);
                        ptrLayout.finishRefresh();
                        ptrLayout.finishLoadMore();
                        if (page == 1) {
                            showStateView("network", false);
                            tvBaoLiaoJump.setVisibility(View.VISIBLE);
                        } else {
                            page--;
                            closeStateView();
                        }
                        tvBaoLiaoJump.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Once the current page reaches the last page and the more-tipoff flag is "1", one BaoLiaoMeta
     * of type 1 is appended, which onClick treats as a jump row.
     */
    private void howShowJump(BaoLiaoListModel baoLiaoListModel) {
        if (baoLiaoListModel.getData().getPaging().getCurrentPage() >= baoLiaoListModel.getData().getPaging().getLastPage()
                && "1".equals(baoLiaoListModel.getData().getMore_tipoff().getIs_turn_more_tipoff())) {
            BaoLiaoMeta baoLiaoMeta = new BaoLiaoMeta();
            baoLiaoMeta.setBaoLiaoMetaType(1);
            ArrayList<BaoLiaoMeta> metas = new ArrayList<>();
            metas.add(baoLiaoMeta);
            adapter.addList(metas);
        }
        tvBaoLiaoJump.setVisibility(View.GONE);
    }

    /**
     * Wraps the text in a font tag using the color from the server config, which Html.fromHtml
     * applies when rendering.
     */
    private String replaceString(String string) {
        return "<font color=\"" + AppFactoryGlobalConfig.getAppServerConfigInfo(getContext()).getColor() + "\" font-size=\"16px\">" + string + "</font>";
    }

    /**
     * Shared by the jump hint and type-1 rows; it is built with the default constructor.
     */
    private ComponentItem componentItem = new ComponentItem();

    @Override
    public void onClick(int position) {
        // Type-1 rows open componentItem; other rows convert the full adapter list to article
        // items and start TikTokActivity at the tapped position with the current page.
        if (adapter.getData(position).getBaoLiaoMetaType() == 1) {
            ComponentClickUtils.OpenItemComponent(getContext(), componentItem, null);
        } else {
            TikTokActivity.Companion.startActivity(requireActivity(), BaoLiaoMetaXKt.parse2ArticleItem(adapter.list), position, "", page, 0, true);
        }
    }

    private void buildComponentItem() {
    }

}
