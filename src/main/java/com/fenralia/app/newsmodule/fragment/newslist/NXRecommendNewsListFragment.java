/*
 * Shows one news catalog as a pull-to-refresh, load-more ListView, and mixes catalog articles with
 * recommendation items in the same list. A refresh asks NewsListDataInvoker for catalog page 1.
 * Its callback, BaseNewsDataInvokeCallBack.success, then requests recommendation page 1 from
 * NewCMSApi, appends those items and shows the combined rows. Load-more pages come from
 * contentListCache, or else straight from the recommendation API through getNewsListData2. The
 * shared fields pageNum, isLoading and the adaptor's list tie these paths together. onCreate must
 * build the callback and invoker before initView wires the views and starts the first doRefresh.
 */
package com.fenralia.app.newsmodule.fragment.newslist;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.fenralia.app.appfactory.cache.AppConfig;
import com.fenralia.app.assembly.common.MD5Encoder;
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
import com.fenralia.app.model.news.NXRecommendBean;
import com.fenralia.app.model.view.floatwin.FloatButtonGroup;
import com.fenralia.app.nav2.fragment.HqyNavFragment;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.NewsListItemBaseAdaptor;
import com.fenralia.app.newsmodule.adaptor.NewsListItemStyleAdaptor;
import com.fenralia.app.newsmodule.adaptor.bigimg_nosliceline.BigImageNoSliceLineAdaptor;
import com.fenralia.app.newsmodule.fragment.baoliao.api.NewCMSApi;
import com.fenralia.app.newsmodule.fragment.baoliao.model.add.RecommendReqBody;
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
import com.fenralia.app.user.model.UserInfo;
import com.fenralia.app.user.utils.DeviceInfo;
import com.fenralia.app.user.utils.RxUtils;
import com.fenralia.app.view.XSmartRefreshLayout;
import com.fenralia.datacollect.cache.SharedPreferencesCache;
import com.outsource.factory.IOutsourceFactory;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Serves as its own listener for list clicks, pull refresh and load-more, toolbar refresh or
 * back-to-top actions, location choice and inline video play clicks.
 */
public class NXRecommendNewsListFragment extends HqyNavFragment implements ToolBarActionF5OrTop, IOutsourceFactory, InterfaceLayout, XRefreashListView.IXListViewListener, AdapterView.OnItemClickListener, LBSNavigate, OnRefreshLoadMoreListener, PlayClickListener {
    /**
     * Backing adapter of the list. Its content list is the single row store that refresh,
     * load-more and the callbacks clear, append to or replace.
     */
    protected BaseAdaptor adaptor;
    protected ComponentContainer componetContainer;
    /**
     * Vertical container added as a list header. It holds componetContainer, so header components
     * scroll with the rows.
     */
    protected LinearLayout headerViewContainer;
    /**
     * Fetches catalog page 1 and reports the result to dataCallback. It is destroyed and nulled in
     * onDestroy.
     */
    protected NewsListDataInvoker dataInvoker;

    /**
     * Catalog id read from the "id" argument. matchLBSCataglogId may replace it with an LBS id
     * before each request. It keys the disk cache, contentListCache and clicked items' parent id.
     */
    protected String catalogID;

    protected CatalogItem catalogItem;

    /**
     * Built by reflection from getDataInvokeCallBackClass. It stays null if construction fails.
     */
    protected BaseDataInvokeCallBack dataCallback;

    public ListView mCatalogContentItemListView;

    protected View sohuHeaderView;

    /**
     * One-based page counter. onLoadMore raises it before a request, and fault lowers it again
     * when the request fails.
     */
    protected int pageNum = 1;
    /**
     * Used both as contentListCache's page size and as the request limit, so cached and fetched
     * pages have the same size.
     */
    protected int pageSize = 15;


    /**
     * Adapter position that handleScroller returns to, saved by setScrollParams together with
     * lastSelectedPositionOffset.
     */
    protected int lastSelectedPosition;


    /**
     * Guard against overlapping loads. doRefresh and onLoadMore return early while it is set, and
     * success, fault and getNewsListData2's onNext clear it.
     */
    protected boolean isLoading = false;

    protected XSmartRefreshLayout mXSmartRefreshLayout;

    protected TextView emptyTipsText;

    /**
     * Set by onRefresh(). onResume calls onRefresh() only while it is still false.
     */
    protected boolean attached = false;


    protected final String SaveAdaptor = "SaveAdaptor";


    protected boolean haveBanner = false;
    protected boolean haveAddComponent31 = false;
    protected boolean haveAddComponent36 = false;
    protected int lastSelectedPositionOffset = 0;
    SharedPreferencesCache sharedPreferencesCache;

    /**
     * Index of the last child that is at least partly on the first screen, measured once before
     * the first draw.
     */
    private int visibleItemCount = -1;

    /**
     * Pixels of that last first-screen child that show above the list's bottom edge.
     */
    private int firstPageLastItemOffset = 0;

    /**
     * Maps an adapter position to the height its view had while it was the first visible one.
     * getListViewScrollY sums these values.
     */
    private SparseIntArray sparseArrayListViewItemHeight = new SparseIntArray();

    /**
     * Holds every recommendation request subscription so onDestroy can drop them all at once.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Page cache that doRefresh empties and onLoadMore reads before going to the network.
     */
    protected ContentListCache<Object> contentListCache = new ContentListCache<Object>(null);

    LiveNavCall liveNavCall;

    /**
     * Set once onRefresh() has run. choosed uses it to choose between an f5 and a delayed first
     * onRefresh.
     */
    boolean checkInited = false;

    /**
     * Stays true until the first success or fault. While it is true, onRefresh skips LBS
     * relocation and choosed skips f5. onDestroy sets it back.
     */
    boolean isFirst = true;

    /**
     * 是否需要更新所有的组件
     */
    protected boolean needUpdateComponent = true;

    /**
     * Hook that subclasses override to supply their own callback type. The class's first public
     * constructor must take only this fragment, as an inner class's implicit constructor does.
     */
    protected Class<? extends BaseDataInvokeCallBack<? extends BaseMessageReciver>> getDataInvokeCallBackClass() {
        return BaseNewsDataInvokeCallBack.class;
    }


    /**
     * Failures are only printed, which leaves dataCallback null. initDataInvoker then passes that
     * null on to the invoker.
     */
    private void initCallBackInstance() {
        Class<?> clz = getDataInvokeCallBackClass();
        try {
            // For a non-static inner class, the implicit constructor's one parameter is the
            // enclosing fragment, so newInstance(this) binds the callback to this fragment's
            // fields.
            Constructor<?> cost = clz.getConstructors()[0];
            dataCallback = (BaseDataInvokeCallBack) cost.newInstance(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void initDataInvoker() {
        // Must run after initCallBackInstance, otherwise the invoker would be given a null
        // callback. onCreate keeps that order.
        dataInvoker = new NewsListDataInvoker(dataCallback);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Prepares the API client before any getRecommend call in the load paths.
        NewCMSApi.INSTANCE.init(requireContext());

        contentListCache.setPageSize(pageSize);

        sharedPreferencesCache = new SharedPreferencesCache(getActivity());
        Log.i(getClass().getCanonicalName().toString(), "onCreate fmg");
        headerViewContainer = new LinearLayout(getActivity());
        headerViewContainer.setOrientation(LinearLayout.VERTICAL);
        componetContainer = new ComponentContainer(getActivity());
        // catalogItem is usually still null here, because initView reads it from the arguments.
        // initView assigns it to this adaptor again.
        componetContainer.componentListItemStyleAdaptor.catalogItem = catalogItem;
        headerViewContainer.addView(componetContainer);
        initCallBackInstance();
        initDataInvoker();
    }

    @Override
    public void initView() {
        attached = false;
        isLoading = false;
        pageNum = 1;

        loadingView = findViewById(R.id.mLoadingView);
        initStateView();

        mXSmartRefreshLayout = mRootView.findViewById(R.id.mXSmartRefreshLayout);

        mCatalogContentItemListView = (ListView) Utility.findViewById(mRootView, R.id.mCatalogContentItemListView);


        // One-time measurement of the first screen, taken before the list is first drawn with
        // children.
        mCatalogContentItemListView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

            @Override
            public boolean onPreDraw() {

                // Returning true lets the frame draw and keeps the listener registered until the
                // list has children.
                if (mCatalogContentItemListView.getChildCount() == 0) {
                    return true;

                }
                // Walks forward from this child index past children with zero height or GONE
                // visibility, and stops once the index reaches the child count.
                int i = mCatalogContentItemListView.getFirstVisiblePosition();
                View view = mCatalogContentItemListView.getChildAt(i);
                // 跳过高度为0或已隐藏的子项
                while (view != null && (view.getHeight() == 0
                        || view.getVisibility() == View.GONE
                )) {
                    i++;
                    view = mCatalogContentItemListView.getChildAt(i);
                    if (i >= mCatalogContentItemListView.getChildCount()) {
                        break;
                    }
                }


                // The first child's top is the reference point, so totalHeight is the distance
                // from that top to the bottom of the last child.
                View lastView = mCatalogContentItemListView.getChildAt(0);

                int firstViewTop = lastView.getTop();

                int totalHeight = mCatalogContentItemListView.getChildAt(mCatalogContentItemListView.getChildCount() - 1)
                        .getBottom() - firstViewTop;

                // Last minus first visible position is the child count minus one, which is the
                // index of the last child. For example, positions 3 to 10 give 7, which is the
                // eighth child.
                visibleItemCount = mCatalogContentItemListView.getLastVisiblePosition() - mCatalogContentItemListView.getFirstVisiblePosition();
                int listViewHeight = mCatalogContentItemListView.getHeight();
                // Only measured when the children overflow the list. Otherwise the whole first
                // page is visible and the defaults remain.
                if (totalHeight > listViewHeight) {
                    lastView = mCatalogContentItemListView.getChildAt(visibleItemCount);
                    if (lastView != null) {
                        // Steps back past trailing children that have no height or are GONE, so
                        // the offset comes from a child that is really shown.
                        while (visibleItemCount >= 0 && (lastView.getHeight() == 0
                                || lastView.getVisibility() == View.GONE
                        )) {
                            visibleItemCount--;
                            lastView = mCatalogContentItemListView.getChildAt(visibleItemCount);
                        }
                        // Height minus the overhang below the list equals the visible part. For
                        // example, a child 300 high whose bottom is at 1900 in a list 1800 high
                        // gives 300 - 100 = 200.
                        firstPageLastItemOffset = lastView.getHeight() - (lastView.getBottom() - listViewHeight);
                    }
                    Log.d(TAG, this + "  onPreDraw visibleItemCount :  " + visibleItemCount + " firstPageLastItemOffset : " + firstPageLastItemOffset + "  listViewHeight: "
                            + listViewHeight + " lastView.getTop() :: " + lastView.getTop() + "  lastViewHeight :: " + lastView.getHeight() + " getSelectedItemPosition: "
                            + mCatalogContentItemListView.getSelectedItemPosition()
                            + " totalHeight : " + totalHeight);
                }

                // Removing itself after the first real measurement keeps this work from repeating
                // on every frame.
                mCatalogContentItemListView.getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
            }
        });


        mCatalogContentItemListView.setOnScrollListener(new AbsListView.OnScrollListener() {


            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // On coming to rest, the list records whether it is more than one list height down
                // (flag 2) or within the first screen (flag 1). handleScroller later reads that
                // flag.
                if (scrollState == SCROLL_STATE_IDLE) {
                    if (scrollOverFirstPage() && !hasScrollerFlag(2)) {
                        setScrollerFlag(2);
                    } else if (!scrollOverFirstPage() && !hasScrollerFlag(1)) {
                        setScrollerFlag(1);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Records the height of the first child under its adapter position, so
                // scrolled-past rows can be summed later. Header views are positions too and are
                // recorded the same way.
                View fv = mCatalogContentItemListView.getChildAt(0);
                if (fv != null) {
                    sparseArrayListViewItemHeight.put(firstVisibleItem, fv.getHeight());
                }
            }
        });
        // A default adapter is created only when neither setAdaptor nor an earlier view has set
        // one.
        if (adaptor == null) {
            adaptor = new NewsListItemStyleAdaptor(getActivity(), this);
            ((NewsListItemStyleAdaptor) adaptor).listView = mCatalogContentItemListView;
        }
        // Fresh arguments win over the copy kept from an earlier view or state, so a recreated
        // view reads the same id and catalog.
        if (getFragmentArguments() != null) {
            saveInstanceArguments = getFragmentArguments();
            catalogID = saveInstanceArguments.getString("id");
            catalogItem = saveInstanceArguments.getParcelable("catalog");
        } else if (saveInstanceArguments != null) {
            catalogID = saveInstanceArguments.getString("id");
            catalogItem = saveInstanceArguments.getParcelable("catalog");
        }
        if (componetContainer != null) {
            // Sets again the catalog that onCreate could not yet know.
            componetContainer.componentListItemStyleAdaptor.catalogItem = catalogItem;
        }
        setNid(catalogID);

        if (catalogItem != null) {
            // Catalog style 51 always switches to the big-image adapter, replacing even one given
            // through setAdaptor.
            if (catalogItem.getCatalogStyle() == 51) {
                adaptor = new BigImageNoSliceLineAdaptor(getActivity(), catalogItem, this);
            }
        }
        // Special effect 1 puts an extra header above the component header. onItemClick subtracts
        // every header from the clicked position.
        if (getNavigate() != null && getNavigate().getSpecial_effect() == 1) {
            sohuHeaderView = LayoutInflater.from(getActivity()).inflate(R.layout.sohu_top_sign, null, false);
            mCatalogContentItemListView.addHeaderView(sohuHeaderView);
        }
        mCatalogContentItemListView.addHeaderView(headerViewContainer);
        mCatalogContentItemListView.setHeaderDividersEnabled(false);
        // Only the default style adapter receives the catalog here. The cast error, if any, is
        // logged and ignored.
        if (adaptor instanceof NewsListItemStyleAdaptor) {
            try {
                ((NewsListItemBaseAdaptor) adaptor).catalogItem = catalogItem;
            } catch (Exception e) {
                e.printStackTrace();
                Log.d(TAG, "" + e.getMessage());
            }
        }
        // Keys the page cache by the same catalog id that the requests use.
        contentListCache.setCatalogId(catalogID);


        mCatalogContentItemListView.setFooterDividersEnabled(false);
        // The adapter is set after the headers are added, because ListView on older Android
        // releases accepts header views only before setAdapter.
        mCatalogContentItemListView.setAdapter(adaptor);


        mXSmartRefreshLayout.setEnableLoadMore(true);
        mXSmartRefreshLayout.setEnableRefresh(true);
        mXSmartRefreshLayout.setOnRefreshLoadMoreListener(this);
        mCatalogContentItemListView.setOnItemClickListener(this);
        // The loading image acts as a retry button. It does nothing while already loading, and
        // otherwise shows the loading state, runs the LBS check and fetches page 1.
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
        // Every new view starts with a page-1 load.
        doRefresh();
    }

    /**
     * True when the estimated scroll distance is more than one list height, that is, past the
     * first screen.
     */
    private boolean scrollOverFirstPage() {
        return getListViewScrollY() > mCatalogContentItemListView.getHeight();
    }

    /**
     * Estimates the list's scroll distance from the recorded heights. Positions never seen as
     * first visible count as 0. For example, recorded heights 400 and 300 for positions 0 and 1,
     * first visible position 2 and a child top of -50 give 750.
     */
    private int getListViewScrollY() {
        int height = 0;
        // 滑过的item
        int count = mCatalogContentItemListView.getFirstVisiblePosition();
        for (int i = 0; i < count; i++) {
            height += sparseArrayListViewItemHeight.get(i, 0);
        }
        View child = mCatalogContentItemListView.getChildAt(0);
        if (child != null) {
            // The first child's top is zero or negative once it is partly scrolled off, so
            // negating it adds the hidden part.
            height += -child.getTop();
        }

        return height;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        mCatalogContentItemListView.setVerticalScrollBarEnabled(false);
        mCatalogContentItemListView.setHeaderDividersEnabled(false);
        mCatalogContentItemListView.setFooterDividersEnabled(false);
        mCatalogContentItemListView.setDividerHeight(view.getContext().getResources().getDimensionPixelOffset(R.dimen.dimen0_5));
        // A tab that is already chosen gets the second-floor style right away. Otherwise only the
        // top padding is matched to the navigation bar.
        if (hadChoosed) {
            SecondFloorHandlerKt.initFStyle(this, mXSmartRefreshLayout, sohuHeaderView);
        } else {
            SecondFloorHandlerKt.navPaddingTopMatch(this);
        }
        mCatalogContentItemListView.setTag(R.id.isFromTimeLineNav, false);

        // Timeline styling applies only to catalog type "42" that is not style 51 and whose
        // navigation defines a selected font. The two list tags hand the colour and the flag to
        // the row views.
        if (catalogItem != null
                && catalogItem.getCatalogStyle() != 51
                && "42".equals(catalogItem.getCatalog_type())
                && getNavigate() != null && getNavigate().getFont_selected() != null) {
            mCatalogContentItemListView.setTag(R.id.timeLineColor, Nav2ParserKt.parseSelectedTxtColor(getNavigate(), view.getContext()));

            mCatalogContentItemListView.setTag(R.id.isFromTimeLineNav, true);
            // Runs once after the first layout. It removes itself first, then sets the divider
            // height again.
            mCatalogContentItemListView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

                @Override
                public boolean onPreDraw() {
                    mCatalogContentItemListView.getViewTreeObserver().removeOnPreDrawListener(this);
                    int lineWidth = mCatalogContentItemListView.getMeasuredWidth() - mCatalogContentItemListView.getPaddingStart() - mCatalogContentItemListView.getPaddingEnd();
                    mCatalogContentItemListView.setDividerHeight(view.getContext().getResources().getDimensionPixelOffset(R.dimen.dimen0_5));
                    return true;
                }
            });
        }
    }

    /**
     * A navigation object attached to the catalog takes precedence over the one the base fragment
     * holds.
     */
    @Override
    public Navigate getNavigate() {
        if (catalogItem != null && catalogItem.getNavigate() != null) {
            return catalogItem.getNavigate();
        }
        return super.getNavigate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping the request subscriptions first keeps their callbacks from touching views and
        // the adapter after destruction.
        disposables.clear();
        // Matches the registration done in onAttach.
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
            // After dispose the container is nulled, and the other methods check it for null
            // before use.
            componetContainer.dispose();
        }


        componetContainer = null;
        // Reset so that the next view's first load again skips LBS relocation and f5.
        isFirst = true;

        if (mVideoListPlayerUtil != null) {
            mVideoListPlayerUtil.onDestroy();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View v, int position, long id) {

        // Header views take the first list positions, so the row index is the position minus the
        // header count. Negative values are header clicks and are ignored.
        int pos = position - mCatalogContentItemListView.getHeaderViewsCount();
        if (pos < 0) return;

        // Assumes every row is an ArticleItem.
        ArticleItem articleItem = (ArticleItem) adaptor.getItem(pos);
        articleItem.setParentId(catalogID);
        List<String> audioUrlList = getAudioUrls(adaptor.getListContentData(), articleItem);
        articleItem.setAudioUrlList(audioUrlList);
        // Stores a true flag under the article id in shared preferences, then redraws the rows
        // before opening the article.
        sharedPreferencesCache.cacheBoolean(articleItem.getId() + "", true);
        adaptor.notifyDataSetChanged();

        NewsItemClickUtils.OpenItemNewsHandle(getActivity(), articleItem.getType(), articleItem, catalogItem);

    }

    /**
     * Collects the non-empty text audio URLs of every article row, then removes the clicked
     * article's URL once. For example, [a, b, a] with a clicked leaves [b, a].
     */
    private List<String> getAudioUrls(List listContentData, ArticleItem articleItemTemp) {
        List<String> audioUrlList = new ArrayList<>();
        for (int i = 0; i < listContentData.size(); i++) {
            if (listContentData.get(i) instanceof ArticleItem) {
                ArticleItem articleItem = (ArticleItem) listContentData.get(i);
                if (!TextUtils.isEmpty(articleItem.getText_audio_url()))
                    audioUrlList.add(articleItem.getText_audio_url());
            }
        }
        if (!TextUtils.isEmpty(articleItemTemp.getText_audio_url()))
            audioUrlList.remove(articleItemTemp.getText_audio_url());
        return audioUrlList;
    }

    private VideoListPlayerUtil mVideoListPlayerUtil;

    @Override
    public void onPlayIcoClick(View trigger, ViewGroup player, final ArticleItem item) {

        // The list video helper is created on the first play click and reused. Pause, resume, hide
        // and destroy all act on it.
        if (mVideoListPlayerUtil == null) {
            mVideoListPlayerUtil = new VideoListPlayerUtil(getActivity(), mCatalogContentItemListView);
        }

        // Whether the item has a goods id is passed along, and tapping the player opens the
        // article as a row click would.
        mVideoListPlayerUtil.setPlayerContainer(trigger, player, !TextUtils.isEmpty(item.getGoodsID()), new View.OnClickListener() {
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
     * Takes effect only if called before initView builds its default adapter. Catalog style 51
     * still replaces it.
     */
    public void setAdaptor(BaseAdaptor adaptor) {
        this.adaptor = adaptor;
    }

    /**
     * Does not load data itself. It marks the fragment as refreshed and, in automatic LBS mode
     * with GPS on after the first load, restarts location for catalogs that have an LBS item.
     */
    @Override
    public final void onRefresh() {
        if (getActivity() == null) return;
        attached = true;
        checkInited = true;
        boolean auto = new AppConfig(getActivity()).lbsIsAutoMode();
        boolean gps = Utility.gpsIsOpen(getActivity());
        if (auto && gps && !isFirst) {
            if (catalogItem != null && catalogItem.getLbsItem() != null) {
                new LBSRefreshLocation(this).start(getActivity());
            }
        }
    }


    /**
     * Page-1 refresh. It is ignored while a load is running, empties the page cache and stops the
     * header videos before requesting.
     */
    public void doRefresh() {

        if (isLoading) {
            return;
        }
        // 请求数据之前 清空缓存
        contentListCache.clear();
        isLoading = true;
        pageNum = 1;

        if (componetContainer != null) {
            componetContainer.stopWindows();
            componetContainer.stopUpSmallVideoUi();
        }
        // When the list is empty, the cached copy is fed to success for an instant display. That
        // also clears isLoading and starts a recommendation request, but getNewsListData below
        // still fetches the live page, which replaces it.
        if (needCache()) {
            ArticleListData articleListData = CacheDataKt.readData(this, catalogID, ArticleListData.class);
            if (adaptor != null && adaptor.getCount() == 0 && dataCallback != null) {
                if (articleListData != null && articleListData.articleList.size() > 0) {
                    dataCallback.success(articleListData);
                }
            }
        }
        getNewsListData();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registered here and unregistered in onDestroy, so full-screen and close broadcasts reach
        // the header player for the whole attached life.
        registerMulti();
    }

    @Override
    public void onPause() {
        if (mVideoListPlayerUtil != null) {
            // pagePause marks a pause caused by the page rather than by the user, before the
            // player is paused.
            mVideoListPlayerUtil.getPlayer().pagePause = true;
            mVideoListPlayerUtil.getPlayer().pause();
        }
        super.onPause();
        if (componetContainer != null && componetContainer.mMultiVideoPlayer != null) {
            // A player the user paused by hand is left alone here and in onResume.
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

        if (emptyTipsText == null)
            emptyTipsText = (TextView) Utility.findViewById(mRootView, R.id.emptyTipsText);
        super.onResume();
        // The first refresh bookkeeping runs only for a tab that is chosen or first in the
        // navigation, and only once per view.
        if (!attached && (hadChoosed || navigateIndex == 0)) {
            onRefresh();
        }

        if (mVideoListPlayerUtil != null) {
            mVideoListPlayerUtil.getPlayer().adResume();
        }
    }

    private void registerMulti() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(MultiUtils.outFullbord);
        intentFilter.addAction(MultiUtils.closeThe);
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mReceiver, intentFilter);
    }


    /**
     * Full-screen exit is handed to the header multi-video player. A close request stops the
     * header videos, then clears isExcode so a later stop runs again.
     */
    BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.i("test", "mReceiver action:" + action);
            if (action == null) return;
            if (componetContainer == null || componetContainer.mMultiVideoPlayer == null) return;
            if (action.equals(MultiUtils.outFullbord)) {
                componetContainer.mMultiVideoPlayer.outFullScreen();
            } else if (action.equals(MultiUtils.closeThe)) {
                stopThePlayer();
                isExcode = false;
            }
        }
    };


    @Override
    public void unChosoed() {
        super.unChosoed();
        stopThePlayer();
    }

    /**
     * isExcode stops repeated calls from stopping the windows twice. The hidden flag on the shared
     * video manager is set each time.
     */
    private void stopThePlayer() {
        if (componetContainer != null && !isExcode) {
            componetContainer.stopWindows();
            componetContainer.stopUpSmallVideoUi();
            isExcode = true;
        }
        MultiVideoMannager.getInstace().isHiden = true;
    }

    boolean isVisible = false;
    boolean isExcode = false;

    /**
     * An already refreshed tab re-runs f5 only when it still shows page 1 after its first load. A
     * new tab runs onRefresh after 500 ms instead.
     */
    @Override
    public void choosed() {
        super.choosed();
        if (getActivity() == null || checkInited) {
            if (pageNum == 1 && !isFirst) {
                f5();
            }
        } else {
            mRootView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    onRefresh();
                }
            }, 500);
        }

        if (getActivity() != null) {
            // Posted so the second-floor style is applied after the pending layout.
            mRootView.post(() -> SecondFloorHandlerKt.initFStyle(NXRecommendNewsListFragment.this, mXSmartRefreshLayout, sohuHeaderView));
        }
        isExcode = false;
        showBottomDivide();
    }

    /**
     * Hides the tab bar's bottom divider under a SecondNav when special effect 1 or 2 is on and
     * the second tab is not on the toolbar. Any exception falls back to showing it.
     */
    protected void showBottomDivide() {
        final Fragment parentFragment = getRootFragment();

        if (parentFragment instanceof SecondNav) {
            SecondNav secondNav = (SecondNav) parentFragment;

            try {
                if (getNavigate() != null && (getNavigate().getSpecial_effect() == 1 || getNavigate().getSpecial_effect() == 2) && secondNav.getSecondTabIsNotOnToolBar()) {
                    secondNav.setTableBottomDivideVisible(false);
                } else {
                    secondNav.setTableBottomDivideVisible(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
                secondNav.setTableBottomDivideVisible(true);
            }

        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.i("test", "player:setUserVisibleHint");
        // Becoming invisible stops inline video playback in the list.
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

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.i("test", "player:onHiddenChanged:" + hidden);
        // Hiding stops both the inline list video and the header video windows, and marks the
        // shared manager hidden.
        if (hidden) {
            if (mVideoListPlayerUtil != null) {
                mVideoListPlayerUtil.stopPlay();
            }

            if (componetContainer != null) {
                componetContainer.stopWindows();
                componetContainer.stopUpSmallVideoUi();
            }
            MultiVideoMannager.getInstace().isHiden = true;
        }
    }


    /**
     * A non-empty LBS navigate id replaces catalogID, and the page cache is re-keyed to it. Each
     * request calls this first, so a new location choice reaches the next load.
     */
    protected final void matchLBSCataglogId() {
        boolean b = catalogItem != null && !TextUtils.isEmpty(catalogItem.getLbsNavigateDataId());
        if (b) {
            catalogID = catalogItem.getLbsNavigateDataId();
            contentListCache.setCatalogId(catalogID);
        }
    }


    @Override
    public final void onLoadMore() {
        // Also blocks load-more while a refresh is running, so pageNum cannot move under it.
        if (isLoading) {
            return;
        }

        // A page already held in contentListCache is served without a request, appended as a
        // fetched later page is. It is used only when it holds at least one article; otherwise it
        // falls through to the network.
        if (contentListCache.getCache2().containsKey(pageNum + 1)) {
            ArticleListData articleListData = (ArticleListData) contentListCache.getCache2().get(pageNum + 1);
            if (dataCallback != null && articleListData != null && articleListData.articleList.size() > 0) {
                pageNum += 1;
                adaptor.getListContentData().addAll(articleListData.articleList);
                mXSmartRefreshLayout.finishLoadMore();
                adaptor.notifyDataSetChanged();
                return;
            }
        }

        // pageNum is raised before the request, and fault lowers it if the request fails.
        pageNum += 1;
        isLoading = true;
        getNewsListData2();
    }


    @Override
    public void setChooseLocationVisible(boolean visible) {
        chooseLocationVisible = visible;
    }

    @Override
    public boolean getChooseLocationVisible() {
        return chooseLocationVisible;
    }

    boolean chooseLocationVisible = false;


    @Override
    public View getInterceptView() {

        return mCatalogContentItemListView;
    }

    /**
     * Pull-up load-more from the refresh layout goes to the shared load-more logic.
     */
    @Override
    public final void onLoadMore(RefreshLayout refreshLayout) {
        onLoadMore();
    }

    /**
     * Pull-down refresh goes straight to doRefresh, without the LBS bookkeeping in onRefresh().
     */
    @Override
    public final void onRefresh(RefreshLayout refreshLayout) {
        doRefresh();
    }

    @Override
    public final void f5() {

        // Jumps to the top, then starts the layout's own refresh animation after 200 ms, which
        // reaches doRefresh through onRefresh(RefreshLayout).
        mCatalogContentItemListView.setSelection(0);
        mXSmartRefreshLayout.autoRefresh(200);
    }


    @Override
    public final void gun() {
        // Saves the current spot before jumping to the top, so a later handleScroller can return
        // to it.
        setScrollParams();
        setScrollerFlag(1);
        mCatalogContentItemListView.setSelection(0);
    }

    /**
     * Toggles between the top and the saved spot. For example, at position 40 the first call saves
     * 40 and goes to the top with flag 1, and the next call goes back to 40 with flag 2. It always
     * reports the action as handled.
     */
    @Override
    public boolean handleScroller() {

        if (hasScrollerFlag(1)) {
            setScrollerFlag(2);
            mCatalogContentItemListView.setSelectionFromTop(lastSelectedPosition, lastSelectedPositionOffset);
            return true;
        } else if (hasScrollerFlag(2)) {
            setScrollParams();
            setScrollerFlag(1);
            // Collapses any pulled-down spinner before jumping to the top.
            mXSmartRefreshLayout.getRefreshKernel().moveSpinner(0, false);
            mCatalogContentItemListView.requestFocusFromTouch();
            mCatalogContentItemListView.setSelection(0);
            return true;
        }
        return true;
    }

    private void setScrollParams() {
        lastSelectedPosition = mCatalogContentItemListView.getFirstVisiblePosition();
        View view = mCatalogContentItemListView.getChildAt(0);
        if (view != null) {
            lastSelectedPositionOffset = view.getTop();
        }
    }

    /**
     * Fetches one recommendation page and appends it to the list. Logged-in users are identified
     * by token and user id, and others by a hashed device flag. start is the current pageNum and
     * limit is pageSize.
     */
    private void getNewsListData2() {
        UserInfo userInfo = UserInfo.getUserInfo(getActivity());
        DeviceInfo deviceInfo = DeviceInfo.getDeviceInfo(getActivity());
        RecommendReqBody reqBody = new RecommendReqBody();

        reqBody.deviceId = MD5Encoder.encode(deviceInfo.getMobileIMEI());
        if (userInfo != null && userInfo.isLogin()) {
            reqBody.sessionId = userInfo.getToken();
            reqBody.userId = userInfo.getUserid();
        } else {
            reqBody.sessionId = MD5Encoder.encode(deviceInfo.getDeviceInfo4Server().device_flag);
        }
        reqBody.placementId = "p-001";
        reqBody.start = pageNum;
        reqBody.limit = pageSize;

        NewCMSApi.INSTANCE.getApi().getRecommend(reqBody)
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Observer<JSONObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(JSONObject jsonObject) {
                        // Cleared before parsing, so a parse error still leaves load-more usable.
                        isLoading = false;
                        try {
                            JSONArray data = jsonObject.optJSONArray("data");
                            ArticleItem articleItem;
                            List<ArticleItem> items = new ArrayList<>();
                            for (int i = 0; data != null && i < data.length(); i++) {
                                articleItem = ArticleItem.parse(data.optJSONObject(i));
                                // The nxRecommend JSON text is parsed with Gson, and only its
                                // trace id is kept, re-serialised with fastjson.
                                if (!TextUtils.isEmpty(articleItem.getNxRecommend())) {
                                    String nxRecommend = articleItem.getNxRecommend();
                                    NXRecommendBean nxRecommendBean = new Gson().fromJson(nxRecommend, NXRecommendBean.class);
                                    articleItem.setTrace_id(JSON.toJSONString(nxRecommendBean.getTrace_id()));
                                }
                                items.add(articleItem);
                            }
                            adaptor.getListContentData().addAll(items);

                            mXSmartRefreshLayout.finishLoadMore();
                            // An empty or missing data array marks the end, which stops further
                            // load-more.
                            mXSmartRefreshLayout.setNoMoreData(data == null || data.length() == 0);
                            adaptor.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                            // fault lowers pageNum, finishes both indicators and picks the state
                            // view.
                            dataCallback.fault(e);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        dataCallback.fault(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Page 1 goes through the catalog invoker, whose result arrives at dataCallback.success. Any
     * later page comes from the recommendation API. Nothing is requested when the invoker or the
     * id is null.
     */
    protected void getNewsListData() {
        matchLBSCataglogId();
        if (dataInvoker != null && catalogID != null) {
            if (pageNum == 1) {
                dataInvoker.getArticleListById(catalogID, pageNum, pageSize);
            } else {
                getNewsListData2();
            }
        }
    }


    public void setLiveCall(LiveNavCall liveCall) {
        this.liveNavCall = liveCall;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Uses the same keys that initView reads back.
        outState.putString("id", catalogID);
        outState.putParcelable("catalog", catalogItem);

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 为 RESULT_OK
        if (requestCode == 10086 && resultCode == -1) {
            LBSChooseListener.getInstance().onActivityResult(data, this);
        }
    }


    /**
     * Non-static so that it can reach the fragment's fields. Its fault handles failed refreshes
     * and failed load-more requests alike.
     */
    @SuppressWarnings("unchecked")
    public abstract class BaseDataInvokeCallBack<T extends BaseMessageReciver> implements DataInvokeCallBack<T> {

        public void fault(Object obj) {
            Log.w("APPTAG", "fault" + obj);
            if (liveNavCall != null) {
                liveNavCall.fault();
            }

            isLoading = false;
            isFirst = false;
            // This rolls back the increment made in onLoadMore, so the next load-more asks for the
            // same page again. A failed refresh (page 1) has no increment to roll back.
            if (pageNum > 1) pageNum--;
            // Both indicators are finished because the failure may come from either path.
            mXSmartRefreshLayout.finishRefresh();
            mXSmartRefreshLayout.finishLoadMore();
            // An error with no rows shows the network state, a null result with no rows shows the
            // empty state, and any rows close the state view.
            if (obj != null && adaptor != null && (adaptor.getListContentData() == null || adaptor.getListContentData().size() == 0)) {
                showStateView("network", false);
            } else if (adaptor != null && (adaptor.getListContentData() == null || adaptor.getListContentData().size() == 0)) {
                // 列表为空添加显示空数据占位图
                showStateView("noContent", false);
            } else {
                closeStateView();
            }
        }

    }

    /**
     * Handles catalog page 1: it caches it, resets the list, updates the header components, then
     * requests recommendation page 1 and shows catalog articles followed by those recommendations.
     */
    public class BaseNewsDataInvokeCallBack extends BaseDataInvokeCallBack<ArticleListData> {
        @Override
        public void success(final ArticleListData articleListData) {
            if (needCache()) {
                // The raw response is stored in string form. doRefresh reads it back through
                // CacheDataKt.readData on the next empty start.
                CacheDataKt.saveData(NXRecommendNewsListFragment.this, catalogID, articleListData.orginData + "");
            }
            if (liveNavCall != null) {
                liveNavCall.success(articleListData);
            }
            Log.w("APPTAG", "success");
            // The cache and the live callback are still updated when no adapter exists yet.
            if (adaptor == null) return;

            isLoading = false;
            isFirst = false;
            JSONObject jsonObject = articleListData.orginData.optJSONObject("data");
            // The float buttons are shown only when the page data carries the float fields, and
            // are hidden otherwise.
            if (FloatButtonGroup.haveFloatField(jsonObject)) {
                initFloatWin(jsonObject);
            } else {
                hideFloatWin();
            }

            mXSmartRefreshLayout.finishRefresh();
            if (adaptor.getListContentData() != null) {
                // A successful first page replaces the whole list.
                adaptor.getListContentData().clear();
            }

            if (needUpdateComponent)
                componetContainer.updateComponent(articleListData.componentItems);

            UserInfo userInfo = UserInfo.getUserInfo(getActivity());
            DeviceInfo deviceInfo = DeviceInfo.getDeviceInfo(getActivity());
            RecommendReqBody reqBody = new RecommendReqBody();

            reqBody.deviceId = MD5Encoder.encode(deviceInfo.getMobileIMEI());
            if (userInfo != null && userInfo.isLogin()) {
                reqBody.sessionId = userInfo.getToken();
                reqBody.userId = userInfo.getUserid();
            } else {
                reqBody.sessionId = MD5Encoder.encode(deviceInfo.getDeviceInfo4Server().device_flag);
            }
            reqBody.placementId = "p-001";
            // After doRefresh pageNum is 1, so recommendation page 1 joins catalog page 1, and
            // load-more continues from page 2.
            reqBody.start = pageNum;
            reqBody.limit = pageSize;

            NewCMSApi.INSTANCE.getApi().getRecommend(reqBody)
                    .compose(RxUtils.schedulersTransformer())
                    .subscribe(new Observer<JSONObject>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            disposables.add(d);
                        }

                        @Override
                        public void onNext(JSONObject jsonObject) {

                            try {
                                JSONArray data = jsonObject.optJSONArray("data");
                                ArticleItem articleItem;
                                for (int i = 0; data != null && i < data.length(); i++) {
                                    articleItem = ArticleItem.parse(data.optJSONObject(i));
                                    if (!TextUtils.isEmpty(articleItem.getNxRecommend())) {
                                        String nxRecommend = articleItem.getNxRecommend();
                                        NXRecommendBean nxRecommendBean = new Gson().fromJson(nxRecommend, NXRecommendBean.class);
                                        articleItem.setTrace_id(JSON.toJSONString(nxRecommendBean.getTrace_id()));
                                    }
                                    // Recommendations are appended to the catalog's own article
                                    // list, so they follow the catalog rows.
                                    articleListData.articleList.add(articleItem);
                                }
                                mXSmartRefreshLayout.finishLoadMore();
                                mXSmartRefreshLayout.setNoMoreData(data == null || data.length() == 0);

                                showRows(articleListData.articleList);

                                if (needUpdateComponent) {
                                    // The empty state appears only when both the rows and the
                                    // components are empty, and only while components are being
                                    // updated.
                                    if ((adaptor.getListContentData() == null || adaptor.getListContentData().size() == 0) && articleListData.componentItems.size() == 0) {
                                        showStateView("noContent", false);
                                    } else {
                                        closeStateView();
                                    }
                                } else {
                                    closeStateView();
                                }
                            } catch (Exception e) {
                                // Parse errors are only printed here. The state view and load-more
                                // indicator may then stay as they were.
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void onError(Throwable e) {
                            // Catalog rows are still shown before fault runs, so fault then finds
                            // rows and closes the state view. For example, 15 catalog rows with a
                            // failed recommendation request show those 15 rows.
                            showRows(articleListData.articleList);
                            dataCallback.fault(e);
                        }

                        @Override
                        public void onComplete() {

                        }
                    });

        }
    }

    /**
     * Shows the rows in place of the listed ones. When the adapter has no list yet, rows itself
     * becomes the adapter's backing list.
     */
    private void showRows(List<ArticleItem> rows) {
        if (adaptor.getListContentData() == null) {
            adaptor.setListContentData(rows);
        } else {
            // The existing list object is refilled rather than replaced, so the adapter keeps the
            // same backing list.
            adaptor.getListContentData().clear();
            adaptor.getListContentData().addAll(rows);
        }
        adaptor.notifyDataSetChanged();
    }

    /**
     * Override to return false to skip both reading the cached page in doRefresh and saving it in
     * success.
     */
    protected boolean needCache() {
        return true;
    }
}
