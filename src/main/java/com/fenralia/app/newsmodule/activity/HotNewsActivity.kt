/*
 * Shows today's hot news as a vertical list with pull-to-refresh and load-more, titled with the
 * current month and day. The refresh layout's callbacks only forward to HotNews24HourViewModel,
 * whose liveData carries each page result back to a single observer. That observer stops both
 * refresh animations. It then replaces the rows or appends to them, or on failure picks between
 * the network error view and keeping the shown rows, by reading the view model's
 * cmsNewsListBody.page. Tapping a row hands its ArticleItem to NewsItemClickUtils.
 */
package com.fenralia.app.newsmodule.activity

import android.graphics.Color
import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView
import com.fenralia.app.assembly.util.Utility
import com.fenralia.app.model.activity.BaseBackActivity
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.model.news.ArticleListData
import com.fenralia.app.model.news.CatalogItem
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.activity.microlive.BaseRecyclerAdapter
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils
import com.fenralia.app.view.XSmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * The activity is its own refresh and load-more listener, so both gestures reach the view model
 * through onRefresh and onLoadMore.
 */
class HotNewsActivity : BaseBackActivity(), OnRefreshListener,
    OnLoadMoreListener{
    private lateinit var viewModel: HotNews24HourViewModel
    private lateinit var adapter: HotNews24HourAdapter
    override fun getLayoutResID(): Int {
        return R.layout.activity_hot_news
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    private fun initView() {
        // The pattern gives a two-digit month and day, each followed by its character, with no
        // year.
        val sdf = SimpleDateFormat("MM月dd日", Locale.getDefault())
        val calendar = Calendar.getInstance()
        setTitle(sdf.format(calendar.time))
        mTitlebar_name.setTextColor(Color.BLACK)
        loadingView = Utility.findViewById(mRootView, R.id.loadingLayout)
        // Tapping the loading or error view retries along the same onRefresh path as a pull
        // gesture.
        loadingView.setOnClickListener {
            onRefresh(findViewById<XSmartRefreshLayout>(R.id.refreshLayout))
        }

        initStateView()
        showStateView("loading", false)
        findViewById<XSmartRefreshLayout>(R.id.refreshLayout).setEnableRefresh(true)
        findViewById<XSmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(true)
        findViewById<RecyclerView>(R.id.recycler_content).apply {
            layoutManager = LinearLayoutManager(this@HotNewsActivity,OrientationHelper.VERTICAL,false)
            this@HotNewsActivity.adapter = HotNews24HourAdapter(this@HotNewsActivity)
            // Each tap reads the row by index twice, once for its type and once as the Parcelable
            // payload, and passes a new empty CatalogItem.
            this@HotNewsActivity.adapter.itemClickListener = BaseRecyclerAdapter.ItemClickListener { index, _, _ ->
                NewsItemClickUtils.OpenItemNewsHandle(
                    this@HotNewsActivity,
                    (this@HotNewsActivity.adapter.getItem(index) as ArticleItem).type,
                    this@HotNewsActivity.adapter.getItem(index) as Parcelable,
                    CatalogItem()
                )
            }
            adapter = this@HotNewsActivity.adapter
        }
        viewModel = ViewModelProviders.of(this).get(HotNews24HourViewModel::class.java)
        // Using this activity as the owner ties delivery to its lifecycle. One observer handles
        // both refresh and load-more results, so it finishes both animations whichever one is
        // running.
        viewModel.liveData.observe(this,object : Observer<ArticleListData?> {
            override fun onChanged(remoteData: ArticleListData?) {
                closeStateView()
                findViewById<XSmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                findViewById<XSmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
                // A null result or a false state counts as failure. For page 1 the rows are
                // cleared before adding, so a refresh replaces the list instead of growing it.
                if (remoteData != null && remoteData.state) {
                    if (viewModel.cmsNewsListBody.page == 1) {
                        adapter.getData().clear()
                    }
                    adapter.addAll(remoteData.articleList)
                } else {
                    // A failed later page keeps the rows already shown and is asked for again by
                    // the next load-more. Only a failed first page swaps in the network error view.
                    if(viewModel.cmsNewsListBody.page==1){
                        showStateView("network", false)
                    } else {
                        viewModel.cmsNewsListBody.page--
                    }
                }
            }
        })
        findViewById<XSmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener(this@HotNewsActivity)
        findViewById<XSmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener(this@HotNewsActivity)
        // The listeners are attached first because autoRefresh fires the refresh listener, and
        // that call is what requests the first page.
        findViewById<XSmartRefreshLayout>(R.id.refreshLayout).autoRefresh()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        viewModel.refresh()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        viewModel.loadMore()
    }
}
