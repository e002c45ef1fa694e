/*
 * Shows the signed-in user's browsing history as a paged list grouped under date headers, with
 * search, pull-to-refresh, load-more, an edit mode for deleting selected records and a clear-all
 * action. Every request goes through HistoryInvoker with this activity as the callback. onSuccess
 * rebuilds or extends mDataList and hands it to the adapter. mParams carries the page and search
 * title: initData resets it to page 1, and onSuccess advances the page after each non-empty
 * result, which is what load-more then requests. The visibility of bottomLayout serves as the
 * edit-mode flag, and moreClicked flips it together with each item's isEdit.
 */
package com.fenralia.app.newsmodule.activity

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.Toast

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.StringUtils
import com.torvarex.project.shanshipin.bean.OtherItem
import com.fenralia.app.assembly.util.GlideUtils
import com.fenralia.app.model.activity.BaseBackActivity
import com.fenralia.app.model.interfaces.DataInvokeCallBack
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.model.news.ArticleItemReciver
import com.fenralia.app.model.news.CatalogItem
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.adaptor.BrowseHisListAdapter
import com.fenralia.app.newsmodule.model.HistoryBeanResult
import com.fenralia.app.newsmodule.model.HistoryListParamsBean
import com.fenralia.app.newsmodule.model.HistorySectionBean
import com.fenralia.app.newsmodule.utils.HistoryInvoker
import com.fenralia.app.newsmodule.utils.NewsDetailInvoker
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig
import com.fenralia.app.user.model.UserInfo

import kotlinx.android.synthetic.main.activity_browse_history_list.*

import org.jetbrains.anko.startActivity
import org.jetbrains.anko.textColor

class BrowseHistoryListActivity : BaseBackActivity(), HistoryInvoker.GetHistoryListCallback,
    BrowseHisListAdapter.SelectedListener {

    companion object {
        @JvmStatic
        fun active(act: Activity) {
            act.startActivity<BrowseHistoryListActivity>()
        }
    }
    /**
     * Created at the end of initView; used only to fetch a short-video item by id before opening
     * it.
     */
    private var newsDetailDataInvoker: NewsDetailInvoker? = null

    /**
     * Called by the adapter when the selection changes, so the delete button is enabled only while
     * at least one record is selected.
     */
    override fun haveSelected(has: Boolean) {
        btnDelete.isEnabled = has
        val color = if (has) delEnableColor else delunEnableColor
        btnDelete.setTextColor(color)
    }

    /**
     * Both colors hold the same value, so the text color does not change with the enabled state.
     */
    var delEnableColor: Int = Color.parseColor("#49A2E4")
    var delunEnableColor: Int = Color.parseColor("#49A2E4")
    override fun getLayoutResID(): Int {
        return R.layout.activity_browse_history_list
    }

    private val mAdapter: BrowseHisListAdapter by lazy { BrowseHisListAdapter() }

    private val invoker: HistoryInvoker by lazy { HistoryInvoker() }

    /**
     * Shared paging and filter state, read by initData, the load-more listener and onSuccess.
     */
    private val mParams: HistoryListParamsBean = HistoryListParamsBean()

    /**
     * Backing list for the adapter, holding header entries and record entries; showListSelectView
     * updates edit flags here, not in the adapter's copy.
     */
    private val mDataList: MutableList<HistorySectionBean> = arrayListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        initData()
        addListener()
    }

    private fun addListener() {
        searchText.setOnEditorActionListener { textView, i, keyEvent ->
            //按下搜索按键时进行搜索操作
            if (i == EditorInfo.IME_ACTION_SEARCH || keyEvent != null && keyEvent.keyCode == KeyEvent.KEYCODE_ENTER) {
                initData()
                true
            } else {
                false
            }
        }
    }

    private fun initView() {
        title = intent.getStringExtra("TITLE")
        mMoreText.visibility = View.VISIBLE
        btnDelete.setTextColor(delunEnableColor)
        mMoreText.textColor = Color.BLACK
        setMoreText("编辑")

        recyclerView.adapter = mAdapter
        mAdapter.setSelectedListener(this)

        refreshLayout.setOnRefreshListener {
            initData()
        }

        // mParams is not reset here, so this asks for whatever page onSuccess last advanced to;
        // after the first load that is page 2.
        refreshLayout.setOnLoadMoreListener {
            //下一页
            val userInfo = UserInfo.getUserInfo(this)
            invoker.getHistoryList(userInfo.userid, mParams, this)
        }

        //设置空页面
        val noDataView = LayoutInflater.from(this).inflate(R.layout.empty_new, null)
        val img = noDataView.findViewById<ImageView>(R.id.imageView)
        val config = AppFactoryGlobalConfig.getAppServerConfigInfo(this)
        // Uses the server-configured empty image and falls back to the bundled drawable.
        GlideUtils.loadUrl(config.noContent, img, null, resources.getDrawable(R.drawable.no_content))
        mAdapter.emptyView = noDataView

        //item的点击
        mAdapter.setOnItemClickListener { adapter, view, position ->
            val historyItem =  mAdapter.data.get(position)
            // Taps on date headers do nothing.
            if(!historyItem.isHeader) {
                var articleItem= ArticleItem()
                if(historyItem.t?.isEdit == true){
                    val itemTemp=mAdapter.data.get(position)
                    if (itemTemp != null) {
                        // If the record is present, this flips its isSelect; the safe call skips
                        // the assignment when t is null.
                        itemTemp.t?.isSelect=itemTemp==null || itemTemp?.t==null||!itemTemp?.t?.isSelect()!!
                    }
                    mAdapter.notifyDataSetChanged()
                }else{
                    // parseInt and toLong throw on non-numeric type or source_id values, and
                    // nothing here catches that.
                    articleItem.type = Integer.parseInt(historyItem.t.type)
                    articleItem.title=historyItem.t.title
                    articleItem.summary=historyItem.t.summary
                    articleItem.url=historyItem.t.url
                    articleItem.logo=historyItem.t.logo
                    articleItem.id=historyItem.t.source_id.toLong()
                    articleItem.isBigImageStyle= AppFactoryGlobalConfig.getAppServerConfigInfo(this).content_list_images=="4"

                    // For type 5 records whose other JSON marks is_short_video as "1", the article
                    // is fetched by source_id and opened from the detail callback with type 101
                    // instead of being opened here.
                    if(articleItem.type==5&&historyItem.t!=null&&historyItem.t.other.isNotEmpty()){
                        var info = GsonUtils.fromJson(historyItem.t.other, OtherItem::class.java)
                        if(StringUtils.equals("1",info.is_short_video)){
                            newsDetailDataInvoker!!.getArticleById(historyItem.t.source_id, "", "");
                            return@setOnItemClickListener
                        }
                    }

                    NewsItemClickUtils.OpenItemNewsHandle(this@BrowseHistoryListActivity, articleItem.type, articleItem, CatalogItem())

                }
            }
        }

        //删除所有记录
        btnClear.setOnClickListener {
            val userInfo = UserInfo.getUserInfo(this)
            invoker.clearHistoryList(userInfo.userid, this)
        }

        //删除选定的
        btnDelete.setOnClickListener {
            checkDeleteData()
        }

        // fault is empty, so a failed short-video lookup opens nothing and shows no message.
        newsDetailDataInvoker = NewsDetailInvoker(object : DataInvokeCallBack<ArticleItemReciver> {

            override fun success(data: ArticleItemReciver?) {
               if(data!=null&&data.articleItem!=null){
                   NewsItemClickUtils.OpenItemNewsHandle(this@BrowseHistoryListActivity, 101,data.articleItem,CatalogItem())
               }
            }

            override fun fault(data: Any?) {

            }
        })
    }

    private fun initData() {
        val userInfo = UserInfo.getUserInfo(this)
        // Always restarts at the first page of 20; onSuccess then clears mDataList because the
        // response page is 1.
        mParams.page = 1
        mParams.prePage = 20
        // A blank search box sends an empty title rather than keeping the previous search.
        if(!TextUtils.isEmpty(searchText.text)) {
            mParams.title = searchText.text.toString()
        }else{
            mParams.title = ""
        }
        invoker.getHistoryList(userInfo.userid, mParams, this)
    }

    private fun checkDeleteData() {
        val listData = mAdapter.data.toList()
        // Header entries have a null t, so the elvis default drops them and only selected records
        // remain.
        val filterList = listData.filter { it.t?.isSelect ?: false }
        val delList = filterList.toMutableList()

        if (delList.size > 0) {
            //组织数据
            val stringBuilder = StringBuilder()
            // Joins record ids with commas and no trailing comma; ids 3, 7 and 9 give "3,7,9".
            delList.forEachIndexed { index, item ->
                stringBuilder.append(item.t.id)
                if (index < delList.size - 1) {
                    stringBuilder.append(",")
                }
            }
            val idStr = stringBuilder.toString()

            //删除选定的选项
            val straccountMap = UserInfo.getUserInfo(this);
            invoker.delHistoryList(straccountMap.userid, idStr, this)
        } else {
            val toast = Toast.makeText(this, "请选择需要删除的记录", Toast.LENGTH_SHORT)
            toast.show()
        }
    }

    /**
     * Toggling off also clears every selection through showListSelectView(false).
     */
    override fun moreClicked() {
        if (bottomLayout.visibility == View.VISIBLE) {
            setMoreText("编辑")
            bottomLayout.visibility = View.GONE
            showListSelectView(false)
        } else {
            setMoreText("取消")
            bottomLayout.visibility = View.VISIBLE
            showListSelectView(true)
        }
    }

    private fun showListSelectView(boolean: Boolean) {
        mDataList.forEach {
            if (!it.isHeader) {
                it.t?.isEdit = boolean
                // Leaving edit mode deselects everything, so the next edit session starts with no
                // selection.
                if (!boolean) {
                    it.t?.isSelect = false
                }
            }
        }
        mAdapter.notifyDataSetChanged()
    }

    override fun onSuccess(data: HistoryBeanResult?) {
        val meta = data?.data?.meta ?: arrayListOf()
        if (meta.isNotEmpty()) {
            // Falls back to 1 when the response has no page, which makes the result replace the
            // list.
            val currPage = data?.data?.page ?: 1
            //判断数据列表是否为编辑状态
            val hasEditItem = mAdapter.data.filter { it.t?.isEdit ?: false }.count() > 0
            if (currPage == 1) {
                mDataList.clear()
            }
            meta.forEach {
                val dateTitle = it.dateTypeString
                // A header is added only for a date with no record yet. If page 2 continues the
                // last day of page 1, no second header appears.
                if (!hasSameDay(mDataList, dateTitle)) {
                    mDataList.add(HistorySectionBean(true, it.dateTypeString))
                }
                it.isEdit = hasEditItem
                mDataList.add(HistorySectionBean(it))
            }
            refreshLayout.setEnableLoadMore(data?.haveMore() ?: false)
            mAdapter.setNewData(mDataList)
            // Advanced only after a non-empty page, so an empty or failed load-more retries the
            // same page.
            mParams.page++
        } else {
            //没有数据啦
            if (mParams.page == 1) {
                mAdapter.setNewData(arrayListOf())
            }
            refreshLayout.setEnableLoadMore(false)
        }
        // Both are finished because this callback serves refresh and load-more alike.
        refreshLayout.finishRefresh()
        refreshLayout.finishLoadMore()
    }

    private fun hasSameDay(list: List<HistorySectionBean>, dateTitle: String): Boolean {
        // Header entries have a null t and never match, so only records count toward an existing
        // date.
        return list.filter { it.t?.dateTypeString == dateTitle }.count() > 0
    }

    override fun onError() {
        // Passing false marks the refresh or load as failed; the list and mParams stay as they
        // were.
        refreshLayout.finishRefresh(false)
        refreshLayout.finishLoadMore(false)
    }

    /**
     * Deletion needs the bottom bar, so edit mode is on here and moreClicked turns it off after
     * the reload is requested.
     */
    override fun onDelSuccess() {
        //删除成功，重新获取刷新
        initData()

        //清除编辑状态
        moreClicked()

        //删除成功 提示
        val toast = Toast.makeText(this, "删除成功", Toast.LENGTH_SHORT)
        toast.show()
    }

    override fun onDelError() {
        val toast = Toast.makeText(this, "删除失败", Toast.LENGTH_SHORT)
        toast.show()
    }

    /**
     * moreClicked flips edit mode whatever its current state, then initData reloads from page 1.
     */
    override fun onClearSuccess() {
        val toast = Toast.makeText(this, "清除成功", Toast.LENGTH_SHORT)
        toast.show()
        //清除编辑状态
        moreClicked()

        initData()
    }

    override fun onClearError() {
        val toast = Toast.makeText(this, "清除失败", Toast.LENGTH_SHORT)
        toast.show()
    }

    override fun whenOfflineFinishPage(): Boolean {
        return true
    }
}
