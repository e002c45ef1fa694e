/*
 * Shows a two-pane list. The left pane holds catalog entries that AlbumListDataInvoker loads page
 * by page, tracked by pageNum, and they arrive through success and fault. The right pane holds the
 * articles of the selected entry, loaded by DataInvokeUtil.getTopicDetailById and paged by
 * pageIndex. initView wires both adapters, then posts onRefresh after 200 ms. When the left page
 * arrives, binding row 0 auto-clicks it, which sets currentId and loads right page 1. The
 * callDestroy flag stops late callbacks from touching views once onDestroyView has run.
 */
package com.fenralia.app.newsmodule.fragment.album

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.fenralia.app.assembly.interfaces.LoadNetworkBack
import com.fenralia.app.fbnavsk.navPaddingTopMatch
import com.fenralia.app.model.interfaces.DataInvokeCallBack
import com.fenralia.app.model.news.AlbumListData
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.model.news.CatalogItem
import com.fenralia.app.model.news.TopicDetailDataReciver
import com.fenralia.app.nav2.fragment.HqyNavFragment
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.model.VideoPlayObj
import com.fenralia.app.newsmodule.utils.AlbumListDataInvoker
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils
import com.fenralia.app.reslib.util.DataInvokeUtil
import com.fenralia.appcloud.project.gxapp.model.utils.GlideUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import kotlinx.android.synthetic.main.fragment_nx_tvvod_list.*

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date

/**
 * 动态模板：付费专栏列表（广西的左右）
 */
class NXVodListFragment : HqyNavFragment(), OnRefreshListener, OnLoadMoreListener,
    DataInvokeCallBack<AlbumListData> {

    /**
     * Read from the "id" argument and passed to getArticleListById for every left-pane page.
     */
    private var catalogID: String?= null

    /**
     * Read from the "catalog" argument and only forwarded to NewsItemClickUtils when an article is
     * opened.
     */
    private var catalogItem: CatalogItem ?= null
    private var dataInvoker: AlbumListDataInvoker?= null

    //CDN转发字符串
    private val cdnEncypt: String ?= null

    private var emptyTipsText: TextView? = null


    override fun getLayoutResID(): Int {
        return R.layout.fragment_nx_tvvod_list
    }
    private var videoPlayObj = VideoPlayObj()

    /**
     * Left-pane page counter: onRefresh resets it to 1, onLoadMore increments it, and fault steps
     * it back.
     */
    private var pageNum = 1
    private var pageSize = 50


    override fun initView() {
        // Pull-to-refresh is off for the left pane, so its first page comes only from the delayed
        // onRefresh call at the end of initView.
        refreshLayout.setEnableRefresh(false)
        refreshLayout.setEnableLoadMore(true)
        refreshLayout.setOnRefreshListener(this)
        refreshLayout.setOnLoadMoreListener(this)
        emptyTipsText = mRootView.findViewById(R.id.emptyTipsText)
        loadingView = mRootView.findViewById(R.id.mLoadingView)
        initStateView()

        // Passing this as the callback routes results into success and fault below.
        dataInvoker = AlbumListDataInvoker(this)
        fragmentArguments?.run {
            catalogID = getString("id")
            catalogItem = getParcelable("catalog")
        }

        recycler_left_tab.layoutManager = LinearLayoutManager(requireContext(),
        LinearLayoutManager.VERTICAL,false)
        timeProgramAdapter = TimeProgramAdapter()
        recycler_left_tab.adapter = timeProgramAdapter

        // Choosing a catalog resets pageIndex to 1, so the right list is replaced rather than
        // appended to.
        timeProgramAdapter.itemClickListener = object :RecyclerViewItemClickListener{
            override fun <T> onItemClick(view: View, position: Int, data: T) {
                if(data is CatalogItem){
                   currentId = data.catid.toString()
                    //根据栏目获取栏目下的内容列表
                    pageIndex = 1
                    getAlbumDetail(currentId)
                }
            }
        }
        refreshLayout_content.setEnableLoadMore(true)
        refreshLayout_content.setEnableRefresh(true)
        // Right-pane paging: refresh restarts at page 1, and load-more asks for the next page. The
        // Failure handler rolls pageIndex back if that request fails.
        refreshLayout_content.setOnRefreshListener {
            pageIndex = 1
            getAlbumDetail(currentId)
        }
        refreshLayout_content.setOnLoadMoreListener {
            pageIndex ++
            getAlbumDetail(currentId)
        }
        //左右列表的
        recycler_right_content.layoutManager = LinearLayoutManager(requireContext(),
            LinearLayoutManager.VERTICAL,
            false)
        rightContentAdapter = TvProgramContentAdapter()
        rightContentAdapter.itemClickListener = object :RecyclerViewItemClickListener{
            override fun <T> onItemClick(view: View, position: Int, data: T) {
                if(data is ArticleItem){
                    NewsItemClickUtils.OpenItemNewsHandle(activity as Context?,
                        data.type,
                        data as Parcelable,
                        catalogItem
                    )
                }
            }
        }
        recycler_right_content.adapter = rightContentAdapter
        // The 200 ms delay can outlive the view, so the callDestroy check keeps onRefresh from
        // running after onDestroyView.
        refreshLayout.postDelayed({
            if(!callDestroy && refreshLayout !=null){
                onRefresh(refreshLayout)
            }
        },200)
    }

    /**
     * Set only in onDestroyView. success, fault and the delayed post return early once it is true.
     */
    private var callDestroy:Boolean = false

    override fun onDestroyView() {
        callDestroy = true
        super.onDestroyView()
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        navPaddingTopMatch()
    }

    /**
     * catid of the selected left row. It starts empty, so right-pane refreshes before any
     * selection do nothing because of the guard in getAlbumDetail.
     */
    private var currentId :String = ""
    private val perPageSize = 50
    /**
     * Right-pane page counter, requested with perPageSize items per page.
     */
    private var pageIndex = 1


    private lateinit var timeProgramAdapter :TimeProgramAdapter
    private lateinit var rightContentAdapter:TvProgramContentAdapter
    /**
     * 获取节目单（右侧部分）
     */
    private fun getAlbumDetail(id:String) {
        // An empty id means no catalog is selected yet, so no request is sent.
        if(TextUtils.isEmpty(id)){
            return
        }
        DataInvokeUtil.getTopicDetailById(id,pageIndex,perPageSize,
        object :LoadNetworkBack<TopicDetailDataReciver>{
            override fun Suceess(result: TopicDetailDataReciver) {
                // Both indicators are finished because the same callback serves refresh and
                // load-more.
                refreshLayout_content?.finishRefresh()
                refreshLayout_content?.finishLoadMore()
                // 忽略已切换栏目的旧请求结果
                if(id != currentId){
                    return
                }
                // Page 1 replaces the list and later pages append. For example, pageIndex 3 adds
                // the third batch of up to 50 articles after the first 100.
                if(pageIndex ==1){
                    rightContentAdapter.itemList.clear()
                    rightContentAdapter.itemList.addAll(result.articleList)
                    rightContentAdapter.notifyDataSetChanged()
                }else{
                    rightContentAdapter.itemList.addAll(result.articleList)
                    rightContentAdapter.notifyDataSetChanged()
                }
            }

            override fun Failure(obj: Any) {
                refreshLayout_content?.finishRefresh()
                refreshLayout_content?.finishLoadMore()
                // Undoing the increment lets the next load-more retry the same page. For example,
                // a failed page 3 leaves pageIndex at 2. The id check stops a failure from an old
                // catalog from changing the new catalog's counter.
                if(id == currentId && pageIndex > 1){
                    pageIndex--
                }
            }

            override fun otherData(result: String) {

            }
        }
            , TopicDetailDataReciver())
    }


    override fun onRefresh(refreshLayout: RefreshLayout) {
        pageNum = 1
        showStateView(TYPE_LOADING,false)
        dataInvoker!!.getArticleListById(
            catalogID,
            pageNum,
            pageSize
        )
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        pageNum++
        dataInvoker!!.getArticleListById(
            catalogID,
            pageNum,
            pageSize
        )
    }

    /**
     * Null data or a false state only stops the indicators and leaves the left list unchanged.
     */
    override fun success(data: AlbumListData?) {
        if(callDestroy) return
        closeStateView()
        refreshLayout.finishRefresh()
        refreshLayout.finishLoadMore()
        if(data!=null) {
            if (data.state) {
                if (pageNum == 1) {
                    timeProgramAdapter.itemList.clear()
                    // Resetting the selection to -1 makes the next bind of row 0 auto-select it
                    // again, which reloads the right pane for the refreshed list.
                    timeProgramAdapter.mSelectPosition = -1
                    timeProgramAdapter.itemList.addAll(data.videoList)
                    timeProgramAdapter.notifyDataSetChanged()
                } else {
                    timeProgramAdapter.itemList.addAll(data.videoList)
                    timeProgramAdapter.notifyDataSetChanged()
                }
            }
        }
    }

    override fun fault(data: Any?) {
        if(callDestroy) return
        closeStateView()
        refreshLayout.finishRefresh()
        refreshLayout.finishLoadMore()
        // Mirrors onLoadMore. For example, a failed page 2 returns pageNum to 1, so the next
        // load-more asks for page 2 again.
        if(pageNum > 1){
            pageNum--
        }
        activity?.let {
            Toast.makeText(it, "数据加载失败", Toast.LENGTH_SHORT).show()
        }
    }
    //时间列表
    inner class TimeProgramAdapter : RecyclerView.Adapter<TvVodTimeItemViewHolder>() {

        var itemClickListener: RecyclerViewItemClickListener? =
            null

        /**
         * Index of the highlighted row. -1 means nothing is selected yet.
         */
        var mSelectPosition = -1

        val itemList: ArrayList<CatalogItem> = ArrayList()

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): TvVodTimeItemViewHolder {
            return TvVodTimeItemViewHolder.createViewHolder(parent)
        }

        override fun getItemCount(): Int {
            return itemList.size
        }

        override fun onBindViewHolder(holder: TvVodTimeItemViewHolder, position: Int) {
            // The listener captures the position of this bind. Tapping the row that is already
            // selected does nothing, so it never reloads the same catalog.
            holder.itemView.setOnClickListener {
                if(position!=mSelectPosition){
                    itemClickListener?.onItemClick(holder.itemView,position,itemList[position])
                    mSelectPosition = position
                    // The auto-click below runs this listener while the row is being bound, so the
                    // full rebind is posted instead of being called inside onBindViewHolder.
                    holder.itemView.post{
                        notifyDataSetChanged()
                    }
                }
            }
            // Every bind sets both branches explicitly, because recycled holders can still carry
            // the previous row's styling.
            if(mSelectPosition==position){
                holder.time.setTextColor(Color.parseColor("#49A2E4"))
                holder.time.paint.isFakeBoldText = true
                holder.logo.visibility = View.VISIBLE
            }else{
                holder.time.setTextColor(Color.parseColor("#9A9B9C"))
                holder.time.paint.isFakeBoldText = false
                holder.logo.visibility = View.GONE
            }
            holder.time.text = itemList[position].catname

            // 首次绑定时默认选中第一项
            if(position==0 && mSelectPosition == -1){
                // The click sets mSelectPosition to 0, so later binds of row 0 skip this. The same
                // click also fetches that catalog's first page of articles.
                holder.itemView.performClick()
            }
        }
        private fun stampToTime(stamp :String):String{
            val format = SimpleDateFormat("MM.dd")
            return format.format(Date(stamp.toLong()))
        }

        private fun timeToStamp(timers:String):Long{
            var data = Date()
            try {
                data = SimpleDateFormat("yyyyMMdd").parse(timers)
            } catch (e: ParseException) {
                e.printStackTrace()
            }
            return data.time
        }

    }

    //视频列表
    inner class TvProgramContentAdapter : RecyclerView.Adapter<TVVodProgramContentItemViewHolder>() {

        /**
         * The fragment fills this list directly in getAlbumDetail and then calls
         * notifyDataSetChanged itself.
         */
        val itemList: ArrayList<ArticleItem> = ArrayList()
        var itemClickListener:
                RecyclerViewItemClickListener? = null
        var mSelectPosition = -1

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): TVVodProgramContentItemViewHolder {
            return TVVodProgramContentItemViewHolder.createViewHolder(parent)
        }

        override fun getItemCount(): Int {
            return itemList.size
        }

        override fun onBindViewHolder(holder: TVVodProgramContentItemViewHolder, position: Int) {
            holder.tvName.text = itemList[position].title
            GlideUtils.load(holder.tvStartTime.context, holder.tvStartTime,itemList[position].logo)

            holder.itemView.setOnClickListener {
                // Hands the bound ArticleItem to the fragment's listener, which opens it with its
                // type and the fragment's catalogItem.
                itemClickListener?.onItemClick(holder.itemView, position, itemList[position])
            }
        }
    }
}
