/*
 * Shows the paged comment list for one article, with pull-to-refresh, load-more, and a popup for
 * writing a comment or a reply. initView reads the arguments, finds the views and builds the
 * adapter and popup; initOther then creates the callback and data invoker and asks for page 1.
 * getNewsComment picks the community list or the regular list, and CommentListCallBack merges each
 * reply into adapter.dataList. The page counter is shared state: refresh sets it to 1, load-more
 * adds one, and failures take one away. Refresh is also triggered by a sent comment, an
 * OnCommentUpdate event and, in micro mode, a 30-second timer.
 */
package com.fenralia.app.newsmodule.adaptor.comment.x

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.torvarex.project.shanshipin.bean.OnCommentUpdate
import com.fenralia.app.assembly.util.Utility
import com.fenralia.app.model.component.ComponentItem
import com.fenralia.app.model.fragment.BaseFragment
import com.fenralia.app.model.interfaces.DataInvokeCallBack
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.adaptor.comment.CommentReplyListener
import com.fenralia.app.newsmodule.datacollect.IButtonClickComment
import com.fenralia.app.newsmodule.fragment.comment.ShareViewHolder
import com.fenralia.app.newsmodule.model.CommentListDataReciver
import com.fenralia.app.newsmodule.model.NewsCommentItem
import com.fenralia.app.newsmodule.model.ReplyCommentItem
import com.fenralia.app.newsmodule.utils.CommentListDataInvoker
import com.fenralia.app.newsmodule.utils.CommentPopFactroy
import com.fenralia.app.newsmodule.view.CommentPopupWindow
import com.fenralia.app.user.model.UserInfo
import com.fenralia.datacollect.collect.DataCollectRequestButtonClickExpansion
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import org.jetbrains.anko.backgroundColor
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Subclasses can change behaviour through the open hooks setAdapter, getNewsComment,
 * setMicroLiveNeeds and setMicroCommentNumbers.
 */
open class XCommentFragment : BaseFragment(), OnRefreshListener, OnLoadMoreListener,
    IButtonClickComment, CommentReplyListener, View.OnClickListener {
    private var mRecyclerView: RecyclerView? = null
    private var mRefreshLayout: SmartRefreshLayout? = null
    private var emptyTipsText: TextView? = null
    private var llBg: LinearLayout? = null
    private var lemesaylinly: View? = null
    lateinit var commentPop: CommentPopupWindow
    lateinit var adapter: CommentAdapter
    private var articleItem: ArticleItem? = null
    private var commentListInvoker: CommentListDataInvoker? = null
    var commentListCallBack: CommentListCallBack? = null
    /**
     * The 1-based page most recently requested, read by getNewsComment and by the callback to
     * decide between replacing and appending.
     */
    private var page = 1
    /**
     * Read from the "type" argument, where getInt gives 0 if the key is absent, and passed to the
     * adapter, the popup and getCommentList.
     */
    private var type = 1
    /**
     * When true, getNewsComment asks for the community comment list instead of the regular one.
     */
    private var isSpider = false
    /**
     * Micro mode hides the input row, starts the refresh timer and puts the total count first in
     * dataList on page 1.
     */
    private var isMicro = false
    private var hideCommentIco = false
    private var componentItem: ComponentItem? = null
    private var commentIco: ImageView? = null
    private var mShareViewHolder: ShareViewHolder? = null

    var mEmptyContent: View? = null
    /**
     * Stays -1 unless setAdapter finds a componentItem.
     */
    private var componentWidget = -1
    override fun getLayoutResID(): Int {
        return R.layout.fragment_comment_x
    }

    /**
     * Runs at the end of setRecyclerView, after the adapter exists, so an override that skips
     * super must copy these values itself.
     */
    open fun setAdapter() {
        adapter.isSpider = isSpider
        adapter.type = type
        if (componentItem != null) {
            componentWidget = componentItem!!.widget
            adapter.componentWidget = componentItem!!.widget
        }
    }

    /**
     * Must run before setRecyclerView, which reads articleItem for the share URL and title.
     */
    private fun getBundleData() {
        articleItem = fragmentArguments.getParcelable("data")
        isSpider = fragmentArguments.getBoolean("isSpider", false)
        componentItem = fragmentArguments.getParcelable("componentItem")
        type = fragmentArguments.getInt("type")
        hideCommentIco = fragmentArguments.getBoolean("HIDE_COMMENT_ICO", false)
        isMicro = fragmentArguments.getBoolean("isMicro", false)
    }


    private fun findView() {

        // Each cast is nullable, so a view missing from the layout leaves its field null and later
        // calls skip it through ?.
        mRefreshLayout = Utility.findViewById(mRootView, R.id.mRefreshLayout) as SmartRefreshLayout?
        mRecyclerView = Utility.findViewById(mRootView, R.id.mRecyclerView) as RecyclerView?
        emptyTipsText = Utility.findViewById(mRootView, R.id.emptyTipsText) as TextView?
        llBg = Utility.findViewById(mRootView, R.id.ll_bg) as LinearLayout?
        mEmptyContent = Utility.findViewById(mRootView, R.id.mEmptyContent)
        lemesaylinly = Utility.findViewById(mRootView, R.id.lemesaylinly)
        commentIco = Utility.findViewById(mRootView, R.id.letmeSaybtn) as ImageView?

        loadingView = Utility.findViewById(mRootView, R.id.mLoadingView)
    }

    /**
     * Content is disabled while refreshing or loading, so the list can't be scrolled or tapped
     * while a request is running.
     */
    private fun setRecyclerView() {
        mRefreshLayout?.setOnLoadMoreListener(this)
        mRefreshLayout?.setOnRefreshListener(this)
        mRefreshLayout?.setDisableContentWhenRefresh(true)
        mRefreshLayout?.setDisableContentWhenLoading(true)

        mRecyclerView?.layoutManager = LinearLayoutManager(requireContext())
        adapter = CommentAdapter(requireContext())
        adapter.commentReplyListener = this
        adapter.mShareUrl = articleItem?.url
        adapter.newsTitle = articleItem?.title
        mShareViewHolder = ShareViewHolder(mRootView)
        adapter.mShareViewHolder = mShareViewHolder
        mRecyclerView?.adapter = adapter
        setAdapter()
    }


    override fun onClick(v: View?) {

        when (v?.id) {
            R.id.letmeSaybtn -> gotoCommentActivity()
            R.id.mLoadingView -> {
                // A tap while already loading does not start a second request.
                if (TYPE_LOADING != currentState) {
                    showStateView(TYPE_LOADING, false)
                    mRefreshLayout?.let { onRefresh(it) }
                }
            }
            R.id.mEmptyContent -> {
                mRefreshLayout?.let { onRefresh(it) }
            }
            // Opens the popup for a new top-level comment, anchored on the activity's decor view.
            R.id.lemesaylinly -> {
                commentPop.isReply = false
                commentPop.show(activity?.window?.decorView)
            }
        }
    }

    override fun initView() {
        // Registered here and unregistered in onDestroy, so onVideoPause receives events only
        // between the two.
        EventBus.getDefault().register(this)
        getBundleData()
        findView()
        setRecyclerView()
        commentIco?.visibility = if (hideCommentIco) View.GONE else View.VISIBLE
        commentIco?.setOnClickListener(this)
        loadingView?.setOnClickListener(this)
        mEmptyContent?.setOnClickListener(this)
        if (isMicro) {
            lemesaylinly?.visibility = View.GONE
            llBg?.backgroundColor = Color.parseColor("#F8F9FA")
            // Starts the refresh loop by posting message 1 after 30000 ms; the handler then keeps
            // posting it again.
            handler.sendEmptyMessageDelayed(1, 30000);
        }
        lemesaylinly?.setOnClickListener(this)
        // commentPop is lateinit and created only here, so onClick and onDestroy rely on initView
        // having run first.
        commentPop = CommentPopupWindow(activity)
        commentPop.setOnCommentListener { content, beReplayUserName, beReplayUserId ->
            collectComment(content, beReplayUserName.toString(), beReplayUserId.toString())
        }


        commentPop.type = type
        commentPop.isSpider = isSpider
        // Null when the arguments carry no access token.
        commentPop.access_token = fragmentArguments.getString("access_token", null)
        commentPop.setAnonymousView()
        initStateView()

        commentPop.articleItem = articleItem
        CommentPopFactroy.articleItem = articleItem
        commentPop.commentListener = object : CommentPopupWindow.SubmitCommentListener {
            // After a comment is sent, the input is closed and page 1 is loaded again so the new
            // comment shows.
            override fun success() {
                hideInputComment()
                mRefreshLayout?.let { onRefresh(it) }
            }

            override fun failed() {

            }
        }
        commentPop.setOnDismissListener {
            hideInputComment()
        }
        // The hook runs last, after the popup is fully set up.
        setMicroLiveNeeds()

    }


    /**
     * The invoker is created here, so any getNewsComment before initOther does nothing because
     * commentListInvoker is still null.
     */
    override fun initOther() {
        commentListCallBack = CommentListCallBack()
        commentListInvoker = CommentListDataInvoker(commentListCallBack)
        page = 1
        emptyTipsText?.text = ""
        getNewsComment()
    }

    open fun setMicroLiveNeeds() {

    }
    open fun setMicroCommentNumbers(total: Int) {

    }
    /**
     * Also used by the popup's dismiss listener, so the input row comes back however the popup
     * closes.
     */
    protected fun hideInputComment() {
        lemesaylinly?.visibility = View.VISIBLE
        commentPop.dismiss()
    }


    /**
     * With no article nothing is requested and the callback never fires; the regular list also
     * needs the logged user's id.
     */
    open fun getNewsComment() {
        if (articleItem != null) {
            if (isSpider) {
                commentListInvoker?.getCommunityCommentList(articleItem!!.id.toString(), page)
            } else {
                val userInfo = UserInfo.getUserInfo(context)
                commentListInvoker?.getCommentList(
                    type,
                    articleItem!!.id.toString(),
                    page,
                    userInfo.userid
                )
            }
        }
    }

    /**
     * Any OnCommentUpdate posted on EventBus reloads page 1 on the main thread; the event's
     * contents are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVideoPause(commentUpdate: OnCommentUpdate?) {
        mRefreshLayout?.let { onRefresh(it) }
    }


    /**
     * Stops the timer by removing message 1, which otherwise would keep posting itself after the
     * fragment is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        commentListInvoker?.destory()
        commentPop.dismiss()
        commentPop.destory()
        handler.removeMessages(1)
    }

    /**
     * Reports only when an activity is attached and the user is logged in; with a null article,
     * the ids become the text "null" through Kotlin's nullable toString.
     */
    override fun collectComment(content: String, beReplayUserName: String, beReplayUserId: String) {
        val cx: Context? = activity
        if (cx != null) {
            val userInfo = UserInfo.getUserInfo(cx)
            if (userInfo.isLogin) {
                val className = cx.javaClass.name
                DataCollectRequestButtonClickExpansion.operateComment(
                    className,
                    1,
                    articleItem?.catalogId.toString() + "",
                    articleItem?.id.toString() + "",
                    content,
                    userInfo.nickname,
                    beReplayUserName,
                    userInfo.userid,
                    beReplayUserId
                )
            }
        }
    }

    /**
     * The page is raised before the request: after page 1 has loaded, this asks for page 2.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        page++
        emptyTipsText?.text = ""
        getNewsComment()
    }

    /**
     * Page 1 makes the callback clear the list rather than append to it.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        Log.e("AAAAAAA", "onRefresh")
        page = 1
        emptyTipsText?.text = ""
        getNewsComment()
    }

    /**
     * Puts the popup in reply mode for the given comment, anchored on the fragment's root view.
     */
    override fun onCommentReply(item: NewsCommentItem) {
        commentPop.isReply = true
        commentPop.setReplyData(item)
        commentPop.show(mRootView)
    }


    override fun onCommentReply(item: ReplyCommentItem) {
        commentPop.isReply = true
        commentPop.setReplyData(item)
        commentPop.show(mRootView)
    }


    /**
     * The article goes under the "data" key, the same key getBundleData reads.
     */
    private fun gotoCommentActivity() {
        val intent = Intent()
        intent.putExtra("data", articleItem)
        intent.setClass(requireContext(), XCommentActivity::class.java)
        startActivity(intent)
    }


    inner class CommentListCallBack : DataInvokeCallBack<CommentListDataReciver> {
        /**
         * Both indicators are finished on every success, and load-more stays enabled only while
         * the server reports more.
         */
        override fun success(data: CommentListDataReciver) {
            mRefreshLayout?.finishLoadMore()
            mRefreshLayout?.finishRefresh()
            mRefreshLayout?.setEnableLoadMore(data.more)
            // The total is reported whenever state is true, even when commentList is null.
            if (data.state) {
                setMicroCommentNumbers(data.total)
            }
            if (data.state && data.commentList != null) {
                // Page 1 replaces the whole list; in micro mode the Int total goes at index 0,
                // ahead of the comment rows.
                if (page == 1) {
                    adapter.dataList.clear()
                    if (isMicro) {
                        adapter.dataList.add(0, data.total)
                    }
                    val list = buildListDate( data.commentList)
                    if (list != null) {
                        adapter.dataList.addAll(list)
                    }

                } else {
                    val list = buildListDate(data.commentList)
                    if (list != null) {
                        adapter.dataList.addAll(list)
                    }
                }
                adapter.notifyDataSetChanged()
                // In micro mode the total entry keeps size above 0, so with total 0 and no
                // comments the size is 1 and the empty state is not shown.
                if (adapter.dataList.size > 0) {
                    closeStateView()
                } else {
                    emptyTipsText?.setText(R.string.empty_comment)
                    showStateView(TYPE_NO_CONTENT, false)
                    mRefreshLayout?.setEnableLoadMore(false)
                }

                // Only a HalfCommentActivity host receives the total, as a string.
                with(activity){
                    if(this is HalfCommentActivity){
                        setTotal(data.total.toString())
                    }
                }


            } else {
                // Failure is only shown when nothing is listed yet. Rows already on screen stay,
                // and a failed load-more page is asked for again next time.
                if(adapter.dataList.size == 0){
                    // fault also lowers the page, so after a failed first page it is 0 until a
                    // refresh sets it back to 1.
                    fault(null)
                } else if (page > 1) {
                    page--
                }
            }
        }

        /**
         * Flattens comments into rows: a comment with 5 replies gives the comment, replies 0 and
         * 1, and MoreReplyItem(5, comment); a comment with no replies gives only itself.
         */
        private fun buildListDate(commentList: List<NewsCommentItem>?): List<Any>? {

            if (commentList != null) {
                val list: MutableList<Any> = ArrayList()
                for (item in commentList) {
                    list.add(item)
                    val replays = item.replays
                    if (replays != null && replays.size > 0) {
                        val bound = minOf(replays.size,2)
                        //添加两个子项
                        for (i in 0 until bound) {
                            val reply = replays[i]
                            // Each shown reply object is changed in place so it carries its
                            // parent's comment id.
                            reply.parentCid = item.commentid
                            list.add(reply)
                        }
                        list.add(MoreReplyItem(replays.size, item))
                    }

                }
                return list
            }
            return null
        }

        /**
         * Non-null data shows the network state and null shows the no-content state; load-more
         * stays off until a later success turns it back on from data.more.
         */
        override fun fault(data: Any?) {
            page--
            data?.let {
                showStateView(TYPE_NET_NOT_GIVE_FORCE, false)
            } ?: run {
                showStateView(TYPE_NO_CONTENT, false)
            }
            emptyTipsText?.setText(R.string.empty_comment)
            mRefreshLayout?.finishLoadMore()
            mRefreshLayout?.finishRefresh()
            mRefreshLayout?.setEnableLoadMore(false)
        }
    }

    // 每隔30秒刷新评论
    private val handler: Handler = object : Handler() {
        // autoRefresh goes through the refresh listener to onRefresh, and each message schedules
        // the next, so the loop runs until onDestroy removes message 1.
        override fun handleMessage(msg: Message) {
            mRefreshLayout?.autoRefresh()
            sendEmptyMessageDelayed(1,  30000)
        }
    }

    /**
     * Only the article and the hide flag are written here; the other argument values are not put
     * into outState.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelable("data", articleItem)
        outState.putBoolean("HIDE_COMMENT_ICO", hideCommentIco)
        super.onSaveInstanceState(outState)
    }
}
