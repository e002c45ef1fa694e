/*
 * Shows the articles of one topic in a two-column grid under a header image, with pull-to-refresh
 * and load-more. The topic id comes from the ArticleItem in the Intent extra "data". Every fetch
 * goes through loadData, which asks DataInvokeUtil for page pageIndex of perPageSize items. The
 * gestures only reset pageIndex to 1 or raise it by one before calling loadData. The network
 * callbacks read the same field to choose between replacing and appending rows, or to undo the
 * raise when a later page fails. Tapping a row opens its ArticleItem through NewsItemClickUtils.
 */
package com.fenralia.app.newsmodule.activity

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torvarex.project.shanshipin.listadpter.ShanShiPinVideoGridAdapter
import com.torvarex.project.shanshipin.listadpter.SpaceItem
import com.jaeger.library.StatusBarUtil
import com.fenralia.app.assembly.interfaces.LoadNetworkBack
import com.fenralia.app.assembly.util.GlideUtils
import com.fenralia.app.assembly.util.Utility
import com.fenralia.app.model.activity.BaseBackActivity
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.model.news.TopicDetailDataReciver
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.activity.microlive.BaseRecyclerAdapter
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig
import com.fenralia.app.reslib.util.DataInvokeUtil
import com.fenralia.app.view.XSmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

class HuangheSpecialListActivity : BaseBackActivity(), OnRefreshListener, OnLoadMoreListener,
    BaseRecyclerAdapter.ItemClickListener {
    private var topicId = 0L
    /**
     * The page number starts at 1 and is shared by the gestures and the network callbacks; while
     * it is 1, the next result replaces the list.
     */
    private var pageIndex = 1
    private var perPageSize = 50
    private var recyclerAdapter: ShanShiPinVideoGridAdapter? = null
    override fun getLayoutResID(): Int {
        return R.layout.activity_huanghe_special_list
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val lp = window.attributes
        // The cutout mode constant exists only from API 28, so older devices keep their default
        // window attributes.
        if (Build.VERSION.SDK_INT >= 28) {
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        }
        window.attributes = lp
        StatusBarUtil.setLightMode(this);
        initView()
    }

    private fun initView() {
        initStateView()
        loadingView = Utility.findViewById(mRootView, R.id.mLoadingView)
        initStateView()
        loadingView.setOnClickListener {
            // The guard stops repeated taps from starting another first-page request while the
            // loading view is already showing.
            if ("loading" != currentState) {
                showStateView("loading", false)
                pageIndex = 1
                loadData()
            }
        }

        mTop_back.setOnClickListener {
            finish()
        }
        mTitileBar.visibility = View.GONE
        findViewById<XSmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(true)
        findViewById<XSmartRefreshLayout>(R.id.refreshLayout).setEnableRefresh(true)
        findViewById<XSmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener(this)
        findViewById<XSmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener(this)
        // The grid has two columns, spaced by SpaceItem at dimen3 and inset by dimen10 on the left
        // and right only.
        val layoutManager = GridLayoutManager(
            this,
            2
        )
        layoutManager.setOrientation(RecyclerView.VERTICAL)
        findViewById<RecyclerView>(R.id.recyclerView).setLayoutManager(layoutManager)
        findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(
            SpaceItem(
                this.getResources().getDimensionPixelSize(R.dimen.dimen3)
            )
        )
        findViewById<RecyclerView>(R.id.recyclerView).setHasFixedSize(true)
        // Without an item animator, rows that a refresh clears and adds appear with no change
        // animations.
        findViewById<RecyclerView>(R.id.recyclerView).setItemAnimator(null)
        findViewById<RecyclerView>(R.id.recyclerView).setPadding(
            resources.getDimension(R.dimen.dimen10).toInt(), 0, resources.getDimension(
                R.dimen.dimen10
            ).toInt(), 0
        )
        recyclerAdapter = ShanShiPinVideoGridAdapter(this)
        recyclerAdapter?.setItemClickListener(this)
        findViewById<RecyclerView>(R.id.recyclerView).setAdapter(recyclerAdapter)
        // The Intent must carry an ArticleItem under "data"; a missing extra or one of another
        // type makes this cast throw. The id is read before autoRefresh so the first request
        // already uses it.
        topicId = (intent.getParcelableExtra<Parcelable>("data") as ArticleItem).id
        // autoRefresh fires onRefresh, which loads page 1; it reaches that method because the
        // listeners were set above.
        findViewById<XSmartRefreshLayout>(R.id.refreshLayout).autoRefresh();
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        pageIndex = 1
        loadData()
    }

    private fun loadData() {
        DataInvokeUtil.getTopicDetailById(
            topicId.toString(),
            pageIndex,
            perPageSize,
            object : LoadNetworkBack<TopicDetailDataReciver> {

                override fun otherData(result: String) {}
                // pageIndex is read when the response arrives, and it decides whether rows are
                // replaced or appended. Page 1 also loads the topic logo into the header image,
                // and it shows the no-content view when the list is null or empty.
                override fun Suceess(result: TopicDetailDataReciver) {
                    closeStateView()
                    findViewById<XSmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                    findViewById<XSmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
                    if (pageIndex == 1) {
                        if (result?.articleList == null || result.articleList.size == 0)
                            showStateView("noContent", false)
                        recyclerAdapter?.data?.clear()
                        recyclerAdapter?.addAll(result.articleList)
                        GlideUtils.loadUrl(
                            result.logo,
                            findViewById<ImageView>(R.id.image_title_bg)
                        )
                    } else {
                        recyclerAdapter?.addAll(result.articleList)
                    }
                }

                // On a later page this undoes the raise made by onLoadMore: if the request for
                // page 3 fails, pageIndex goes back to 2, so the next load-more asks for 3 again.
                override fun Failure(result: Any) {
                    closeStateView()
                    if (pageIndex == 1) {
                        showStateView("noContent", false)
                    } else {
                        pageIndex -= 1
                    }
                    findViewById<XSmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                    findViewById<XSmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
                }
            },
            TopicDetailDataReciver()
        )
    }



    /**
     * 0 is a fully transparent ARGB color, so whatever is drawn beneath the status bar shows
     * through.
     */
    override fun getStatusBarColor(): Int {
        val info = AppFactoryGlobalConfig.getAppServerConfigInfo(this)
        info.mainColor
        // Transparent status bar
        return 0
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        pageIndex += 1
        loadData()
    }

    /**
     * The item is read from this activity's own grid adapter rather than from the adapter
     * parameter, and null is passed as the last argument.
     */
    override fun onItemClick(index: Int, isFromAdaptor: Boolean, adapter: BaseRecyclerAdapter<*>?) {
        val newsItems = recyclerAdapter!!.getItem(index) as ArticleItem
        val newsId = newsItems.type
        NewsItemClickUtils.OpenItemNewsHandle(this, newsId, newsItems, null)
    }

    override fun getFitSystemWindow(): Boolean {
        return false
    }
}
