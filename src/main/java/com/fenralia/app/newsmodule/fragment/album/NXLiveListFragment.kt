/*
 * Shows a catalog of live TV channels in a horizontal strip, plays the chosen channel in an
 * embedded VideoPlayer, and shows that channel's program guide as a column of days beside a column
 * of programs. A refresh asks NewsListDataInvoker for articles, success fills the channel strip,
 * and binding row 0 with nothing selected clicks it. That click calls setVideoContent, which
 * parses the channel's video JSON into stream lines and lineMap, and then requests the guide.
 * ProgramListCallBack fills the day column, which selects its own first row and fills the program
 * column. A replay program makes LiveMediaPlayBackInvoker fetch a playback URL, which
 * MyLivePlayBackUrlReciver plays. The flags callDestroy, isLeave and choose are shared by the
 * lifecycle methods and async callbacks, and setVideoContent must run before handleItem, because
 * it fills lineMap and the lateinit cdnEncypt.
 */
package com.fenralia.app.newsmodule.fragment.album

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.fenralia.app.appfactory.cache.AppConfig
import com.fenralia.app.assembly.util.DateParse
import com.fenralia.app.cloud.ijkplayersdk.auth.URLAuth
import com.fenralia.app.cloud.ijkplayersdk.video.VideoPlayer
import com.fenralia.app.fbnavsk.navPaddingTopMatch
import com.fenralia.app.model.interfaces.DataInvokeCallBack
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.model.news.ArticleListData
import com.fenralia.app.model.news.BaseMessageReciver
import com.fenralia.app.model.news.CatalogItem
import com.fenralia.app.model.news.LiveProgramListReciver
import com.fenralia.app.model.news.LiveProgramListReciver.ProgramWeekItem
import com.fenralia.app.model.news.ProgramListItem
import com.fenralia.app.model.utils.ViewUtils
import com.fenralia.app.nav2.fragment.HqyNavFragment
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.model.ProgramListItemX
import com.fenralia.app.newsmodule.model.VideoPlayObj
import com.fenralia.app.newsmodule.model.VideoPlayerListenerImpl
import com.fenralia.app.newsmodule.service.AbsAudioPlayService
import com.fenralia.app.newsmodule.service.AudioLivePlayService
import com.fenralia.app.newsmodule.service.AudioVodPlayService
import com.fenralia.app.newsmodule.utils.LiveMediaPlayBackInvoker
import com.fenralia.app.newsmodule.utils.NewsListDataInvoker
import com.fenralia.app.newsmodule.utils.ToastUtil
import com.fenralia.app.newsmodule.utils.VideoLiveProgramListInvoker
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig
import com.fenralia.app.view.XSmartRefreshLayout
import com.fenralia.appcloud.project.gxapp.model.utils.GlideUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date

import org.jetbrains.anko.textColor
import org.jetbrains.anko.toast
import org.json.JSONArray
import org.json.JSONObject

/**
 * Acts as the callback for the article list (success/fault) and as the refresh and load-more
 * listener, so every network result and pull gesture comes back to this fragment.
 */
class NXLiveListFragment : HqyNavFragment(), OnRefreshListener, OnLoadMoreListener, DataInvokeCallBack<ArticleListData> {
    override fun getLayoutResID(): Int {
        return R.layout.fragment_nx_tvlive_list
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        navPaddingTopMatch()
    }

    /**
     * Created in initView with this fragment as the callback, so its article results come back
     * through success and fault below.
     */
    private var dataInvoker: NewsListDataInvoker? = null
    private lateinit var timeProgramAdapter: TimeProgramAdapter
    /**
     * Set only in onDestroyView; success, fault and the guide and playback success callbacks check
     * it and return at once, so a late response never touches views after destruction.
     */
    private var callDestroy = false
    private lateinit var tvProgramAdapter: TvProgramAdapter
    private var emptyTipsText: TextView? = null
    override fun initView() {
        mRootView.findViewById<XSmartRefreshLayout>(R.id.refreshLayout).setEnableRefresh(true)
        // Load-more is turned off, so onLoadMore is not triggered from the gesture and only the
        // first page of up to pageSize items is shown.
        mRootView.findViewById<XSmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(false)
        mRootView.findViewById<XSmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener(this)
        mRootView.findViewById<XSmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener(this)

        // Read once per initView; it decides whether the first channel starts by itself and
        // whether the live program row selects itself.
        autoPlay = AppConfig(requireContext()).isAutoplay
        // Stops both audio services, so background audio is not left playing while this video
        // screen is shown.
        stopAudio()

        emptyTipsText = mRootView.findViewById(R.id.emptyTipsText)
        loadingView = mRootView.findViewById(R.id.mLoadingView)
        initStateView()

        dataInvoker = NewsListDataInvoker(this)
        tvProgramAdapter = TvProgramAdapter()
        mRootView.findViewById<RecyclerView>(R.id.recycler_tab).run {
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            adapter = tvProgramAdapter
        }

        // "id" is the catalog passed to every article request; without it the list request has no
        // catalog.
        getFragmentArguments()?.run {
            catalogID = getString("id")
            catalogItem = getParcelable("catalog")
        }

        mRootView.findViewById<RecyclerView>(R.id.recycler_left_tab).run {
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
            timeProgramAdapter = TimeProgramAdapter()
            adapter = timeProgramAdapter
            // Picking a day swaps the program column to that day's programs; resetting the
            // selection to -1 lets the live row select itself again when autoPlay is on.
            timeProgramAdapter.itemClickListener = object : RecyclerViewItemClickListener {
                override fun <T> onItemClick(view: View, position: Int, data: T) {
                    if (data is LiveProgramListReciver.ProgramWeekItem) {
                        rightContentAdapter.itemList.clear()
                        rightContentAdapter.itemList.addAll(data.programList)
                        rightContentAdapter.mSelectPosition = -1
                        rightContentAdapter.notifyDataSetChanged()
                    }
                }
            }
        }
        mRootView.findViewById<RecyclerView>(R.id.recycler_right_content).run {
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
            rightContentAdapter = TvProgramContentAdapter()
            adapter = rightContentAdapter
            rightContentAdapter.itemClickListener = object : RecyclerViewItemClickListener {
                override fun <T> onItemClick(view: View, position: Int, data: T) {
                    if (data is ProgramListItem) {
                        // Only ProgramListItem rows are acted on; handleItem decides between
                        // replay and live by the item's state.
                        handleItem(data)
                    }
                }
            }
        }

        // A channel click rebuilds the player's lines from the article's video JSON, reattaches
        // the player listeners and asks for the channel's guide, which arrives in
        // ProgramListCallBack.
        tvProgramAdapter.itemClickListener = object : RecyclerViewItemClickListener {
            override fun <T> onItemClick(view: View, position: Int, data: T) {
                if (data is ArticleItem) {
                    val articleItem = data
                    // The play flag is !isFirstPlay || autoPlay: the automatic first click
                    // (isFirstPlay true) only starts playback when autoPlay is on; with autoPlay
                    // false the lines load but stay idle, while any later click plays.
                    setVideoContent(articleItem.video, articleItem, !isFirstPlay || autoPlay)
                    setVideoPlayerData()
                    liveProgramListInvoker.getLiveVideoProgramListByDays(articleItem.vid, 6, 0)
                    isFirstPlay = false
                }
            }
        }

        // The first refresh is started 20 ms later rather than inline; it is skipped if the
        // fragment was already left, and autoRefresh leads into onRefresh.
        mRootView.findViewById<XSmartRefreshLayout>(R.id.refreshLayout).postDelayed({
            if (isLeave) return@postDelayed
            if (mRootView.findViewById<XSmartRefreshLayout>(R.id.refreshLayout) != null) {
                mRootView.findViewById<XSmartRefreshLayout>(R.id.refreshLayout).autoRefresh()
            }
        }, 20)
        // The receiver handed in here gets every playback URL requested by handleItem.
        liveMediaPlayBackInvoker = LiveMediaPlayBackInvoker(MyLivePlayBackUrlReciver())
        initPlayerView()
    }


    /**
     * In the embedded layout the back button stays hidden; it is shown only while full screen (see
     * ontoggleFullScreen).
     */
    private fun initPlayerView() {
        mRootView.findViewById<VideoPlayer>(R.id.videoPlayer).hideButtonBack()
        mRootView.findViewById<VideoPlayer>(R.id.videoPlayer).allowHardDecode = false
    }


    /**
     * Stops the current stream, then acts by the item's state: REPLAY asks for a playback URL for
     * the item's time span, and LIVE reloads the channel's own lines and plays the first. Any
     * other state leaves the player stopped. Exceptions are printed and swallowed, including a
     * null lineMap or a cdnEncypt that setVideoContent has not yet assigned.
     */
    fun handleItem(item: ProgramListItem) {
        try {
            mRootView.findViewById<VideoPlayer>(R.id.videoPlayer).setErrorViewVisible(View.GONE)
            mRootView.findViewById<VideoPlayer>(R.id.videoPlayer).stop()
            mRootView.findViewById<VideoPlayer>(R.id.videoPlayer).setAutoPlay(true)
            val lineMap = lineMap
            // lineMap is a LinkedHashMap, so the iterator yields lines in the order of the
            // channel's JSON array.
            val set = lineMap!!.entries
            val iterator = set.iterator()
            if (ProgramListItem.GuideItemState.REPLAY == ProgramListItem.getItemState(item)) {
                val videoPlayObj = VideoPlayObj()
                //将有了的回放地址加进去
                if (iterator.hasNext()) {
                    val entry = iterator.next()
                    val key = entry.key
                    val playbackurl = entry.value
                    // Start and end are turned into epoch milliseconds, which are the bounds
                    // passed to the playback request.
                    val dateStart = DateParse.parseDate(item.starttime, null)
                    val dateEnd = DateParse.parseDate(item.endtime, null)
                    val starttime = dateStart.time
                    val endtime = dateEnd.time
                    // The encryption mode comes from the channel's cdnConfigEncrypt value plus the
                    // server-wide CDN key and IV.
                    val encrptMode = URLAuth.EncrptMode(cdnEncypt, AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_key,
                            AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_iv)
                    liveMediaPlayBackInvoker!!.getLiveUrlPlayBackUrl(playbackurl, encrptMode?.code ?: "", starttime, endtime)
                }

            } else if (ProgramListItem.GuideItemState.LIVE == ProgramListItem.getItemState(item)) {
                // videoPlayObj is the field filled by setVideoContent, so going back to live
                // replays the channel's full set of lines from index 0.
                mRootView.findViewById<VideoPlayer>(R.id.videoPlayer).getMediaObjs().clear()
                mRootView.findViewById<VideoPlayer>(R.id.videoPlayer).isLiveReplay = false
                mRootView.findViewById<VideoPlayer>(R.id.videoPlayer).addMediaObjs(videoPlayObj)
                if (videoPlayObj.mediaItem.size > 0) {
                    mRootView.findViewById<VideoPlayer>(R.id.videoPlayer).setBegin(true)
                    mRootView.findViewById<VideoPlayer>(R.id.videoPlayer).playVideobj(0)
                }
            }
            // Reattaches the program-click and player listeners after either branch.
            setVideoPlayerData()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Stops both audio services and sends the local "HideAction" broadcast; it runs from
     * onPrepared, so audio stops only once video is ready to play.
     */
    private fun stopAuidoPlay() {
        //停止播放普通的音频
        val intent = Intent()
        intent.putExtra("Action", AbsAudioPlayService.ACTION_STOP)
        intent.setClass(requireContext(), AudioLivePlayService::class.java)
        requireContext().startService(intent)
        val intent3 = Intent()
        intent3.putExtra("Action", AbsAudioPlayService.ACTION_STOP)
        intent3.setClass(requireContext(), AudioVodPlayService::class.java)
        requireContext().startService(intent3)
        //发送广播通知停止播放
        val intent6 = Intent()
        intent6.action = "HideAction"
        LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(intent6)
    }

    /**
     * Attaches two listeners to the player: one for guide clicks shown inside the player, and one
     * that reacts to prepare and full-screen toggles.
     */
    private fun setVideoPlayerData() {
        mRootView.findViewById<VideoPlayer>(R.id.videoPlayer).run {
            setOnProgramClickListener { item, position, code ->
                //节目点击播放
                if (ProgramListItem.GuideItemState.COMING_SOON == ProgramListItem.getItemState(item as ProgramListItemX)) {
                    return@setOnProgramClickListener
                } else {
                    handleItem(item)
                }

            }

            setOnPlayerListener(object : VideoPlayerListenerImpl() {
                override fun onPrepared(currentMediaIndex: Int) {
                    super.onPrepared(currentMediaIndex)
                    stopAuidoPlay()
                    // Full screen is allowed only after a stream is prepared.
                    toggleFullScreenEnable(true)
                }

                override fun ontoggleFullScreen(currentMediaIndex: Int, isFullScreen: Boolean) {
                    super.ontoggleFullScreen(currentMediaIndex, isFullScreen)

                    // Entering full screen moves the player out of its parent into the host
                    // activity's content root at MATCH_PARENT size; leaving moves it back.
                    if (isFullScreen) {
                        val group = ViewUtils.searchTintContextHostActivity(this@NXLiveListFragment.context)!!.findViewById<ViewGroup>(android.R.id.content)
                        val params = FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
                        (getView()!!.findViewById<VideoPlayer>(R.id.videoPlayer).parent as ViewGroup).removeView(getView()!!.findViewById<VideoPlayer>(R.id.videoPlayer))
                        group.addView(getView()!!.findViewById<VideoPlayer>(R.id.videoPlayer), params)
                        getView()!!.findViewById<VideoPlayer>(R.id.videoPlayer).showButtonBack()


                    } else {
                        // The parent check guards removeView when the player is already detached.
                        if (getView()!!.findViewById<VideoPlayer>(R.id.videoPlayer) != null && getView()!!.findViewById<VideoPlayer>(R.id.videoPlayer).parent != null) {
                            (getView()!!.findViewById<VideoPlayer>(R.id.videoPlayer).parent as ViewGroup).removeView(getView()!!.findViewById(R.id.videoPlayer))
                        }
                        if (getView()!!.findViewById<VideoPlayer>(R.id.videoPlayer) != null) {
                            val params = LinearLayout.LayoutParams(MATCH_PARENT, this@NXLiveListFragment.resources.getDimensionPixelSize(R.dimen.dime_203dp))
                            (getView()!!.findViewById<LinearLayout>(R.id.linear_container)).addView(getView()!!.findViewById<VideoPlayer>(R.id.videoPlayer), 0, params)
                            getView()!!.findViewById<VideoPlayer>(R.id.videoPlayer).hideButtonBack()
                        }
                    }
                }
            })
        }
    }

    private var catalogID: String? = null
    private var catalogItem: CatalogItem? = null
    /**
     * Pages start at 1; onRefresh resets to 1, and success uses pageNum == 1 to choose between
     * replacing and appending.
     */
    private var pageNum = 1
    private var pageSize = 50
    /**
     * The page number is raised before the request; a failure does not roll it back.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {//加载更多
        pageNum++
        dataInvoker!!.getArticleListById(catalogID,pageNum,pageSize)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // The player is paused during a refresh, since the channel list and selection are about to
        // be rebuilt.
        mRootView.findViewById<VideoPlayer>(R.id.videoPlayer).pause()
        pageNum = 1
        showStateView(TYPE_LOADING, false)
        dataInvoker!!.getArticleListById(catalogID,pageNum, pageSize)
    }

    /**
     * Both refresh and load-more indicators are finished on every response, so the spinner stops
     * whichever one was running.
     */
    override fun success(data: ArticleListData?) {
        if (callDestroy) {
            return
        }
        closeStateView()
        mRootView.findViewById<XSmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
        mRootView.findViewById<XSmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
        // A null response or a false state leaves the channel list as it was.
        if(data?.state == true){
            // Page 1 replaces the list and resets the selection to -1, so binding row 0 clicks it
            // again. A refresh therefore reloads channel 0, and it plays if autoPlay is set or a
            // channel was clicked before.
            if (pageNum == 1) {
                tvProgramAdapter.itemList.clear()
                tvProgramAdapter.itemList.addAll(data.articleList)
                tvProgramAdapter.mSelectPosition = -1
                tvProgramAdapter.notifyDataSetChanged()
            } else {
                tvProgramAdapter.itemList.addAll(data.articleList)
                tvProgramAdapter.notifyDataSetChanged()
            }

        }
    }

    /**
     * A load-failure toast is shown, and the list keeps what it had.
     */
    override fun fault(data: Any?) {
        if (callDestroy) return
        activity?.toast("数据加载失败")
        closeStateView()
        mRootView.findViewById<XSmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
        mRootView.findViewById<XSmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
    }

    override fun onResume() {
        // isLeave is cleared first, so setVideoContent and the delayed refresh may play again; the
        // video resumes only while this tab is chosen.
        isLeave = false
        super.onResume()
        if (choose) {
            stopAudio()
            mRootView.findViewById<VideoPlayer>(R.id.videoPlayer).resume()
        }
    }

    /**
     * The stop is sent as a startService intent whose "Action" extra the service reads.
     */
    private fun stopLivePlay() {
        val intent = Intent()
        intent.putExtra("Action", AbsAudioPlayService.ACTION_STOP)
        intent.setClass(requireContext(), AudioLivePlayService::class.java)
        requireContext().startService(intent)
    }

    private fun stopVod() {
        val intent = Intent()
        intent.putExtra("Action", AbsAudioPlayService.ACTION_STOP)
        intent.setClass(requireContext(), AudioVodPlayService::class.java)
        requireContext().startService(intent)
    }

    /**
     * Setting isLeave here blocks autoplay in setVideoContent and the delayed first refresh while
     * the fragment is not visible.
     */
    override fun onPause() {
        super.onPause()
        mRootView.findViewById<VideoPlayer>(R.id.videoPlayer).pause()
        isLeave = true
    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * isLeave means not visible, blocking automatic playback; choose means the tab is selected and
     * is required before onResume resumes the video.
     */
    private var isLeave = false
    private var choose = false
    /**
     * On becoming the chosen tab, audio is stopped before the video resumes, so the two do not
     * overlap.
     */
    override fun choosed() {
        super.choosed()
        stopAudio()
        isLeave = false
        choose = true
        mRootView.findViewById<VideoPlayer>(R.id.videoPlayer).resume()
    }

    private fun stopAudio() {
        stopLivePlay()
        stopVod()
    }

    /**
     * On losing the tab, both flags drop, so onResume will not resume the video and autoplay stays
     * blocked.
     */
    override fun unChosoed() {
        super.unChosoed()
        isLeave = true
        choose = false
        //暂停视频播放
        mRootView.findViewById<VideoPlayer>(R.id.videoPlayer).pause()
    }

    override fun onDestroyView() {
        // The flag is set before the player stops, so callbacks that arrive during teardown
        // already see it.
        callDestroy = true
        mRootView.findViewById<VideoPlayer>(R.id.videoPlayer).stop()
        super.onDestroyView()
    }

    /**
     * Holds the current channel's stream lines; setVideoContent clears and refills it, and
     * handleItem's LIVE branch plays it again.
     */
    private var videoPlayObj = VideoPlayObj()
    /**
     * Cleared after the first channel click, so only that first, automatic click obeys autoPlay.
     */
    private var isFirstPlay = true
    private var autoPlay = false
    /**
     * Channel strip with one selected row tracked by mSelectPosition, where -1 means none; the
     * click listener is bound per position.
     */
    inner class TvProgramAdapter : RecyclerView.Adapter<TvProgramItemViewHolder>() {

        val itemList = ArrayList<ArticleItem>()

        var itemClickListener: RecyclerViewItemClickListener? = null


        var mSelectPosition = -1
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TvProgramItemViewHolder {
            return TvProgramItemViewHolder.createViewHolder(parent)
        }

        override fun getItemCount(): Int = itemList.size

        override fun onBindViewHolder(holder: TvProgramItemViewHolder, position: Int) {
            holder.itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Clicking the selected channel again does not call the listener, so the
                    // stream is not reloaded.
                    if (position != mSelectPosition) {
                        itemClickListener?.onItemClick(holder.itemView, position, itemList[position])

                    }
                    mSelectPosition = position
                    // The refresh is posted because this click can run from performClick inside
                    // onBindViewHolder, and RecyclerView throws if notifyDataSetChanged runs
                    // during layout.
                    holder.itemView.post(Runnable {
                        notifyDataSetChanged()
                    })
                }
            })
            if (mSelectPosition == position) {
                holder.name.textColor = Color.parseColor("#49A2E4")
                holder.name.paint.isFakeBoldText = true
            } else {
                holder.name.textColor = Color.parseColor("#AAAAAA")
                holder.name.paint.isFakeBoldText = false
            }

            holder.name.text = itemList[position].title

            // The logo is loaded with the holder's own context, so the request follows that view.
            GlideUtils.load(holder.logo.context, holder.logo, itemList[position].logo)

            // With nothing selected, binding row 0 clicks it, which sets mSelectPosition to 0, so
            // the click is not repeated on later binds.
            if (position == 0 && mSelectPosition == -1) {
                holder.itemView.performClick()
            }
        }
    }


    /**
     * Declared before liveProgramListInvoker, because Kotlin initializes properties in order and
     * the invoker needs this callback.
     */
    var programListCallBack = ProgramListCallBack();
    //节目列表请求对象
    var liveProgramListInvoker = VideoLiveProgramListInvoker(programListCallBack)
    /**
     * Receives a channel's guide and fills the day column; the program column is filled later by
     * the day click.
     */
    inner class ProgramListCallBack : DataInvokeCallBack<LiveProgramListReciver> {
        override fun success(data: LiveProgramListReciver) {
            if (callDestroy) {
                return
            }
            // The shared list is cleared, then refilled from the response; a null list from the
            // response just leaves it empty.
            this@NXLiveListFragment.programListItems!!.clear()
            if (data.programListItems != null) {
                this@NXLiveListFragment.programListItems!!.addAll(data.programListItems)
            }
            if (this@NXLiveListFragment.programListItems == null) {
                this@NXLiveListFragment.programListItems = ArrayList()
            }
            // An empty guide shows a toast and empties both columns, so no days or programs from
            // the previous channel remain.
            if (this@NXLiveListFragment.programListItems!!.isEmpty()) {
                ToastUtil.showCustomView(requireContext(), R.string.no_audioprogramlist)
                this@NXLiveListFragment.timeProgramAdapter.itemList.clear()
                this@NXLiveListFragment.timeProgramAdapter.notifyDataSetChanged()
                this@NXLiveListFragment.rightContentAdapter.itemList.clear()
                this@NXLiveListFragment.rightContentAdapter.notifyDataSetChanged()
            } else {
                (this@NXLiveListFragment.timeProgramAdapter.run {
                    itemList.clear()
                    mSelectPosition = -1
                    // A reversed copy is shown, so the last day received becomes row 0, which
                    // TimeProgramAdapter labels as today and clicks by itself.
                    itemList.addAll(programListItems!!.reversed())
                    notifyDataSetChanged()
                })
            }
        }

        // A failure only logs, so both columns keep the previous channel's guide.
        override fun fault(data: Any) {
            if (this@NXLiveListFragment.programListItems == null) {
                this@NXLiveListFragment.programListItems = ArrayList()
            }
            Log.d("TAG","get audio live programlist failed:$data")
        }
    }
    /**
     * Maps each line's title to its reviewUrl; setVideoContent fills it, and handleItem takes its
     * first entry as the replay source.
     */
    private var lineMap: LinkedHashMap<String, String>? = LinkedHashMap()

    private var programListItems: java.util.ArrayList<ProgramWeekItem> = java.util.ArrayList()



    /**
     * lateinit: it is assigned only in setVideoContent from "cdnConfigEncrypt", and reading it
     * earlier throws.
     */
    private lateinit var cdnEncypt: String

    private var liveMediaPlayBackInvoker: LiveMediaPlayBackInvoker? = null;

    /**
     * Plays a replay once the playback URL is returned; a response whose state is false is ignored
     * without a message.
     */
    inner class MyLivePlayBackUrlReciver : DataInvokeCallBack<BaseMessageReciver> {
        override fun fault(data: Any?) {
            Log.d(TAG, "MyLivePlayBackUrlReciver fault")
            ToastUtil.show(requireContext(), R.string.getplaybackurlerror)
        }

        override fun success(data: BaseMessageReciver?) {
            Log.d(TAG, "MyLivePlayBackUrlReciver success")
            if (callDestroy) {
                return
            }
            if (data != null && data.state) {
                // The URL is read from the "data" object of the raw JSON; when it is missing or
                // empty, the error toast is shown instead.
                val dataObj = data.orginData.optJSONObject("data")
                if (dataObj != null && !TextUtils.isEmpty(dataObj.optString("url"))) {
                    val playUrl = dataObj.optString("url")
                    mRootView.findViewById<VideoPlayer>(R.id.videoPlayer).setErrorViewVisible(View.GONE)
                    mRootView.findViewById<VideoPlayer>(R.id.videoPlayer).stop()
                    //回放地址作为单条线路播放
                    val replayObj = VideoPlayObj()
                    val videoLineItem = VideoPlayObj.VideoLineItem()
                    videoLineItem.address = playUrl
                    videoLineItem.quality = getString(R.string.standard_quility)
                    replayObj.mediaItem.add(videoLineItem)
                    mRootView.findViewById<VideoPlayer>(R.id.videoPlayer).getMediaObjs().clear()
                    mRootView.findViewById<VideoPlayer>(R.id.videoPlayer).addMediaObjs(replayObj)
                    mRootView.findViewById<VideoPlayer>(R.id.videoPlayer).isLiveReplay = false
                    if (replayObj.mediaItem.size > 0) {
                        mRootView.findViewById<VideoPlayer>(R.id.videoPlayer).isLiveReplay = true
                        mRootView.findViewById<VideoPlayer>(R.id.videoPlayer).setBegin(true)
                        mRootView.findViewById<VideoPlayer>(R.id.videoPlayer).playVideobj(0)
                    }
                } else {
                    ToastUtil.show(requireContext(), R.string.getplaybackurlerror)
                }
            }
        }
    }

    /**
     * 设置视频数据
     */
    private fun setVideoContent(videoStr : String , articleItem: ArticleItem, play:Boolean = true){
        // Builds the channel's lines from the video JSON and gives them to the player, starting
        // playback only when asked. If the string is not valid JSON, or the line array is missing
        // so the non-null JSONArray assignment fails, the catch below shows the player's error
        // view.
        try {
            mRootView.findViewById<VideoPlayer>(R.id.videoPlayer).run {
                isLive = true
                val videoObj = JSONObject(videoStr);
                // The previous channel's lines and replay URLs are cleared first; otherwise a
                // channel switch would mix lines from both.
                videoPlayObj.mediaItem.clear()
                lineMap?.clear()
                videoPlayObj.title = articleItem.title
                videoPlayObj.vid  = articleItem.vid
                val posterURL = videoObj.optString("poster", "")
                setPoster(posterURL)
                val curTenant = resources.getString(R.string.tenantid)
                // The tenant resource chooses the JSON keys: the tenant_jiangxi value reads the
                // lowercase "android" array and each line's "liveStream"; any other tenant reads
                // "ANDROID" and "url".
                val jsonArray: JSONArray =  videoObj.optJSONArray(if(curTenant == resources.getString(R.string.tenant_jiangxi))  "android" else "ANDROID")
                cdnEncypt = videoObj.optString("cdnConfigEncrypt")

                // The server-wide CDN key and IV go with the media object, and cdnEncypt is stored
                // on each line.
                videoPlayObj.cdn_iv = AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_iv
                videoPlayObj.cdn_key =  AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_key
                var i = 0
                val len = jsonArray.length()
                // Every entry's title is recorded in lineMap with its reviewUrl even when its play
                // address is empty, but only entries with an address become playable lines. For
                // two entries "HD" and "SD", with SD's address empty, mediaItem holds 1 line and
                // lineMap holds 2; a repeated title overwrites in lineMap but adds a second line.
                while (i < len) {
                    val bitrateJson = jsonArray.optJSONObject(i)
                    val bitrate: String = bitrateJson.optString("title")
                    var url = ""
                    url = if(curTenant == resources.getString(R.string.tenant_jiangxi))  bitrateJson.optString("liveStream") else  bitrateJson.optString("url")
                    val replayURL =  bitrateJson.optString("reviewUrl")
                    lineMap?.put(bitrate, replayURL)
                    val videoLineItem = VideoPlayObj.VideoLineItem()
                    videoLineItem.address = url
                    videoLineItem.quality = bitrate
                    videoLineItem.cdnEncypt = cdnEncypt
                    if (!TextUtils.isEmpty(videoLineItem.address)) {
                        videoPlayObj.mediaItem.add(videoLineItem)
                    }
                    i++
                }
                // The media objects are replaced rather than appended, so the player holds only
                // this channel.
                mRootView.findViewById<VideoPlayer>(R.id.videoPlayer).getMediaObjs().clear()
                mRootView.findViewById<VideoPlayer>(R.id.videoPlayer).addMediaObjs(videoPlayObj)

                // Playback starts only when there is at least one line, the fragment is visible
                // and the caller asked to play; otherwise the lines stay loaded for a later live
                // click.
                if (videoPlayObj.mediaItem.size > 0 && !isLeave && play) {
                    stopAudio()
                    //自动播放
                    setAutoPlay(true)
                    playVideobj(0)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e(TAG, "" + e.message)
            (mRootView.findViewById(R.id.videoPlayer) as VideoPlayer).setErrorViewVisible(View.VISIBLE)
        }
    }

    /**
     * 时间播单
     */
    inner class TimeProgramAdapter : RecyclerView.Adapter<TvTimeItemViewHolder>() {



        /**
         * Day column of the guide; single selection through mSelectPosition, where -1 means none,
         * and each row holds that day's program list.
         */
        var itemClickListener: RecyclerViewItemClickListener? = null

        val itemList = ArrayList<ProgramWeekItem>()
        var mSelectPosition = -1
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TvTimeItemViewHolder {
            return TvTimeItemViewHolder.createViewHolder(parent)
        }

        override fun getItemCount(): Int = itemList.size

        override fun onBindViewHolder(holder: TvTimeItemViewHolder, position: Int) {
            holder.itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Clicking the selected day does nothing; a new day fires the listener, which
                    // swaps the program column, and then refreshes.
                    if (position != mSelectPosition) {
                        itemClickListener?.onItemClick(holder.itemView, position, itemList[position])
                        mSelectPosition = position
                        // Posted for the same reason as in TvProgramAdapter: the first click comes
                        // from performClick inside binding.
                        holder.itemView.post(Runnable {
                            this@TimeProgramAdapter.notifyDataSetChanged()
                        })
                    }

                }
            })
            if (mSelectPosition == position) {
                holder.time.textColor = Color.parseColor("#49A2E4")
                holder.time.paint.isFakeBoldText = true
                holder.logo.visibility = View.VISIBLE;
            } else {
                holder.time.textColor = Color.parseColor("#9A9B9C")
                holder.time.paint.isFakeBoldText = false
                holder.logo.visibility = View.GONE;
            }
            // The date string goes from yyyyMMdd to epoch ms and then to MM.dd, and a leading zero
            // in the month is removed.
            val s = itemList[position].date;
            var timeDate = stampToTime(timeToStamp(s).toString())
            if(timeDate.startsWith("0")){//05.30 -> 5.30
                timeDate = timeDate.substring(1,timeDate.length)
            }
            // Row 0 is always labeled as today whatever its date, which relies on
            // ProgramListCallBack's reversed order.
            if (position == 0) {
                timeDate = "今天"
            }
            holder.time.text = timeDate



            // With nothing selected, binding row 0 clicks it, so the program column fills as soon
            // as a guide arrives.
            if (position == 0 && mSelectPosition == -1) {
                holder.itemView.performClick()
            }
        }

        /**
         * Formats in the device's default time zone; the input always comes from Long.toString in
         * timeToStamp, so valueOf gets a number.
         */
        private fun stampToTime(stamp: String): String {
            val simpledateformat = SimpleDateFormat("MM.dd")
            val lcc_time = java.lang.Long.valueOf(stamp)
            return simpledateformat.format(Date(lcc_time))
        }

        /**
         * If the date fails to parse, the current time is used, so the row shows the current date
         * rather than failing.
         */
        private fun timeToStamp(timers: String): Long {
            val simpleDateFormat = SimpleDateFormat("yyyyMMdd")
            var date: Date? = null
            try {
                date = simpleDateFormat.parse(timers)
            } catch (e: ParseException) {
                e.printStackTrace()
            }

            if (date == null) {//防止出现 "null" 的情况
                date = Date()
            }

            return date.time
        }
    }

    /**
     * lateinit, assigned in initView before any guide can arrive; the day click and
     * ProgramListCallBack both read it.
     */
    private lateinit var rightContentAdapter : TvProgramContentAdapter

    /**
     * Program column for the selected day; it shows name, start time and a state badge, and
     * highlights one row.
     */
    inner class TvProgramContentAdapter : RecyclerView.Adapter<TVProgramContentItemViewHolder>() {

        val itemList = ArrayList<ProgramListItem>()

        var itemClickListener: RecyclerViewItemClickListener? = null
        var mSelectPosition = -1
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TVProgramContentItemViewHolder {
            return TVProgramContentItemViewHolder.createViewHolder(parent)
        }

        override fun getItemCount(): Int = itemList.size

        override fun onBindViewHolder(holder: TVProgramContentItemViewHolder, position: Int) {
            holder.itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {

                    // Unlike the other adapters, the refresh here is not posted, because this
                    // click always comes from the user and not from binding.
                    if (position != mSelectPosition) {
                        itemClickListener?.onItemClick(holder.itemView, position, itemList[position])

                        mSelectPosition = position
                        this@TvProgramContentAdapter.notifyDataSetChanged()
                    }
                }
            })
            if (position == mSelectPosition) {
                holder.tvName.paint.isFakeBoldText = true
                holder.tvName.textColor = Color.parseColor("#323334")
                holder.tvStartTime.textColor = Color.parseColor("#323334")
            } else {
                holder.tvName.paint.isFakeBoldText = false
                holder.tvName.textColor = Color.parseColor("#9A9B9C")
                holder.tvStartTime.textColor = Color.parseColor("#9A9B9C")
            }
            holder.tvName.text = itemList[position].name
            try {
                // Characters 11 to 15 of starttime are taken, which is the HH:mm part of a
                // "yyyy-MM-dd HH:mm:ss" string; a shorter string throws, is caught, and leaves the
                // text unchanged.
                holder.tvStartTime.text = itemList[position].starttime.substring(11, 16)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            //未来  回放  直播
            holder.tvProgramStatus.visibility = View.GONE;
            // The badge and animation are hidden on every bind, because holders are reused across
            // rows with different states.
            holder.mReadPlayView.visibility = View.GONE
            holder.mReadPlayView.resetPaintColor(Color.parseColor("#49A2E4"))
            // Replay rows show the playback badge with no text; the click listener set above stays
            // active for them.
            if (ProgramListItem.GuideItemState.REPLAY == ProgramListItem.getItemState(itemList[position])) {
                holder.tvProgramStatus.visibility = View.VISIBLE
                holder.tvProgramStatus.text = ""
                holder.tvProgramStatus.setBackgroundResource(R.drawable.play_back);
            } else if (ProgramListItem.GuideItemState.LIVE == ProgramListItem.getItemState(itemList[position])) {
                //默认选中
                if (autoPlay && mSelectPosition == -1) {
                    // With autoPlay on and nothing chosen, the first live row bound becomes
                    // selected; it only highlights, and playback is not started because the click
                    // listener is not called. The refresh is posted because this runs during
                    // binding.
                    mSelectPosition = position;
                    holder.itemView.post(Runnable { this@TvProgramContentAdapter.notifyDataSetChanged() })
                }

                holder.tvProgramStatus.visibility = View.VISIBLE
                holder.tvProgramStatus.text = "直播中"
                holder.tvProgramStatus.background = null;
                holder.mReadPlayView.visibility = View.VISIBLE
                // The animation runs only on the selected live row and is paused on any other.
                if (position == mSelectPosition) {
                    holder.mReadPlayView.start()
                } else {
                    holder.mReadPlayView.pause()
                }
            } else {
                // Rows that are neither replay nor live get a click listener that does nothing, so
                // they can't be selected; their badge text is set but stays hidden by the GONE set
                // above.
                holder.itemView.setOnClickListener(object : View.OnClickListener{
                    override fun onClick(v: View?) {
                    }
                })
                holder.tvProgramStatus.text = "直播中"
                holder.tvProgramStatus.background = null;
            }
        }
    }
}
