/*
 * Shows a paged list of RePingBean rows fetched through HotDataInvoker, with pull-to-refresh and
 * load-more. onCreate builds the views and adapter first, then creates the invoker and requests
 * page 1. Refresh resets page to 1 and load-more raises it; both then call getData. This activity
 * is the RepingCallback, so results return to onSuccess or onFailed, which read the same shared
 * page field to decide whether to replace or append rows.
 */
package com.fenralia.app.newsmodule.activity

import android.graphics.Color
import android.os.Bundle
import android.os.Parcelable
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.fenralia.app.adapter.RePingAdapter
import com.fenralia.app.assembly.util.Utility
import com.fenralia.app.model.activity.BaseBackActivity
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.model.news.CatalogItem
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.model.RePingBean
import com.fenralia.app.newsmodule.model.RepingResult
import com.fenralia.app.newsmodule.utils.HotDataInvoker
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.activity_re_ping.*

class RePingActivity : BaseBackActivity(), OnRefreshListener,
    OnLoadMoreListener, HotDataInvoker.RepingCallback {
    var invoker: HotDataInvoker? = null
    var mAdapter: RePingAdapter? = null
    // One-based page counter shared by request and response; onLoadMore raises it before
    // requesting and onFailed lowers it again.
    var page = 1
    override fun getLayoutResID(): Int {
        return R.layout.activity_re_ping
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // initView must run before init so the adapter and refreshLayout exist when the first
        // response arrives; otherwise mAdapter?. would silently drop the rows.
        initView()
        init()
    }

    private fun init() {
        invoker = HotDataInvoker()
        getData()
    }

    private fun getData() {
        // invoker is null until init runs, so an earlier call would do nothing.
        invoker?.getRePingList(page, this)
    }

    private fun initView() {
        setTitle("黄河热评")
        mTitlebar_name.setTextColor(Color.BLACK)
        loadingView = Utility.findViewById(mRootView, R.id.loadingLayout)
        refreshLayout.setEnableLoadMore(true)
        refreshLayout.setOnRefreshListener(this)
        refreshLayout.setOnLoadMoreListener(this)
        mAdapter = RePingAdapter(R.layout.item_reping_list)
        recycler_content.layoutManager = LinearLayoutManager(this)
        mAdapter?.bindToRecyclerView(recycler_content)
        mAdapter?.onItemClickListener =
            BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
                var bean = adapter.getItem(position) as RePingBean
                val item1 = ArticleItem()
                item1.type = bean.articleType
                item1.title = bean.articleTitle
                item1.id = bean.articleId
                val appServerConfigInfo = AppFactoryGlobalConfig.getAppServerConfigInfo(this@RePingActivity)
                val bigStyle = appServerConfigInfo.getContent_list_images()
                // Big-image style is on only when the server config's content_list_images value is
                // exactly "4".
                item1.isBigImageStyle = ("4" == bigStyle)
                NewsItemClickUtils.OpenItemNewsHandle(
                    this@RePingActivity, bean.articleType,
                    item1 as Parcelable?, CatalogItem()
                )
            }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        page = 1
        getData()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        page++
        getData()
    }

    override fun onSuccess(data: RepingResult?) {
        refreshLayout.finishLoadMore()
        refreshLayout.finishRefresh()
        // Page 1 means the first load or a refresh, so its rows replace the list; later pages
        // append. A null result or meta leaves the list unchanged.
        if (page == 1) {
            data?.data?.getMeta()?.let { mAdapter?.setNewData(it) }
        } else {
            data?.data?.getMeta()?.let { mAdapter?.addData(it) }
        }
    }

    // On failure the indicators stop and a raised page number is lowered again. The list keeps its current rows.
    override fun onFailed(msg: String?) {
        if (page > 1) page--
        refreshLayout.finishLoadMore()
        refreshLayout.finishRefresh()
    }
}
