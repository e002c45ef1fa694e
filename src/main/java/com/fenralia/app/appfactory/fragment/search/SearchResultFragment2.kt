/*
 * Shows keyword search results as a vertical, paged list of articles plus a horizontal strip of
 * matching public-number accounts, and both lists have follow buttons. initView creates the data
 * invokers, binds both adapters and then fires the first search. Results come back through the
 * callback interfaces this class implements. Two pieces of state are shared: pageIndex is advanced
 * by load-more and stepped back on error, and attentionPos records which article row a pending
 * follow request belongs to. Article follow state is flipped locally when the request succeeds,
 * whereas a public-number follow change triggers a fresh query of that list.
 */
package com.fenralia.app.appfactory.fragment.search

import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.fenralia.app.SdkRun
import com.fenralia.app.appfactory.R
import com.fenralia.app.appfactory.adaptor.HuangHeHaoAdapter
import com.fenralia.app.appfactory.adaptor.SearchResultAdapter2
import com.fenralia.app.assembly.util.GlideUtils
import com.fenralia.app.model.fragment.BaseFragment
import com.fenralia.app.model.interfaces.DataInvokeCallBack
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.model.news.CatalogItem
import com.fenralia.app.newsmodule.model.SearchMsgReciver
import com.fenralia.app.newsmodule.model.SearchSpiderArticleResult
import com.fenralia.app.newsmodule.model.SpiderArticleItem
import com.fenralia.app.newsmodule.utils.LoginUtils
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils
import com.fenralia.app.newsmodule.utils.SearchDataInvoker
import com.fenralia.app.newsmodule.utils.SpiderAttentionInvoker
import com.fenralia.app.newsmodule.utils.SpiderFactoryReceiver
import com.fenralia.app.newsmodule.utils.ToastUtil
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig
import com.fenralia.app.reslib.util.ModuleReferenceConfig
import com.fenralia.app.user.model.UserInfo
import com.pdmi.module_uar.bean.param.PageInfoBean
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.lanmelor.controler.LanmeLorDetailController
import com.lanmelor.details.MediaAuthorDetailActivity
import com.lanmelor.interfaces.IGetSpecialNumberTypeCallback
import com.lanmelor.model.attentionlist.PublicNumber
import com.lanmelor.model.attentionlist.SearchPublicNumber
import com.lanmelor.utils.SelfMediaAttentionController

/**
 * Of the implemented callbacks, the empty success/fault pair and the empty failure and load-more
 * handlers carry no logic. The search pair onSuccess/onError, onRefreshSuccess and the
 * attention-status onSuccess do the work.
 */
class SearchResultFragment2 : BaseFragment(), DataInvokeCallBack<SearchMsgReciver>, SearchDataInvoker.SearchSpiderCallback,
    IGetSpecialNumberTypeCallback<SearchPublicNumber?>, SelfMediaAttentionController.AttentionStatusListener {
    private var recyclerView: RecyclerView? = null
    private var keyWord: String? = null
    private var searchDataInvoker: SearchDataInvoker? = null

    private lateinit var searchResultAdapter: SearchResultAdapter2
    private lateinit var invoker: SpiderAttentionInvoker

    /**
     * 1-based page number sent with each article search; it is reset to 1 for a new keyword or a
     * refresh.
     */
    private var pageIndex = 1
    private val perPage = 10

    /**
     * Row index whose follow toggle is in flight; -1 means none, and the attention success
     * callback then ignores the result.
     */
    private var attentionPos = -1

    private var lanmeLorDetailController: LanmeLorDetailController? = null

    private lateinit var huanghehaoAdapter: HuangHeHaoAdapter

    private var selfMediaAttentionController: SelfMediaAttentionController? = null

    override fun getLayoutResID(): Int {
        return R.layout.fragment_search_result
    }

    companion object {
        /**
         * The keyword is stored before the view exists, so initView can issue the first search
         * with it.
         */
        fun getInstance(keyWord: String): SearchResultFragment2 {
            val fragment = SearchResultFragment2()
            fragment.keyWord = keyWord
            return fragment
        }
    }

    override fun initView() {

        loadingView = findViewById(R.id.mLoadingView)

        recyclerView = findViewById(R.id.recyclerView)
        searchDataInvoker = SearchDataInvoker(this)

        invoker = SpiderAttentionInvoker(object : DataInvokeCallBack<SpiderFactoryReceiver> {
            // Runs after attention/unAttention from an article's follow button; on success the
            // local list is updated instead of reloading results.
            override fun success(data: SpiderFactoryReceiver) {
                closeStateView()
                if (data.state) {
                    if (attentionPos == -1) return
                    changeAttentionStatus()
                } else {
                    val message = data.message
                    ToastUtil.show(getActivity(), "" + message)
                }
            }

            override fun fault(data: Any) {
                closeStateView()
            }
        })
        lanmeLorDetailController = LanmeLorDetailController()

        // Re-authorises the spider service for a logged-in user; it uses invoker, so it must come
        // after that is assigned above.
        getAccessToken()


        // Both adapters must exist before getData, which writes keyWord into these lateinit
        // adapters and would otherwise throw.
        initRecycler()
        initHunagheRecycler()
        initRefresh()
        getData(keyWord)
    }

    private fun initHunagheRecycler() {
        val recyclerView: RecyclerView = requireView().findViewById(R.id.recycler_huanghehao)
        // Horizontal layout, so the account cards scroll sideways above the article list.
        recyclerView.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        huanghehaoAdapter = HuangHeHaoAdapter(R.layout.item_huanghehao)
        huanghehaoAdapter.bindToRecyclerView(requireView().findViewById(R.id.recycler_huanghehao))
        huanghehaoAdapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
            var item = adapter.getItem(position) as PublicNumber
            val intent = Intent(activity, MediaAuthorDetailActivity::class.java)
            intent.putExtra("author_id", item.userId)
            startActivity(intent)
        }
        // Follow button on an account card: logged-out users go to login with request code 119,
        // otherwise the current flag chooses follow or unfollow, and the outcome arrives in
        // onSuccess(status) below.
        huanghehaoAdapter.onItemChildClickListener = BaseQuickAdapter.OnItemChildClickListener { adapter, view, position ->
            var useriInfo = UserInfo.getUserInfo(activity)
            if (!useriInfo.isLogin) {
                LoginUtils.invokeLogin(activity, Intent(), 119)
                return@OnItemChildClickListener
            }
            var data = adapter.getItem(position) as PublicNumber
            if(data.isAttention) {
                selfMediaAttentionController!!.unAttention(data.userId)
            }else{
                selfMediaAttentionController!!.attention(data.userId)
            }
        }
        // Assigned last, but the listener above only dereferences it on a click, which happens
        // after this line has run.
        selfMediaAttentionController = SelfMediaAttentionController(activity, this)
    }

    /**
     * Flips attention on every row whose author has the same userId as the tapped row, so an
     * author appearing in several results shows one state. Example: rows 1 and 5 share an
     * unfollowed author; tapping row 5 makes both show followed.
     */
    private fun changeAttentionStatus() {
        var item = searchResultAdapter.data[attentionPos]
        var data = searchResultAdapter.data
        for (i in 0..data.size - 1) {
            var item1 = data[i]
            if (item1.spiderInfo != null && item1.spiderInfo.userId == item.spiderInfo.userId) {
                item1.spiderInfo.attention = !item1.spiderInfo.attention
            }
        }
        searchResultAdapter.notifyDataSetChanged()
    }

    private fun getData(keyWord: String?) {
        val useriInfo = UserInfo.getUserInfo(activity)
        // A null keyword sends no request at all.
        if (keyWord != null) {
            searchResultAdapter.keyWord = keyWord
            huanghehaoAdapter.keyWord = keyWord
            // The spider user id is sent only when logged in; otherwise null is passed.
            if (useriInfo.isLogin) {
                searchDataInvoker!!.searchArticleListNew(
                    keyWord,
                    useriInfo.spider_userid,
                    pageIndex,
                    perPage,
                    this
                )
            } else {
                searchDataInvoker!!.searchArticleListNew(keyWord, null, pageIndex, perPage, this)
            }
            // Always asks for page "1" with "20" entries, independent of pageIndex, so a load-more
            // also refetches the same account list.
            lanmeLorDetailController!!.searchPublicNumberType(
                useriInfo.cmsAccessToken,
                "1",
                "20",
                keyWord,
                "",
                this
            )
        }
    }


    private fun initRefresh() {
        // Pull-to-refresh is disabled, so paging is driven by load-more; the refresh listener only
        // matters if refresh is enabled.
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableRefresh(false)

        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                pageIndex = 1
                getData(keyWord)
            }
        })
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Advanced before the request; onError steps it back if that page fails.
                pageIndex++
                getData(keyWord)

            }
        })
    }

    /**
     * Starts a new search on an existing fragment; it needs the view to exist, since requireView
     * throws otherwise.
     */
    fun updateKeyword(keyword: String?) {
        keyWord = keyword
        pageIndex = 1
        // Clears an earlier no-more-data state so load-more works again for the new keyword.
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setNoMoreData(false)
        getData(keyWord)
    }

    private fun initRecycler() {
        recyclerView!!.layoutManager = LinearLayoutManager(activity)
        searchResultAdapter = SearchResultAdapter2(R.layout.adaptor_search_result2)
        searchResultAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN)
        searchResultAdapter.bindToRecyclerView(recyclerView)
        val emptyView = LayoutInflater.from(activity).inflate(R.layout.empty_new, null)
        // The no-content drawable is passed together with an empty URL for the empty view's image.
        GlideUtils.loadUrl("", emptyView.findViewById<ImageView>(R.id.imageView), null, resources.getDrawable(R.drawable.no_content_search))
        searchResultAdapter.emptyView = emptyView

        searchResultAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // Copies the search row into an ArticleItem so the shared news opener can route it
                // by type.
                val item = adapter.data[position] as SpiderArticleItem
                val articleItem = ArticleItem()
                articleItem.setType(item.type)
                articleItem.setTitle(item.title)
                articleItem.setUrl(item.url)
                articleItem.setLogo(item.logo)
                articleItem.setId(item.id)
                val appFactoryConfig = AppFactoryGlobalConfig.getAppServerConfigInfo(activity)
                // Big-image style applies only when the server config value is exactly "4".
                articleItem.isBigImageStyle = appFactoryConfig.content_list_images == "4"
                NewsItemClickUtils.OpenItemNewsHandle(context, item.type, articleItem, CatalogItem())
                // The extra content report is queued through SdkRun only for the "sydst" tenant
                // id.
                if ("sydst" == resources.getString(R.string.tenantid)) {
                    val mSydstParams = PageInfoBean()
                    val channelId = if (TextUtils.isEmpty("")) "" + item.catalogId else ""
                    // Falls back to "0" when the channel id is empty.
                    mSydstParams.setChannelId(if (TextUtils.isEmpty(channelId)) "0" else channelId)
                    mSydstParams.setContentId("" + articleItem.getId().toString())
                    mSydstParams.setContentType(articleItem.getType())
                    mSydstParams.setPubTime(item.publishdate_format)
                    mSydstParams.setTitle(articleItem.getTitle())
                    mSydstParams.setUrl(articleItem.getUrl())
                    SdkRun.addTask(InitRecyclerTask(mSydstParams))
                }
            }
        })

        searchResultAdapter.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                val useriInfo = UserInfo.getUserInfo(activity)
                val item = adapter.data[position] as SpiderArticleItem
                when (view.id) {
                    R.id.btn_focus -> {
                        // Logged-out users see a toast and are sent to login with request code
                        // 123; onActivityResult then re-runs getAccessToken.
                        if (!useriInfo.isLogin) {
                            ToastUtil.show(activity, R.string.please_login)
                            val intent = Intent()
                            val activity = activity
                            if (activity != null) {
                                intent.setClassName(activity, ModuleReferenceConfig.LoginActivity)
                                startActivityForResult(intent, 123)
                            }
                        } else {
                            // Set before the null check, so it changes even when no request is
                            // sent.
                            attentionPos = position
                            if (item.spiderInfo != null) {
                                // The loading view is closed in both the success and fault
                                // callbacks of invoker.
                                showStateView(TYPE_LOADING, false)
                                if (item.spiderInfo.attention) {
                                    invoker.unAttention(useriInfo.cmsAccessToken, item.spiderInfo.userId)
                                } else {
                                    invoker.attention(useriInfo.cmsAccessToken, item.spiderInfo.userId)
                                }
                            }
                        }
                    }
                    R.id.author_layout -> {
                        // Rows without author info ignore taps on the author area.
                        if (item.spiderInfo == null) return
                        val intent = Intent(activity, MediaAuthorDetailActivity::class.java)
                        intent.putExtra("author_id", item.spiderInfo.userId)
                        activity?.startActivity(intent)
                    }
                }
            }
        })
    }

    /**
     * requestCode is not checked, so any returning result re-authorises when the user is logged
     * in.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        getAccessToken()
    }

    private fun getAccessToken() {
        if (UserInfo.isLogin(activity)) {
            val userInfo = UserInfo.getUserInfo(activity)
            invoker.spiderAuth(userInfo.token, userInfo.userid)
        }
    }

    /**
     * The spinners are stopped first, so a null result still ends the loading state.
     */
    override fun onSuccess(data: SearchSpiderArticleResult?) {
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
        if (data == null) return
        // Page 1 replaces the list and later pages append. Example: a keyword change resets to
        // page 1 and clears old rows; the next load-more asks for page 2 and adds up to perPage
        // (10) rows.
        if (pageIndex == 1) {
            searchResultAdapter.data.clear()
            searchResultAdapter.data.addAll(data.data.meta)
        } else {
            searchResultAdapter.data.addAll(data.data.meta)
        }
        // haveMore decides whether load-more stays available or the footer shows that no more data
        // exists.
        if (data.haveMore()) {
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
        } else {
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMoreWithNoMoreData()
        }
        searchResultAdapter.notifyDataSetChanged()

    }

    override fun onError() {
        // Example: page 3 fails, so pageIndex goes back to 2 and the next load-more asks for 3
        // again; page 1 is never decremented.
        if (pageIndex > 1) pageIndex--
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
    }

    override fun success(data: SearchMsgReciver) {}
    override fun fault(data: Any) {}
    /**
     * Replaces the whole account strip; a null meta leaves the previous list shown.
     */
    override fun onRefreshSuccess(result: SearchPublicNumber?, tagObj: Any?) {
        val meta = result!!.data.meta
        if (meta != null) {
            huanghehaoAdapter.setNewData(meta)
        }
    }

    override fun onRefreshFailed(tagObj: Any?) {

    }

    override fun onLoadMoreSuccess(result: SearchPublicNumber?, tagObj: Any?) {

    }

    override fun onLoadMoreFailed(tagObj: Any?) {

    }

    /**
     * The status is not read. The account list is re-queried with the same arguments as getData,
     * so follow flags come from the server.
     */
    override fun onSuccess(status: Boolean) {

        val userInfo = UserInfo.getUserInfo(activity)
        lanmeLorDetailController!!.searchPublicNumberType(
            userInfo.cmsAccessToken,
            "1",
            "20",
            keyWord,
            "",
            this
        )
    }

    override fun onFail(description: String?) {
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the search invoker together with the view; the ?. skips it if initView never
        // ran.
        searchDataInvoker?.destory()
    }
}
