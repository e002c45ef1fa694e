/*
 * Shows the signed-in user's saved items in a swipe-to-delete list with pull-to-refresh and paged
 * loading, and opens an item's detail when it is tapped. Refresh and load-more both go through
 * getCollectionData, which uses the page and keyWord fields and either replaces or appends to the
 * metas list that the adapter also displays. An edit mode, switched through showListSelectView,
 * turns taps into selection toggles and backs batch delete or clear; results are reported back by
 * casting the host to UserCollectionListActivity. Short-video items need an extra detail fetch,
 * whose result arrives in success.
 */
package com.fenralia.app.appfactory.fragment.collection;

import android.os.Parcelable;
import android.util.Pair;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.torvarex.project.shanshipin.bean.OtherItem;
import com.fenralia.app.appfactory.R;
import com.fenralia.app.appfactory.activity.collection.UserCollectionListActivity;
import com.fenralia.app.model.fragment.BaseNavigateFragment;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.ArticleItemReciver;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.fragment.baoliao.TransUtils;
import com.fenralia.app.newsmodule.model.collection.BaseMode;
import com.fenralia.app.newsmodule.model.collection.CollectionListMode;
import com.fenralia.app.newsmodule.model.collection.CollectionMeta;
import com.fenralia.app.newsmodule.utils.NewsDetailInvoker;
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils;
import com.fenralia.app.newsmodule.utils.ToastUtil;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.user.controller.BaseController;
import com.fenralia.app.user.model.UserInfo;
import com.fenralia.app.user.utils.RxUtils;
import com.fenralia.app.view.XSmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class CollectionListFragment extends BaseNavigateFragment implements AdapterView.OnItemClickListener, OnRefreshListener, OnLoadMoreListener, SwipeMenuListView.OnMenuItemClickListener, DataInvokeCallBack<ArticleItemReciver> {

    private XSmartRefreshLayout ptrLayout;
    private SwipeMenuListView listView;
    private CollectionListAdapter adapter;
    private TextView emptyTipsText;
    /**
     * This 1-based page is used by the next request: onRefresh resets it to 1, onLoadMore advances
     * it, and a failed request steps it back.
     */
    private int page = 1;
    private int perPage = 20;
    /**
     * This is the same instance the adapter was built with, so every change here is followed by
     * notifyDataSetChanged.
     */
    private List<CollectionMeta> metas = new ArrayList<>();

    /**
     * The search term is sent with every page request and kept across load-more, so later pages
     * stay filtered.
     */
    public String keyWord = "";

    @Override
    public void initView() {

        loadingView = findViewById(R.id.mLoadingView);
        emptyTipsText = (TextView) findViewById(R.id.emptyTipsText);

        ptrLayout = (XSmartRefreshLayout) findViewById(R.id.mXSmartRefreshLayout);
        listView = (SwipeMenuListView) findViewById(R.id.mCatalogContentItemListView);

        ptrLayout.setEnableRefresh(true);//启用刷新
        ptrLayout.setEnableLoadMore(true);//启用加载
        ptrLayout.setOnRefreshListener(this);
        ptrLayout.setOnLoadMoreListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        adapter = new CollectionListAdapter(getActivity(), metas);
        listView.setAdapter(adapter);
        listView.setOnMenuItemClickListener(this);
        // The swipe menu opens only on a left swipe; its item 0 is handled as delete in
        // onMenuItemClick.
        listView.setSwipeDirection(SwipeMenuListView.DIRECTION_LEFT);
        listView.setOnItemClickListener(this);
        // The loading state stays until the first response closes it or replaces it with an empty
        // or network state.
        showStateView("loading", false);
        newsDetailDataInvoker = new NewsDetailInvoker(this);
    }

    /**
     * Switches every row into or out of edit mode; leaving edit mode also clears all selections,
     * so rows are not still selected on re-entry.
     */
    public void showListSelectView(boolean isSelect) {
        for (int i = 0; i < metas.size(); i++) {
            metas.get(i).setEdit(isSelect);
            if (!isSelect) {
                metas.get(i).setSelect(false);
            }
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    public int getLayoutResID() {
        return R.layout.fragment_collection_list;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page 1 is reloaded each time the fragment resumes, so changes made while it was hidden
        // appear on return.
        onRefresh(ptrLayout);
    }

    public void onKeywordSearch(String keyword) {
        keyWord = keyword;
        onRefresh(ptrLayout);
    }

    /**
     * 获取收藏列表
     */
    protected void getCollectionData() {
        UserInfo userInfo = UserInfo.getUserInfo(getActivity());
        // Only a signed-in user is queried; otherwise the empty state is shown without a request.
        if (userInfo.isLogin()) {
            DataInvokeUtil.getLanmeLorApi().getCollectionList(userInfo.getUserid(), page, perPage, keyWord)
                    .compose(TransUtils.fastJSonTransform(CollectionListMode.class))
                    .compose(RxUtils.schedulersTransformer())
                    .subscribe(new BaseController().new BaseObserver<CollectionListMode>() {
                        @Override
                        public void onNext(CollectionListMode articleListMode) {

                            closeStateView();
                            ptrLayout.finishRefresh();
                            ptrLayout.finishLoadMore();
                            // Refresh is re-enabled here because onRefresh and onLoadMore turned
                            // it off to block overlapping requests; load-more is re-enabled below
                            // only when more pages exist.
                            ptrLayout.setEnableRefresh(true);

                            if (articleListMode.isState()) {
                                // More pages exist while the reported last page is beyond the
                                // current one. For example, page 2 with lastPage 3 allows loading,
                                // but page 3 of 3 does not.
                                boolean canLoadMore = articleListMode.getPaging().getLastPage() > articleListMode.getPaging().getPage();
                                // New rows copy the edit flag of the first existing row, so a page
                                // loaded during edit mode shows selection buttons like the rest.
                                boolean isEdit = metas.size() > 0 ? metas.get(0).isEdit() : false;
                                ptrLayout.setEnableLoadMore(canLoadMore);
                                if (articleListMode.getData() != null && articleListMode.getData().getMeta() != null) {
                                    // This local list shadows the field, which is why the field is
                                    // written as CollectionListFragment.this.metas below.
                                    List<CollectionMeta> metas = articleListMode.getData().getMeta();
                                    for (int i = 0; i < metas.size(); i++) {
                                        metas.get(i).setEdit(isEdit);
                                    }
                                    // Page 1 replaces the whole list and shows the empty state
                                    // when nothing came back; later pages are appended.
                                    if (page == 1) {
                                        if (metas.size() == 0) {
                                            CollectionListFragment.this.metas.clear();
                                            adapter.notifyDataSetChanged();
                                            emptyTipsText.setText(R.string.nocollectionnews);
                                            showStateView("noContent", false);
                                        } else {
                                            CollectionListFragment.this.metas.clear();
                                            CollectionListFragment.this.metas.addAll(metas);
                                            adapter.notifyDataSetChanged();
                                        }
                                    } else {
                                        CollectionListFragment.this.metas.addAll(metas);
                                        adapter.notifyDataSetChanged();
                                    }

                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Steps the page back so the next load-more asks for the failed page
                            // again. For example, a failed request for page 3 leaves page at 2,
                            // and the next load-more requests 3. Page 1 is never lowered.
                            if (page > 1) {
                                page -= 1;
                            }
                            ptrLayout.setEnableLoadMore(true);
                            ptrLayout.setEnableRefresh(true);
                            ptrLayout.finishRefresh();
                            ptrLayout.finishLoadMore();
                            emptyTipsText.setText(R.string.nocollectionnews);
                            showStateView("network", true);
                        }
                    });

        } else {//不是登录状态
            showStateView("noContent", false);
            emptyTipsText.setText(R.string.nocollectionnews);
        }
    }

    /**
     * Deletes one item from the swipe menu. The row is removed locally only after the server
     * reports success, and the failure toast comes from onError.
     */
    private void deleteCollection(final CollectionMeta meta) {
        DataInvokeUtil.getLanmeLorApi().deleteCollection(meta.getId(), UserInfo.getUserInfo(getActivity()).getUserid(), "DELETE")
                .compose(TransUtils.fastJSonTransform(BaseMode.class))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new BaseController().new BaseObserver<BaseMode>() {
                    @Override
                    public void onNext(BaseMode baseMode) {
                        if (baseMode.isState()) {
                            // adapter.getMetas() is the fragment's own metas, so this removal
                            // updates both.
                            adapter.getMetas().remove(meta);
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.show(getActivity(), "删除失败");
                    }
                });
    }


    /**
     * Deletes the selected items, or with isClear deletes all of them. When clearing, ids stays
     * empty and 1 is passed as the last argument instead of 0.
     */
    public void deleteCollection(boolean isClear) {
        String ids = "";

        if (!isClear) {
            // Joins the selected ids with commas and then drops the trailing one: selected ids 4
            // and 9 build "4,9," which is trimmed to "4,9".
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < metas.size(); i++) {
                if (metas.get(i).isSelect()) {
                    builder.append(metas.get(i).getId());
                    builder.append(",");
                }
            }

            ids = builder.substring(0, builder.length() - 1);
        }
        final String toastMsg = isClear ? "清除成功" : "删除成功";
        final String errorMsg = isClear ? "清除失败" : "删除失败";
        DataInvokeUtil.getLanmeLorApi().deleteCollections(UserInfo.getUserInfo(getActivity()).getUserid(), "DELETE", ids, isClear ? 1 : 0)
                .compose(TransUtils.fastJSonTransform(BaseMode.class))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new BaseController().new BaseObserver<BaseMode>() {
                    @Override
                    public void onNext(BaseMode baseMode) {

                        if (baseMode.isState()) {
                            //成功
                            if (isClear) {
                                metas.clear();
                            } else {
                                // The loop walks backwards, so removing index i does not shift
                                // rows that are still to be checked.
                                for (int i = metas.size() - 1; i >= 0; i--) {
                                    if (metas.get(i).isSelect()) {
                                        metas.remove(i);
                                    }
                                }
                            }
                            if (metas.size() == 0) {
                                emptyTipsText.setText(R.string.nocollectionnews);
                                showStateView("noContent", false);
                            }
                            // The host must be a UserCollectionListActivity, because reset() is
                            // called on it after every successful delete or clear.
                            ToastUtil.show(getActivity(), toastMsg);
                            ((UserCollectionListActivity) requireActivity()).reset();
                            adapter.notifyDataSetChanged();
                        } else {
                            //失败
                            ToastUtil.show(getActivity(), errorMsg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.show(getActivity(), errorMsg);
                    }
                });
    }

    @Override
    public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
        // Swipe-menu index 0 is the delete action; any other index does nothing.
        switch (index) {
            case 0:
                deleteCollection(adapter.getMeta(position));
                break;
        }
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // In edit mode a tap toggles the row's selection and tells the host whether any row is
        // still selected. Otherwise the item is copied into an ArticleItem and opened.
        CollectionMeta data = metas.get(position);
        if (data == null) {
            return;
        }
        if (data.isEdit()) {
            metas.get(position).setSelect(!metas.get(position).isSelect());
            boolean haveSelected = false;
            // The loop stops at the first selected row; the host is told nothing is selected only
            // when the loop finds none.
            for (int i = 0; i < metas.size(); i++) {
                if (metas.get(i).isSelect()) {
                    ((UserCollectionListActivity) requireActivity()).haveSelected(true);
                    adapter.notifyDataSetChanged();
                    haveSelected = true;
                    break;
                }
            }
            if (!haveSelected) {
                ((UserCollectionListActivity) requireActivity()).haveSelected(false);
                adapter.notifyDataSetChanged();
            }
        } else {
            ArticleItem articleItem = new ArticleItem();
            articleItem.setId(data.getSource_id());
            articleItem.setLogo(data.getLogo());
            articleItem.setTitle(data.getTitle());
            articleItem.setSummary(data.getSummary());
            articleItem.setUrl(data.getUrl());
            articleItem.setHtmlUrl(data.getUrl());
            // The item's source and type are passed as convertToCatalogItem's type and subtype,
            // and the returned first value becomes the article type.
            Pair<Integer, CatalogItem> pair = convertToCatalogItem(data.getSource(), data.getType());
            articleItem.setType(pair.first);
            // A type-5 item whose other JSON has is_short_video equal to "1" is not opened here.
            // Its catalog is kept in otherData and the full article is fetched, then opened in
            // success.
            if (data.getType() == 5) {
                OtherItem otherItem = GsonUtils.fromJson(data.getOther(), OtherItem.class);
                if (otherItem != null && StringUtils.equals("1", otherItem.is_short_video())) {
                    otherData = pair.second;
                    getVodDetail(String.valueOf(data.getSource_id()));
                    return;
                }
            }
            // A source-6 item uses its source id and title as the catalog id and name. The catalog
            // is opened unless the mapped article type is 10, in which case the ArticleItem is
            // passed instead.
            if (data.getSource() == 6) {
                pair.second.setCatid(data.getSource_id() + "");
                pair.second.setCatname(data.getTitle() + "");
                NewsItemClickUtils.OpenItemNewsHandle(getActivity(), pair.first, articleItem.getType() == 10 ? (Parcelable) articleItem : pair.second, pair.second);
            } else {
                NewsItemClickUtils.OpenItemNewsHandle(getActivity(), pair.first, articleItem, pair.second);
            }
        }
    }

    /**
     * Maps the collection source to a catalog type and the item type used to open it.
     */
    private Pair<Integer, CatalogItem> convertToCatalogItem(int type, int subtype) {
        // A source listed below gets a fixed catalog type and may have its subtype replaced, while
        // any other source keeps the subtype with catalog type "1". For example, source 6 with
        // subtype 100002 returns (10010, catalog type "16"), and source 6 with subtype 7 returns
        // (7, "16").
        CatalogItem catalogItem = new CatalogItem();
        switch (type) {
            case 5:
                catalogItem.setCatalog_type("4");
                subtype = 8;
                break;
            case 6:
                catalogItem.setCatalog_type("16");
                if (subtype == 100001) {
                    subtype = 10011;
                } else if (subtype == 100002) {
                    subtype = 10010;
                }
                break;
            case 3:
                catalogItem.setCatalog_type("7");
                subtype = 1008611;
                break;
            case 4:
                catalogItem.setCatalog_type("36");
                subtype = 911;
                break;
            default:
                catalogItem.setCatalog_type("1");
                break;
        }
        return new Pair<>(subtype, catalogItem);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // Both gestures stay off until the response arrives, so a refresh and a load-more cannot
        // run at once; the callbacks turn them back on.
        ptrLayout.setEnableLoadMore(false);
        ptrLayout.setEnableRefresh(false);
        page += 1;
        getCollectionData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        ptrLayout.setEnableLoadMore(false);
        ptrLayout.setEnableRefresh(false);
        // Starting again from page 1 makes the response replace the list instead of appending to
        // it.
        page = 1;
        getCollectionData();
    }

    private NewsDetailInvoker newsDetailDataInvoker;
    /**
     * This catalog is saved before the short-video fetch and read when success arrives.
     */
    private CatalogItem otherData;

    private void getVodDetail(String articleId) {
        // The result comes back to this fragment's success or fault, because the invoker was built
        // with this fragment as its callback.
        newsDetailDataInvoker.getArticleById(articleId, "", "");
    }

    @Override
    public void success(ArticleItemReciver articleItemReciver) {
        // Opens the fetched article with item type 101 and the catalog stored before the fetch; a
        // false state or a missing article leads to nothing.
        if (articleItemReciver.state && articleItemReciver.articleItem != null) {
            LogUtils.e(TAG, "success: " + GsonUtils.toJson(articleItemReciver.articleItem));
            NewsItemClickUtils.OpenItemNewsHandle(getActivity(), 101, articleItemReciver.articleItem, otherData);
        }
    }

    @Override
    public void fault(Object o) {
        // A failed short-video fetch is only logged, so the tap has no other visible result.
        LogUtils.e(TAG, "fault: " + GsonUtils.toJson(o));
    }

}
