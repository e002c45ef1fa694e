/*
 * Shows one news catalog as a list that is loaded page by page, with a header of components above
 * the articles, pull-to-refresh and load-more. doRefresh and onLoadMore set pageNum and isLoading,
 * then getNewsListData asks NewsListDataInvoker for that page. The invoker reports back to
 * dataCallback, which is built by reflection from getDataInvokeCallBackClass. Its success merges
 * articles into the adaptor and the components, and its fault rolls the page back. Page 1 is
 * cached per catalog and shown at once on refresh while the list is empty, and contentListCache
 * can hold the next page ahead of time. Scroll offsets are tracked for the toolbar's top and
 * return toggle, and video players are paused or stopped as the fragment's lifecycle and
 * visibility change.
 */
package com.fenralia.app.newsmodule.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.fenralia.app.appfactory.cache.AppConfig;
import com.fenralia.app.appfactory.view.SBListView;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.assembly.views.XRefreashListView;
import com.fenralia.app.cloud.ijkplayersdk.video.MultiUtils;
import com.fenralia.app.cloud.ijkplayersdk.video.MultiVideoMannager;
import com.fenralia.app.fbnavsk.SecondFloorHandlerKt;
import com.fenralia.app.fbnavsk.SecondNav;
import com.fenralia.app.model.adaptor.BaseAdaptor;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.interfaces.InterfaceLayout;
import com.fenralia.app.model.interfaces.LBSNavigate;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.ArticleListData;
import com.fenralia.app.model.news.BaseMessageReciver;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.model.view.floatwin.FloatButtonGroup;
import com.fenralia.app.nav2.fragment.HqyNavFragment;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.NewsListItemBaseAdaptor;
import com.fenralia.app.newsmodule.adaptor.NewsListItemStyleAdaptor;
import com.fenralia.app.newsmodule.adaptor.bigimg_nosliceline.BigImageNoSliceLineAdaptor;
import com.fenralia.app.newsmodule.fragment.video.vod.PlayClickListener;
import com.fenralia.app.newsmodule.fragment.video.vod.VideoListPlayerUtil;
import com.fenralia.app.newsmodule.utils.CacheDataKt;
import com.fenralia.app.newsmodule.utils.ContentListCache;
import com.fenralia.app.newsmodule.utils.LBSChooseListener;
import com.fenralia.app.newsmodule.utils.LBSRefreshLocation;
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils;
import com.fenralia.app.newsmodule.utils.NewsListDataInvoker;
import com.fenralia.app.newsmodule.view.ComponentContainer;
import com.fenralia.app.newsmodule.view.LiveNavCall;
import com.fenralia.app.reslib.enums.Nav2ParserKt;
import com.fenralia.app.reslib.enums.Navigate;
import com.fenralia.app.reslib.enums.ToolBarActionF5OrTop;
import com.fenralia.app.view.XSmartRefreshLayout;
import com.fenralia.datacollect.cache.SharedPreferencesCache;
import com.outsource.factory.IOutsourceFactory;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class BaseNewsListFragment extends HqyNavFragment
        implements ToolBarActionF5OrTop, IOutsourceFactory, InterfaceLayout, XRefreashListView.IXListViewListener, AdapterView.OnItemClickListener, LBSNavigate, OnRefreshLoadMoreListener, PlayClickListener {

    public SBListView mCatalogContentItemListView;
    protected BaseAdaptor adaptor;
    protected ComponentContainer componetContainer;
    SharedPreferencesCache sharedPreferencesCache;
    /**
     * Page that was last requested or delivered; 1 means a refresh, and success replaces the list
     * only when it is 1.
     */
    protected int pageNum = 1;
    protected int pageSize = 20;

    protected LinearLayout headerViewContainer;

    /**
     * Set while a page request is in flight; doRefresh and onLoadMore return at once while it is
     * true, so only one request runs at a time.
     */
    protected boolean isLoading = false; // 是否正在请求新闻列表
    /**
     * Set true by onRefresh(); onResume calls onRefresh() only while this is still false.
     */
    protected boolean attached = false;
    protected TextView emptyTipsText;

    protected BaseDataInvokeCallBack dataCallback;
    protected NewsListDataInvoker dataInvoker;
    protected String catalogID;
    protected CatalogItem catalogItem;
    protected final String SaveAdaptor = "SaveAdaptor";
    protected View sohuHeaderView;
    protected boolean haveBanner = false;
    protected boolean haveAddComponent31 = false;
    protected boolean haveAddComponent36 = false;
    /**
     * Saved by setScrollParams and restored by handleScroller, so the toolbar action can jump back
     * to where the user was.
     */
    protected int lastSelectedPositionOffset = 0;
    protected int lastSelectedPosition;
    protected XSmartRefreshLayout mXSmartRefreshLayout;
    LiveNavCall liveNavCall;

    /**
     * Filled once, by the first pre-draw pass after the list has children.
     */
    private int visibleItemCount = -1;
    /**
     * Visible height in pixels of the last partly shown item on the first screen, measured in the
     * first pre-draw pass.
     */
    private int firstPageLastItemOffset = 0;
    /**
     * Height of each item keyed by adapter position, header views included, recorded whenever that
     * item is the first visible child; getListViewScrollY sums these values, and positions never
     * recorded count as 0.
     */
    private SparseIntArray sparseArrayListViewItemHeight = new SparseIntArray();

    /**
     * Holds pages fetched ahead, keyed by page number in getCache2; doRefresh clears it and
     * onLoadMore reads from it.
     */
    protected ContentListCache<Object> contentListCache = new ContentListCache<>(null);

    /**
     * A non-static inner class, so it can reach the fragment's fields, and its constructors take
     * the enclosing fragment as a hidden first argument. initCallBackInstance relies on that when
     * it passes this. fault is shared by every callback type.
     */
    public abstract class BaseDataInvokeCallBack<T extends BaseMessageReciver> implements DataInvokeCallBack<T> {
        @Override
        public void fault(Object object) {
            Log.w("APPTAG", "fault" + object);
            if (liveNavCall != null) {
                liveNavCall.fault();
            }

            isLoading = false;
            isFirst = false;
            // Undoes the page advance made by onLoadMore, so the next load asks for the same page
            // again. A failed refresh (page 1) has no advance to undo.
            if (pageNum > 1) pageNum--;
            // Both animations are finished because fault cannot tell whether a refresh or a
            // load-more started the request.
            mXSmartRefreshLayout.finishRefresh();
            mXSmartRefreshLayout.finishLoadMore();

            //显示刷新按钮并提示
            if (object != null && adaptor != null && (adaptor.getListContentData() == null || adaptor.getListContentData().size() == 0)) {
                // An empty list with a non-null fault object shows the network state. An empty
                // list with a null object shows noContent. If items are already on screen, the
                // state view is closed and those items stay.
                showStateView("network", false);
            }else if(adaptor!=null&& (adaptor.getListContentData()==null||adaptor.getListContentData().size()==0)){
                showStateView("noContent", false);
            } else {
                closeStateView();
            }

            // A refresh asked for during a request is replayed once that request ends. f5 reaches
            // doRefresh through autoRefresh, and doRefresh would have ignored the call while
            // isLoading was true.
            if (isNeedRefreshAgain) {
                f5();
                isNeedRefreshAgain = false;
            }

        }
    }

    ;

    /**
     * Subclasses override this to supply their own callback type. The class must be an inner class
     * of this fragment whose first public constructor takes only the fragment, because
     * initCallBackInstance calls getConstructors()[0].newInstance(this).
     */
    protected Class<? extends BaseDataInvokeCallBack<? extends BaseMessageReciver>> getDataInvokeCallBackClass() {
        return BaseNewsDataInvokeCallBack.class;
    }

    /**
     * If reflection throws, the stack trace is printed and dataCallback stays null.
     * NewsListDataInvoker is then built with null, and the cached-page shortcuts in doRefresh and
     * onLoadMore are skipped.
     */
    private void initCallBackInstance() {
        Class<? extends BaseDataInvokeCallBack<? extends BaseMessageReciver>> callbackClass = getDataInvokeCallBackClass();
        try {
            dataCallback = (BaseDataInvokeCallBack<? extends BaseMessageReciver>) callbackClass.getConstructors()[0].newInstance(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Must run after initCallBackInstance because it passes dataCallback into the invoker's
     * constructor; onCreate keeps that order.
     */
    protected void initDataInvoker() {
        dataInvoker = new NewsListDataInvoker(dataCallback);
    }

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public BaseNewsListFragment() {

    }

    /**
     * Default callback for article pages. It fills the adaptor, updates the header components and
     * floating buttons, sets the footer's no-more state and prepares the next-page cache.
     */
    public class BaseNewsDataInvokeCallBack extends BaseDataInvokeCallBack<ArticleListData> {
        @Override
        public void success(ArticleListData listData) {
            // Only page 1 is cached, as the raw JSON string for this catalog; doRefresh reads it
            // back. Cached data replayed by doRefresh also passes through here and is written
            // again.
            if (needCache()) {
                if (pageNum == 1) {
                    CacheDataKt.saveData(BaseNewsListFragment.this, catalogID, listData.orginData + "");
                }
            }
            if (liveNavCall != null) {
                liveNavCall.success(listData);
            }
            Log.w("APPTAG", "success");
            if (adaptor == null) {
                return;
            }
            isLoading = false;
            isFirst = false;
            JSONObject data = listData.orginData.optJSONObject("data");
            // Floating buttons are decided from the first page only; later pages leave them as
            // they are.
            if (pageNum == 1) {
                if (FloatButtonGroup.haveFloatField(data)) {
                    initFloatWin(data);
                } else {
                    hideFloatWin();
                }

            }
            // A first page replaces the list. For example, refreshing after three loaded pages of
            // 20 clears all 60 rows, and the 20 new ones are added below.
            if (pageNum == 1) {
                mXSmartRefreshLayout.finishRefresh();

                if (adaptor.getListContentData() != null) {
                    adaptor.getListContentData().clear();
                }
                if (needUpdateComponent) {//默认等于true，子组件可能会重写
                    componetContainer.updateComponent(listData.componentItems);
                }
            }
            // setNoMoreData uses haveMore, so the footer stops offering load-more once the server
            // reports the last page.
            mXSmartRefreshLayout.finishLoadMore();
            mXSmartRefreshLayout.setNoMoreData(!listData.haveMore());
            // While the adaptor has no list yet, articleList is handed to it; later pages are
            // appended with addAll.
            if (adaptor.getListContentData() == null) {
                adaptor.setListContentData(listData.articleList);
            } else {
                adaptor.getListContentData().addAll(listData.articleList);
            }
            adaptor.notifyDataSetChanged();


            // noContent is shown only when component updates are on and there are neither articles
            // nor components; otherwise the state view is closed.
            if (needUpdateComponent && (adaptor.getListContentData() == null || adaptor.getListContentData().size() == 0) && (listData.componentItems.size() == 0)) {
                showStateView("noContent", false);
            } else {
                closeStateView();
            }

            if (isNeedRefreshAgain) {
                f5();
                isNeedRefreshAgain = false;
            }


            // The cache is pointed at the page after this one, then preload2 is called. onLoadMore
            // looks up pageNum + 1 in getCache2, so after page 1 succeeds the cache is set to 2,
            // the same key onLoadMore will check.
            contentListCache.setPageNum(pageNum + 1);
            contentListCache.preload2();


        }
    }

    /**
     * The header container and ComponentContainer are built here, before any view exists.
     * catalogItem may still be null at this point; initView reads it from the arguments and
     * assigns it to the components again.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentListCache.setPageSize(pageSize);
        sharedPreferencesCache = new SharedPreferencesCache(getActivity());
        Log.i(getClass().getCanonicalName().toString(), "onCreate fmg");

        headerViewContainer = new LinearLayout(getActivity());
        headerViewContainer.setOrientation(LinearLayout.VERTICAL);
        componetContainer = new ComponentContainer(getActivity());
        componetContainer.componentListItemStyleAdaptor.catalogItem = catalogItem;
        headerViewContainer.addView(componetContainer);
        initCallBackInstance();
        initDataInvoker();
    }


    /**
     * Resets paging flags, finds the views and wires their listeners, then chooses the adaptor and
     * reads the catalog from the arguments. Headers are added before setAdapter, and the method
     * ends by loading page 1.
     */
    @Override
    public void initView() {

        attached = false;
        isLoading = false;
        pageNum = 1;

        loadingView = findViewById(R.id.mLoadingView);
        initStateView();//父类

        mXSmartRefreshLayout = (XSmartRefreshLayout) mRootView.findViewById(R.id.mXSmartRefreshLayout);
        mCatalogContentItemListView = (SBListView) Utility.findViewById(mRootView, R.id.mCatalogContentItemListView);
        // Measures the first screen once. While the list has no children it returns true without
        // removing itself, so it tries again on the next draw.
        mCatalogContentItemListView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (mCatalogContentItemListView.getChildCount() == 0) {
                    return true;
                }
                // Skips children with zero height or GONE visibility, such as empty headers,
                // looking for the first one with content.
                int nextVisible = mCatalogContentItemListView.getFirstVisiblePosition();
                View firstView = mCatalogContentItemListView.getChildAt(nextVisible);
                while (firstView != null && (firstView.getHeight() == 0 || firstView.getVisibility() == View.GONE)) {
                    nextVisible = nextVisible + 1;
                    firstView = mCatalogContentItemListView.getChildAt(nextVisible);
                    if (nextVisible >= mCatalogContentItemListView.getChildCount()) {
                        break;
                    }
                }


                View lastView;


                // Span from the top of the first laid-out child to the bottom of the last one;
                // only when this is taller than the list does the content run past the screen.
                int totalHeight = mCatalogContentItemListView.getChildAt(mCatalogContentItemListView.getChildCount() - 1).getBottom() - mCatalogContentItemListView.getChildAt(0).getTop();
                visibleItemCount = mCatalogContentItemListView.getLastVisiblePosition() - mCatalogContentItemListView.getFirstVisiblePosition();
                int listViewHeight = mCatalogContentItemListView.getHeight();

                if (totalHeight > listViewHeight) {

                    // Walks back from the last visible child past zero-height or GONE ones to find
                    // the last child with content.
                    lastView = mCatalogContentItemListView.getChildAt(visibleItemCount);
                    if (lastView != null) {
                        while (visibleItemCount >= 0 && (lastView.getHeight() == 0 || lastView.getVisibility() == View.GONE)) {
                            visibleItemCount = visibleItemCount - 1;
                            lastView = mCatalogContentItemListView.getChildAt(visibleItemCount);
                        }
                        // Visible part of that child. For example, height 300, bottom 1900 and
                        // list height 1800 give 300 - (1900 - 1800) = 200 px.
                        firstPageLastItemOffset = lastView.getHeight() - (lastView.getBottom() - listViewHeight);
                    }
                    Log.d(BaseNewsListFragment.this.TAG, this + "  onPreDraw visibleItemCount :  " + visibleItemCount + " firstPageLastItemOffset : " + firstPageLastItemOffset + "  listViewHeight: " + listViewHeight + " lastView.getTop() :: " + lastView.getTop() + "  lastViewHeight :: " + lastView.getHeight() + " getSelectedItemPosition: " + mCatalogContentItemListView.getSelectedItemPosition() + " totalHeight : " + totalHeight);
                }

                mCatalogContentItemListView.getViewTreeObserver().removeOnPreDrawListener(this);


                return true;
            }
        });


        // When scrolling stops, records whether the user is beyond the first screen: flag 2 past
        // it, flag 1 within it. handleScroller reads these flags.
        mCatalogContentItemListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    if (scrollOverFirstPage() && !hasScrollerFlag(2)) {
                        setScrollerFlag(2);
                    } else if (!scrollOverFirstPage() && !hasScrollerFlag(1)) {
                        setScrollerFlag(1);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // firstVisibleItem counts header views, so heights are keyed by the same positions
                // that getFirstVisiblePosition returns.
                View firstVisibleItemV = mCatalogContentItemListView.getChildAt(0);
                if (firstVisibleItemV != null) {
                    sparseArrayListViewItemHeight.put(firstVisibleItem,
                            firstVisibleItemV.getHeight()
                    );
                }
            }
        });

        // The default adaptor is used only when none was set through setAdaptor; catalog style 51
        // below replaces it in any case.
        if (adaptor == null) {
            NewsListItemStyleAdaptor fragmentStyleAdaptor = new NewsListItemStyleAdaptor(getActivity(), this);
            fragmentStyleAdaptor.listView = mCatalogContentItemListView;
            adaptor = fragmentStyleAdaptor;
        }

        // Fragment arguments win over saved state. Both use the keys id and catalog, which
        // onSaveInstanceState writes.
        if (getFragmentArguments() != null) {
            saveInstanceArguments = getFragmentArguments();
            catalogID = saveInstanceArguments.getString("id");
            catalogItem = saveInstanceArguments.getParcelable("catalog");
        } else if (saveInstanceArguments != null) {
            catalogID = saveInstanceArguments.getString("id");
            catalogItem = saveInstanceArguments.getParcelable("catalog");
        }

        if (componetContainer != null) {
            componetContainer.componentListItemStyleAdaptor.catalogItem = catalogItem;
        }
        setNid(catalogID);
        // Catalog style 51 uses the big-image adaptor, replacing whichever adaptor was chosen
        // above.
        if (catalogItem != null && catalogItem.getCatalogStyle() == 51) {
            adaptor = new BigImageNoSliceLineAdaptor(getActivity(), catalogItem, this);
        }

        // Special effect 1 adds an extra header above the component container; the same view is
        // later passed to initFStyle.
        if (getNavigate() != null && getNavigate().getSpecial_effect() == 1) {
            sohuHeaderView = LayoutInflater.from(getActivity()).inflate(R.layout.sohu_top_sign, null, false);
            mCatalogContentItemListView.addHeaderView(sohuHeaderView);
        }

        mCatalogContentItemListView.addHeaderView(headerViewContainer);
        mCatalogContentItemListView.setHeaderDividersEnabled(false);

        if (adaptor instanceof NewsListItemStyleAdaptor) {
            try {
                ((NewsListItemBaseAdaptor) adaptor).catalogItem = catalogItem;
            } catch (Exception e) {
                e.printStackTrace();
                Log.d(TAG, "" + e.getMessage());
            }
        }

        addLBSChosoeHeader();
        // This id may later be replaced by the LBS data id in matchLBSCataglogId.
        contentListCache.setCatalogId(catalogID);
        mCatalogContentItemListView.setFooterDividersEnabled(false);
        // 设置适配器
        mCatalogContentItemListView.setAdapter(adaptor);

        mXSmartRefreshLayout.setEnableLoadMore(true);
        mXSmartRefreshLayout.setEnableRefresh(true);
        mXSmartRefreshLayout.setOnRefreshLoadMoreListener(this);

        mCatalogContentItemListView.setOnItemClickListener(this);
        // Tapping the state image retries unless a load is already showing. onRefresh() only
        // handles location, and doRefresh fetches page 1.
        loadingImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!currentState.equals("loading")) {
                    showStateView("loading", false);
                    onRefresh();
                    doRefresh();
                }
            }
        });
        componetContainer.setmListView(mCatalogContentItemListView);
        componetContainer.setRootView(mRootView);
        setRefreshLayoutColor(mXSmartRefreshLayout, getNavigate());


        doRefresh();
    }

    /**
     * True when the estimated scroll offset exceeds one list height. For example, offset 2100 with
     * a list 1800 tall counts as past the first page.
     */
    private boolean scrollOverFirstPage() {
        int listViewHeight = mCatalogContentItemListView.getHeight();
        return getListViewScrollY() > listViewHeight;

    }

    /**
     * Sums the recorded heights of every position above the first visible one, then adds how far
     * the first child is pushed above the top. For example, heights 400 and 300 at positions 0 and
     * 1, with position 2 first visible at top -50, give 750. Positions never recorded add 0, so
     * the result can be low.
     */
    private int getListViewScrollY() {

        int firstVisibleItem = mCatalogContentItemListView.getFirstVisiblePosition();
        int scrollY = 0;
        for (int i = 0; i < firstVisibleItem; ++i) {
            scrollY += sparseArrayListViewItemHeight.get(i, 0);
        }
        View firstVisibleItemV = mCatalogContentItemListView.getChildAt(0);
        if (firstVisibleItemV != null) {
            scrollY += -firstVisibleItemV.getTop();
        }
        return scrollY;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mCatalogContentItemListView.setVerticalScrollBarEnabled(false);
        mCatalogContentItemListView.setHeaderDividersEnabled(false);
        mCatalogContentItemListView.setFooterDividersEnabled(false);
        mCatalogContentItemListView.setDividerHeight(view.getContext().getResources().getDimensionPixelOffset(R.dimen.dimen0_5));

        // If this tab is already chosen, the second-floor style is applied now; otherwise only the
        // top padding is matched, and choosed applies the style later.
        if (hadChoosed) {
            SecondFloorHandlerKt.initFStyle(this, mXSmartRefreshLayout, sohuHeaderView);
        } else {
            SecondFloorHandlerKt.navPaddingTopMatch(this);
        }

        mCatalogContentItemListView.setTag(R.id.isFromTimeLineNav, false);
        // Timeline catalogs (type 42, not style 51, with a selected font in the navigate) tag the
        // list with the selected text colour for the item views, and swap in a custom divider on
        // the next pre-draw.
        if (catalogItem != null && catalogItem.getCatalogStyle() != 51 && "42".equals(catalogItem.getCatalog_type()) && getNavigate() != null && getNavigate().getFont_selected() != null) {
            mCatalogContentItemListView.setTag(R.id.timeLineColor, Nav2ParserKt.parseSelectedTxtColor(getNavigate(), view.getContext()));
            mCatalogContentItemListView.setTag(R.id.isFromTimeLineNav, true);

            mCatalogContentItemListView.getViewTreeObserver().addOnPreDrawListener(
                    new ViewTreeObserver.OnPreDrawListener() {

                        @Override
                        public boolean onPreDraw() {
                            //获取View完成界面的加载
                            mCatalogContentItemListView
                                    .getViewTreeObserver()
                                    .removeOnPreDrawListener(this);
                            int width = mCatalogContentItemListView.getMeasuredWidth();
                            int left = mCatalogContentItemListView.getPaddingStart();
                            int right = mCatalogContentItemListView.getPaddingEnd();
                            Drawable drawable = getResources().getDrawable(R.drawable.fk_ls_dv);
                            mCatalogContentItemListView.setDivider(drawable);
                            mCatalogContentItemListView.setDividerHeight( view.getContext().getResources().getDimensionPixelOffset(R.dimen.dimen0_5));
                            return true;
                        }
                    });

        }


    }

    /**
     * A navigate set on the catalog takes precedence over the one held by the parent fragment.
     */
    @Override
    public Navigate getNavigate() {
        if (catalogItem != null && catalogItem.getNavigate() != null) {
            return catalogItem.getNavigate();
        } else {
            return super.getNavigate();
        }
    }

    /**
     * For catalogs with an LBS item, stores FGTag.TagID in the global AppConfig.LOCATION_TAG.
     */
    protected void addLBSChosoeHeader() {
        if (catalogItem != null && catalogItem.getLbsItem() != null) {
            AppConfig.LOCATION_TAG = FGTag.TagID;
        }
    }

    /**
     * Unregisters the receiver that onAttach registered. It also destroys the invoker and nulls
     * it, so any later getNewsListData call sends no request, and resets isFirst for a fresh
     * start.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mReceiver);

        if (dataInvoker != null) {
            dataInvoker.destory();
            dataInvoker = null;
        }

        if (adaptor != null && adaptor.getListContentData() != null) {
            adaptor.getListContentData().clear();
        }

        attached = false;
        if (componetContainer != null) {
            componetContainer.dispose();
        }
        componetContainer = null;

        isFirst = true;
        if (mVideoListPlayerUtil != null) {
            mVideoListPlayerUtil.onDestroy();
        }
    }

    @Override
    public View getInterceptView() {
        return mCatalogContentItemListView;
    }

    /**
     * position counts header views, so they are subtracted first. With two headers, position 5 is
     * list item 3, and a negative result means a header was tapped.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int pos = position - mCatalogContentItemListView.getHeaderViewsCount();

        if (pos < 0) {// 点击的是列表头部，不处理

        } else {
            ArticleItem item = (ArticleItem) adaptor.getItem(pos);
            item.setParentId(catalogID);
            //保存文章列表音频地址
            List audS = getAudioUrls(adaptor.getListContentData(), item);
            item.setAudioUrlList(audS);
            //设置稿件已点击
            sharedPreferencesCache.cacheBoolean(item.getId() + "", true);
            adaptor.notifyDataSetChanged();
            //item:点击动作指定
            NewsItemClickUtils.OpenItemNewsHandle(getActivity(), item.getType(), item, catalogItem);
        }
    }

    //移除当前的稿件，剩余稿件组成 list
    private List getAudioUrls( List adaptorData,ArticleItem articleItem) {
        List audioUrls = new ArrayList<String>();
        for (int i = 0; i < adaptorData.size(); i++) {
            if (adaptorData.get(i) instanceof ArticleItem) {
                ArticleItem articleItem1 = (ArticleItem) adaptorData.get(i);
                if (!TextUtils.isEmpty(articleItem1.getText_audio_url())) {
                    audioUrls.add(articleItem1.getText_audio_url());
                }
            }

        }
        if (!TextUtils.isEmpty(articleItem.getText_audio_url())) {
            audioUrls.remove(articleItem.getText_audio_url());
        }

        return audioUrls;
    }


    /**
     * Created on the first play tap and reused after that; lifecycle and visibility callbacks
     * pause or stop it.
     */
    private VideoListPlayerUtil mVideoListPlayerUtil;

    /**
     * Attaches the shared player to the tapped item's container. A non-empty goods id is passed as
     * a flag, and tapping the player opens the item as a normal list click would.
     */
    @Override
    public void onPlayIcoClick(View closeView, ViewGroup player, ArticleItem item) {
        if (mVideoListPlayerUtil == null) {
            mVideoListPlayerUtil = new VideoListPlayerUtil(getActivity(), mCatalogContentItemListView);
        }
        mVideoListPlayerUtil.setPlayerContainer(closeView, player, !TextUtils.isEmpty(item.getGoodsID()), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.setParentId(catalogID);
                NewsItemClickUtils.OpenItemNewsHandle(getActivity(), item.getType(), item, catalogItem);
            }
        });
        mVideoListPlayerUtil.setVideoDetail(catalogID + "", item);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.fragment_catalog_itemcontent;
    }


    /**
     * True until the first success or fault. choosed reloads only after this has turned false
     * while still on page 1, and onDestroy sets it back to true.
     */
    boolean isFirst = true;

    public void setAdaptor(BaseAdaptor adaptor) {
        this.adaptor = adaptor;
    }

    /**
     * Loads no data itself. It marks the fragment attached and inited, and starts a one-time
     * location refresh only for LBS catalogs while LbsFirstIn is true, auto mode is on and GPS is
     * on. The flag is then cleared so this happens once.
     */
    @Override
    public final void onRefresh() {
        if (getActivity() == null)
            return;
        attached = true;
        checkInited = true;
        AppConfig appConfig = new AppConfig(getActivity());
        boolean LBSIsAuto = appConfig.lbsIsAutoMode();
        boolean gpsOpen = Utility.gpsIsOpen(getActivity());
        boolean needReLocation = true;
        if (!(LBSIsAuto && gpsOpen)) {
            needReLocation = false;
        }

        if (catalogItem != null && catalogItem.getLbsItem() != null && sharedPreferencesCache.getBoolean("LbsFirstIn") && needReLocation) {
            LBSRefreshLocation fg = new LBSRefreshLocation(this);
            fg.start(getActivity());
            sharedPreferencesCache.cacheBoolean("LbsFirstIn", false);
        }
    }


    protected boolean needCache() {
        return true;
    }


    /**
     * Restarts from page 1. It clears preloaded pages and stops component videos. If the list is
     * empty and a cached page 1 with articles exists, that page is shown at once, and then the
     * network request is sent.
     */
    public void doRefresh() {
        if (isLoading) return;

        contentListCache.clear();

        isLoading = true;
        pageNum = 1;
        if (componetContainer != null) {
            componetContainer.stopWindows();
            componetContainer.stopUpSmallVideoUi();
        }

        if (needCache()) {
            ArticleListData data = CacheDataKt.readData(this, catalogID, ArticleListData.class);

            if (adaptor != null && adaptor.getCount() == 0 && dataCallback != null) {
                if (data != null && data.articleList.size() > 0) {
                    dataCallback.success(data);
                    // success has just reset isLoading to false, so it is set back to true to
                    // block further refreshes and load-more until the network reply arrives.
                    isLoading = true;
                }
            }
        }
        getNewsListData();
    }

    /**
     * Registers for the multi-video broadcasts; onDestroy unregisters.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        registerMulti();
    }

    /**
     * Pauses the list video and marks it as paused by the page. The multi-video player is paused
     * only if the user did not already pause it by hand.
     */
    @Override
    public void onPause() {
        if (mVideoListPlayerUtil != null) {
            mVideoListPlayerUtil.getPlayer().pagePause = true;
            mVideoListPlayerUtil.getPlayer().pause();
        }
        super.onPause();
        if (componetContainer != null && componetContainer.mMultiVideoPlayer != null) {
            if (!MultiVideoMannager.getInstace().isHandPause) {
                componetContainer.mMultiVideoPlayer.onPause();
            }
        }
    }

    @Override
    public void onResume() {
        if (componetContainer != null && componetContainer.mMultiVideoPlayer != null) {
            if (!MultiVideoMannager.getInstace().isHandPause) {
                componetContainer.mMultiVideoPlayer.onStart();
            }
        }
        if (emptyTipsText == null) {
            emptyTipsText = (TextView) Utility.findViewById(mRootView, R.id.emptyTipsText);
        }
        super.onResume();
        // The location refresh runs on resume only while not yet attached, and only if this tab is
        // chosen or is the first tab.
        if (!(attached) && (hadChoosed || navigateIndex == 0)) {
            onRefresh();
        }
        if (mVideoListPlayerUtil != null) {
            mVideoListPlayerUtil.getPlayer().adResume();
        }
    }

    /**
     * Set by onRefresh(); until then choosed schedules onRefresh() instead of reloading.
     */
    boolean checkInited = false;
    private void registerMulti() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(MultiUtils.outFullbord);
        filter.addAction(MultiUtils.closeThe);
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mReceiver, filter);
    }

    /**
     * outFullbord takes the multi-video player out of full screen. closeThe stops the players and
     * clears isExcode, so the next stopThePlayer call stops the windows again.
     */
    BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.i("test", "mReceiver action:" + action);
            if (action != null && componetContainer != null && componetContainer.mMultiVideoPlayer != null) {
                if (action.equals(MultiUtils.outFullbord)) {
                    //全屏播放横屏切竖屏
                    componetContainer.mMultiVideoPlayer.outFullScreen();
                } else if (action.equals(MultiUtils.closeThe)) {
                    stopThePlayer();
                    isExcode = false;
                }
            }
        }
    };
    boolean isVisible = false;

    @Override
    public void unChosoed() {
        super.unChosoed();

        stopThePlayer();
    }

    /**
     * Keeps stopThePlayer from stopping the component windows again until choosed or a closeThe
     * broadcast clears it; isHiden is set on every call.
     */
    boolean isExcode = false;

    private void stopThePlayer() {
        if (componetContainer != null) {
            if (!isExcode) {
                componetContainer.stopWindows();
                componetContainer.stopUpSmallVideoUi();
                isExcode = true;
            }
        }
        //是否为切换fragment
        MultiVideoMannager.getInstace().isHiden = true;
    }

    /**
     * When true, the next success or fault calls f5 once and clears it.
     */
    public boolean isNeedRefreshAgain = false;
    /**
     * Subclasses set this false to keep the header components untouched; that also stops noContent
     * from being shown on success.
     */
    protected boolean needUpdateComponent = true;

    /**
     * On first selection, onRefresh() is deferred 500 ms. Later selections reload only if still on
     * page 1 and a reply has already arrived. The second-floor style is posted so it runs after
     * pending layout.
     */
    @Override
    public void choosed() {
        super.choosed();
        if (getActivity() != null && !checkInited) {
            mRootView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    BaseNewsListFragment.this.onRefresh();
                }
            }, 500);
        } else if (pageNum == 1 && isFirst == false) {
            f5();
        }
        if (getActivity() != null) {
            mRootView.post(() -> {
                SecondFloorHandlerKt.initFStyle(BaseNewsListFragment.this, mXSmartRefreshLayout, sohuHeaderView);
            });
        }
        isExcode = false;
        showBottomDivide();
    }


    /**
     * Hides the second tab bar's bottom divider for special effect 1 or 2 when the tabs are not on
     * the toolbar. Any exception falls back to showing the divider.
     */
    protected void showBottomDivide() {
        Fragment rootFragment = getRootFragment();
        if (rootFragment instanceof SecondNav) {
            SecondNav se = (SecondNav) rootFragment;
            try {
                if (getNavigate() != null &&
                        (getNavigate().getSpecial_effect() == 1 || getNavigate().getSpecial_effect() == 2)
                        && se.getSecondTabIsNotOnToolBar()) {
                    se.setTableBottomDivideVisible(false);
                } else {
                    se.setTableBottomDivideVisible(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
                se.setTableBottomDivideVisible(true);
            }

        }
    }

    boolean chooseLocationVisible = false;
    @Override
    public void setChooseLocationVisible(boolean chooseLocationVisible) {
        this.chooseLocationVisible = chooseLocationVisible;
    }
    @Override
    public boolean getChooseLocationVisible() {
        return chooseLocationVisible;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.i("test", "player:setUserVisibleHint");
        if (getUserVisibleHint()) {
            isVisible = true;
            Log.i("test", "player:hiden?:visible");
        } else {
            Log.i("test", "player:hiden?:GONE");
            if (mVideoListPlayerUtil != null) {
                mVideoListPlayerUtil.stopPlay();
            }
        }
    }

    /**
     * Hiding stops the list video and component videos and marks the manager hidden; showing again
     * does nothing here.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.i("test", "player:onHiddenChanged:" + hidden);
        if (hidden) {
            if (mVideoListPlayerUtil != null) {
                mVideoListPlayerUtil.stopPlay();
            }
            if (componetContainer != null) {
                componetContainer.stopWindows();
                componetContainer.stopUpSmallVideoUi();
            }
            //是否为切换fragment
            MultiVideoMannager.getInstace().isHiden = true;
        }
    }

    /**
     * An LBS catalog may swap catalogID before the request. No request is sent once the invoker is
     * destroyed or while the id is null.
     */
    protected void getNewsListData() {

        matchLBSCataglogId();
        if (dataInvoker != null && catalogID != null) {
            dataInvoker.getArticleListById(catalogID, pageNum, pageSize);
        }
    }

    protected final void matchLBSCataglogId() {
        if (catalogItem != null && !TextUtils.isEmpty(catalogItem.getLbsNavigateDataId())) {
            catalogID = catalogItem.getLbsNavigateDataId();
            contentListCache.setCatalogId(catalogID);
        }
    }

    /**
     * If the next page is already preloaded with articles, the page is advanced and success is
     * called directly, appending it with no network call. For example, with pageNum 2 and page 3
     * cached, pageNum becomes 3. A missing or empty cached page falls through to a network
     * request, and fault undoes the advance if that request fails.
     */
    @Override
    public final void onLoadMore() {
        if (isLoading) return;

        if (contentListCache.getCache2().containsKey(pageNum + 1)) {
            ArticleListData data = (ArticleListData) contentListCache.getCache2().get(pageNum + 1);
            if (dataCallback != null && data != null) {
                if (data.articleList.size() > 0) {
                    pageNum += 1;
                    isLoading = true;
                    dataCallback.success(data);


                    return;
                }
            }
        }
        pageNum += 1;
        isLoading = true;
        getNewsListData();
    }

    @Override
    public final void onLoadMore(RefreshLayout refreshLayout) {
        onLoadMore();
    }

    @Override
    public final void onRefresh(RefreshLayout refreshLayout) {
        doRefresh();
    }

    /**
     * Jumps to the top, then lets the refresh layout start a refresh after 200 ms, which reaches
     * doRefresh through onRefresh(RefreshLayout).
     */
    @Override
    public final void f5() {
        mCatalogContentItemListView.setSelection(0);
        mXSmartRefreshLayout.autoRefresh(200);



    }

    /**
     * Saves the current spot, then jumps to the top; flag 1 makes the next handleScroller return
     * to the saved spot.
     */
    @Override
    public final void gun() {
        setScrollParams();
        setScrollerFlag(1);
        mCatalogContentItemListView.setSelection(0);
    }

    /**
     * Toggles between the saved spot and the top. With flag 1 it restores the saved position and
     * sets flag 2. With flag 2 it saves the position, collapses the refresh header, jumps to the
     * top and sets flag 1. It returns true in all cases.
     */
    @Override
    public boolean handleScroller() {
        if (hasScrollerFlag(1)) {
            setScrollerFlag(2);
            mCatalogContentItemListView.setSelectionFromTop(lastSelectedPosition, lastSelectedPositionOffset);
            return true;
        }
        if (hasScrollerFlag(2)) {
            setScrollParams();
            setScrollerFlag(1);
            mXSmartRefreshLayout.getRefreshKernel().moveSpinner(0, false);
            mCatalogContentItemListView.requestFocusFromTouch();
            mCatalogContentItemListView.setSelection(0);
        }
        return true;
    }

    private void setScrollParams() {
        lastSelectedPosition = mCatalogContentItemListView.getFirstVisiblePosition();
        View v = mCatalogContentItemListView.getChildAt(0);
        if (v != null) {
            lastSelectedPositionOffset = v.getTop();
        }
    }

    public void setLiveCall(LiveNavCall liveCall) {
        this.liveNavCall = liveCall;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // initView reads these keys back through saveInstanceArguments.
        outState.putString("id", catalogID);
        outState.putParcelable("catalog", catalogItem);
        super.onSaveInstanceState(outState);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for request code 10086 that return RESULT_OK are handed to the LBS chooser
        // together with this fragment.
        if (requestCode == 10086 && resultCode == Activity.RESULT_OK) {

            LBSChooseListener.getInstance().onActivityResult(data, this);

        }

    }

}
