/*
 * A fragment for live audio with a looping horizontal carousel and a vertical paged list, sharing
 * a bottom play bar that is driven by AudioLivePlayService. The carousel is filled from one
 * catalog id, and the list from a chosen sub-catalog. initView reads the arguments, wires both
 * lists, starts two requests through separate NewsListDataInvoker instances, registers a receiver
 * and binds the service; onDestroyView undoes these. Play and pause go out as startService intents
 * built from each item's audio JSON. The bound binder is only read to tell which item is playing
 * and which icon to show. playArticleItem is the selection shared by the carousel, the list rows,
 * the bottom bar and the choosed/unChosoed hooks.
 */
package com.fenralia.app.newsmodule.fragment.album

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import android.os.Parcelable
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fenralia.app.appfactory.cache.AppConfig
import com.fenralia.app.fbnavsk.navPaddingTopMatch
import com.fenralia.app.model.interfaces.DataInvokeCallBack
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.model.news.ArticleListData
import com.fenralia.app.model.news.CatalogItem
import com.fenralia.app.nav2.fragment.HqyNavFragment
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.adaptor.BroadcastAdapter
import com.fenralia.app.newsmodule.broadcast.AudioVodBroadcast
import com.fenralia.app.newsmodule.service.AbsAudioPlayService
import com.fenralia.app.newsmodule.service.AudioLivePlayService
import com.fenralia.app.newsmodule.service.AudioVodPlayService
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils
import com.fenralia.app.newsmodule.utils.NewsListDataInvoker
import com.fenralia.app.newsmodule.utils.ToastUtil
import com.fenralia.app.newsmodule.view.AudioTypePopWindow
import com.fenralia.app.newsmodule.view.NXCenterLayoutManager
import com.fenralia.app.newsmodule.view.RecyclerViewPageChangeListenerHelper
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig
import com.fenralia.app.view.XSmartRefreshLayout
import com.fenralia.appcloud.project.gxapp.model.utils.GlideUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import org.json.JSONObject

/**
 * 音频直播界面
 */
class NXAudioBroadcastListFragment : HqyNavFragment(), OnRefreshListener, OnLoadMoreListener,
    DataInvokeCallBack<ArticleListData>, AudioVodBroadcast.AudioVodBroad, View.OnClickListener {

    /**
     * Read from the "id" argument and used only for the single carousel request in initView.
     */
    private var catalogID: String? = null
    /**
     * Sub-catalog whose articles fill the vertical list: first the first child of catalogItem,
     * then whatever is picked in the pop window.
     */
    private var classifyCatalogID: String? = null
    /**
     * Page of the vertical list being requested: reset to 1 for a new category, raised on load
     * more, and lowered again in ClassifyDataCallback.fault when it is above 1.
     */
    private var pageNum = 1
    private var pageSize = 50
    /**
     * When true, a carousel page change starts playback even if the service is not playing.
     */
    private var autoPlay = false

    private var dataInvoker: NewsListDataInvoker? = null
    private var classifyDataInvoker: NewsListDataInvoker? = null
    private var emptyTipsText: TextView? = null
    /**
     * Backing list handed to BroadcastAdapter; the carousel reads items back through
     * topHorizontalAdapter.data.
     */
    private val audioData = ArrayList<ArticleItem>()
    private lateinit var contentAdapter: ContentAdapter
    /**
     * Item shown in the bottom bar and the target of toggle, choosed and unChosoed; it is only
     * assigned inside changePlayData.
     */
    private var playArticleItem: ArticleItem? = null
    /**
     * Null until onServiceConnected runs, so before binding every check treats nothing as playing
     * and icons show the play state.
     */
    private var binder: AudioLivePlayService.AudioLivePlayerBinder? = null
    private var popWindow: AudioTypePopWindow? = null
    private var topHorizontalAdapter: BroadcastAdapter? = null

    var catalogItem: CatalogItem? = null
    /**
     * Set in registerReceiver and set back to null in unRegisterReceiver; its events arrive in
     * togglePauseAudio and the other AudioVodBroad methods.
     */
    var broadcast: AudioVodBroadcast? = null

    override fun getLayoutResID(): Int {
        return R.layout.fragment_nx_boradcast_list;
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        navPaddingTopMatch()
    }

    /**
     * Arguments are read first because catalogItem feeds classifyCatalogID and the pop window data
     * further down, and both adapters are created before the requests whose callbacks fill them.
     */
    override fun initView() {
        if (fragmentArguments != null) {
            catalogID = fragmentArguments.getString("id")
            catalogItem = fragmentArguments.getParcelable("catalog")
        }
        autoPlay = AppConfig(requireContext()).isAutoplay

        val layoutManager = NXCenterLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        layoutManager.setLooperEnable(true)

        requireView().findViewById<RecyclerView>(R.id.nx_broadcast_recyclerView).layoutManager =
            layoutManager

        topHorizontalAdapter = BroadcastAdapter(audioData)
        requireView().findViewById<RecyclerView>(R.id.nx_broadcast_recyclerView).adapter =
            topHorizontalAdapter


        // The snap helper settles the carousel on one item, and
        // RecyclerViewPageChangeListenerHelper reports that snapped position as a page selection.
        val snapHelper = LinearSnapHelper()
        snapHelper.attachToRecyclerView(requireView().findViewById(R.id.nx_broadcast_recyclerView))

        requireView().findViewById<RecyclerView>(R.id.nx_broadcast_recyclerView).addOnScrollListener(
            RecyclerViewPageChangeListenerHelper(
                snapHelper,
                object : RecyclerViewPageChangeListenerHelper.OnPageChangeListener {
                    override fun onPageSelected(position: Int) {
                        // A snapped page plays its item when the service already plays or autoplay
                        // is on; otherwise only the bar title changes, so swiping a paused
                        // carousel starts no audio. A null binder counts as not playing through
                        // the == true test.
                        if (binder?.isPlay() == true || autoPlay==true) {
                            playAudio(topHorizontalAdapter!!.data[position])
                        } else {
                            changePlayData(topHorizontalAdapter!!.data[position])
                        }
                    }

                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {

                    }

                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {

                    }
                })

        )

        topHorizontalAdapter?.let {
            it.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
                override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                    Log.e(TAG, "点击事件position===$position");
                    // A click opens the item through NewsItemClickUtils, then plays it and
                    // smooth-scrolls it to the centre with a fresh RecyclerView.State.
                    NewsItemClickUtils.OpenItemNewsHandle(
                        activity, topHorizontalAdapter!!.getData().get(position).type,
                        topHorizontalAdapter!!.getData().get(position) as Parcelable?,
                        catalogItem
                    )
                    //此方法在滚动监听中有调用
                    playAudio(topHorizontalAdapter!!.data[position])
                    var layoutManager = requireView().findViewById<RecyclerView>(R.id.nx_broadcast_recyclerView).layoutManager
                    (layoutManager!! as NXCenterLayoutManager).smoothScrollToPosition(requireView().findViewById<RecyclerView>(R.id.nx_broadcast_recyclerView), RecyclerView.State(), position)
                }
            })
        }


        // Pull-to-refresh is disabled and load more is enabled, so paging of the vertical list
        // goes through onLoadMore.
        requireView().findViewById<XSmartRefreshLayout>(R.id.refreshLayout).setEnableRefresh(false)
        requireView().findViewById<XSmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(true)
        requireView().findViewById<XSmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener(this)
        requireView().findViewById<XSmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener(this)

        requireView().findViewById<RecyclerView>(R.id.recycler_content).layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        contentAdapter = ContentAdapter()
        requireView().findViewById<RecyclerView>(R.id.recycler_content).adapter = contentAdapter

        // A row's play button first makes that row the selection, then toggles: a row matching the
        // playing item is paused, and any other row starts playing.
        contentAdapter.itemClickListener = object : RecyclerViewItemClickListener {
            override fun <T> onItemClick(view: View, position: Int, data: T) {
                if (data is ArticleItem) {
                    changePlayData(data)
                    toggle()

                }
            }
        }

        requireView().findViewById<ImageView>(R.id.image_play_pause).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                toggle()
            }
        })

        emptyTipsText = mRootView.findViewById(R.id.emptyTipsText);
        loadingView = mRootView.findViewById(R.id.mLoadingView);
        initStateView();

        // The carousel asks for page 1 with 50 items and reports to this fragment's success/fault;
        // the list uses its own invoker and ClassifyDataCallback, so the two responses go to
        // different handlers.
        dataInvoker = NewsListDataInvoker(this);
        dataInvoker!!.getArticleListById(catalogID, 1, 50);

        classifyDataInvoker = NewsListDataInvoker(ClassifyDataCallback())
        // Stays null when catalogItem or its child list is missing or empty, and getClassifyData
        // passes it on unchanged.
        classifyCatalogID = catalogItem?.catalogItems?.firstOrNull()?.catid
        getClassifyData()
        registerReceiver()

        requireView().findViewById<TextView>(R.id.tv_classify).setOnClickListener(this)
        popWindow = AudioTypePopWindow(requireContext())
        // Dismissing the pop window restores the down arrow that onClick swapped for an up arrow.
        popWindow?.setOnDismissListener(object : PopupWindow.OnDismissListener {
            override fun onDismiss() {
                requireView().findViewById<TextView>(R.id.tv_classify).setCompoundDrawablesWithIntrinsicBounds(null, null,
                    ContextCompat.getDrawable(requireContext(), R.drawable.audio_down_icon), null)
            }

        })
        popWindow?.setData(catalogItem?.catalogItems)
        // Choosing a category sets pageNum to 1 before the request, so ClassifyDataCallback
        // replaces the rows instead of appending; the chosen name then labels the button.
        popWindow?.setOnChooseLister(object : AudioTypePopWindow.OnChooseLister {
            override fun OnChoose(catalogItem: CatalogItem) {
                classifyCatalogID = catalogItem.catid
                pageNum = 1
                getClassifyData()
                requireView().findViewById<TextView>(R.id.tv_classify).text = catalogItem.catname
            }

        })

        // Bound last; the binder arrives asynchronously in serviceConnection.
        bindAudioService()
    }

    /**
     * Pauses only when the binder says it is playing and its current item has the same id as
     * playArticleItem. Every other case plays playArticleItem, or does nothing when none is
     * selected. The pause branch posts its list refresh to the view's queue instead of running it
     * at once.
     */
    private fun toggle() {
        if (binder != null && binder!!.isPlay() && binder!!.currentPlayData?.id == playArticleItem?.id) {
            pauseAudio(playArticleItem!!)
            requireView().findViewById<ImageView>(R.id.image_play_pause).post {
                contentAdapter.notifyDataSetChanged()
            }
        } else {
            if (playArticleItem != null) {
                playAudio(playArticleItem!!)
                contentAdapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * BIND_AUTO_CREATE creates AudioLivePlayService if it is not running; the binder is delivered
     * later through serviceConnection.
     */
    private fun bindAudioService() {
        val intent = Intent(requireContext(), AudioLivePlayService::class.java)
        requireContext().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)
    }

    private fun unBindAudioService() {
        requireContext().unbindService(serviceConnection)
    }

    /**
     * The cast expects the live service to hand back its AudioLivePlayerBinder;
     * onServiceDisconnected leaves the stored binder as it was.
     */
    private val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder) {
            binder = service as AudioLivePlayService.AudioLivePlayerBinder
        }

        override fun onServiceDisconnected(name: ComponentName?) {
        }
    }

    /**
     * Sends action 2 for each URL of the item and switches the bottom icon to the play image.
     */
    private fun pauseAudio(data: ArticleItem) {
        changePlayData(data)
        sendPlayCMD(data, 2)
        requireView().findViewById<ImageView>(R.id.image_play_pause).setImageResource(R.drawable.item_audio_play)
    }

    /**
     * The on-demand service is stopped before the live play command goes out. The floating window
     * is then hidden through a local broadcast, and the bar text and icon are updated. Rows
     * refresh on a posted call.
     */
    private fun playAudio(data: ArticleItem) {
        stopVod()
        sendPlayCMD(data, 1)
        sendHideFloaWinMsg()
        changePlayData(data)
        changeToPlayStatus(data)
        requireView().findViewById<RecyclerView>(R.id.nx_broadcast_recyclerView).post {
            contentAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Sent through LocalBroadcastManager, so only receivers registered there for "HideAction"
     * receive it.
     */
    private fun sendHideFloaWinMsg() {
        val intent = Intent()
        intent.action = "HideAction"
        LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(intent)
    }

    private fun stopLivePlay() {
        val intent = Intent()
        intent.putExtra("Action", AbsAudioPlayService.ACTION_STOP)
        intent.setClass(requireContext(), AudioLivePlayService::class.java)
        requireContext().startService(intent)
    }

    /**
     * Delivered with startService, which also starts AudioVodPlayService if it is not running,
     * just to hand it ACTION_STOP.
     */
    private fun stopVod() {
        val intent = Intent()
        intent.putExtra("Action", AbsAudioPlayService.ACTION_STOP)
        intent.setClass(requireContext(), AudioVodPlayService::class.java)
        requireContext().startService(intent)
    }

    /**
     * Registered on the context rather than LocalBroadcastManager, for the three on-demand
     * actions; this fragment is set as the handler after registration.
     */
    private fun registerReceiver() {
        val intentFilter = IntentFilter()
        intentFilter.addAction("AudioVod_UpdateTime")
        intentFilter.addAction("AudioVodComplete")
        intentFilter.addAction("toggle_vod_audio")
        broadcast = AudioVodBroadcast()
        requireContext().registerReceiver(broadcast, intentFilter)
        broadcast!!.isRegits = true
        broadcast!!.audioLiveBroadHanlder = this
    }

    private fun unRegisterReceiver() {
        if (broadcast != null) {
            requireContext().unregisterReceiver(broadcast)
            broadcast = null
        }
    }

    /**
     * Receiver, service and request teardown mirrors the registration, binding and invokers made
     * in initView. unRegisterReceiver nulls broadcast, so a second call does nothing.
     */
    override fun onDestroyView() {
        unRegisterReceiver()
        unBindAudioService()
        dataInvoker?.destory()
        classifyDataInvoker?.destory()
        super.onDestroyView()
    }

    /**
     * Shows the pause image, meaning audio is playing, then updates the bar text through
     * changePlayData.
     */
    private fun changeToPlayStatus(data: ArticleItem) {
        requireView().findViewById<ImageView>(R.id.image_play_pause).setImageResource(R.drawable.item_audio_pause)
        changePlayData(data)
    }

    /**
     * Null input is ignored. Every title in the bottom bar goes through here, and the tip text is
     * reset on each call.
     */
    private fun changePlayData(data: ArticleItem?) {
        if (null == data) return
        playArticleItem = data
        requireView().findViewById<TextView>(R.id.tv_title).text = data.getTitle()
        requireView().findViewById<TextView>(R.id.tv_tip).text = "正在直播"
    }

    /**
     * @param articleItem
     * @param action      1 播放 2 暂停
     */
    private fun sendPlayCMD(articleItem: ArticleItem, action: Int) {
        // The item's audio string is parsed as JSON, and one startService intent is sent per
        // non-empty "url" in its "PC" array. Each intent carries the action, the item, the
        // catalog, "cdnConfigEncrypt" and the CDN key and IV from global config. For example, a
        // "PC" array of two entries where one url is empty sends one intent.
        try {
            val obj = JSONObject(articleItem.audio)
            val pcArray = obj.optJSONArray("PC")
            val cdnEncrypt = obj.optString("cdnConfigEncrypt")
            // A missing "PC" array makes pcArray null, so length() throws; that lands in the catch
            // below, like malformed JSON, and shows the error toast.
            for (i in 0 until pcArray.length()) {
                val pcObj = pcArray.optJSONObject(i)
                pcObj.optString("title")
                val pcUrl = pcObj.optString("url")
                if (!TextUtils.isEmpty(pcUrl)) {
                    val intent = Intent()
                    intent.putExtra("Action", action)
                    intent.putExtra("url", pcUrl)
                    intent.putExtra("data", articleItem as Parcelable)
                    intent.putExtra("cdnEncrypt", cdnEncrypt)
                    intent.putExtra("cdn_iv", AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_iv)
                    intent.putExtra("cdn_key", AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_key)
                    intent.putExtra("catalog", catalogItem as Parcelable?)
                    intent.setClass(requireContext(), AudioLivePlayService::class.java)
                    requireContext().startService(intent)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ToastUtil.show(requireContext(), R.string.noraml_newserror)
        }
    }

    /**
     * Uses the current pageNum, so callers set it first: 1 for a new category, or incremented for
     * load more.
     */
    private fun getClassifyData() {
        classifyDataInvoker?.getArticleListById(classifyCatalogID, pageNum, pageSize)
    }

    /**
     * Rebinding rows makes their icons and the bar icon follow the binder again, since playback
     * may have changed while the fragment was in the background.
     */
    override fun onResume() {
        super.onResume()
        contentAdapter.notifyDataSetChanged()
    }

    /**
     * When this tab is selected, the last selected item plays again and rows rebind; unChosoed
     * below pauses it when the tab is left.
     */
    override fun choosed() {
        super.choosed()
        if (null != playArticleItem) playAudio(playArticleItem!!)
        contentAdapter.notifyDataSetChanged()
    }

    override fun unChosoed() {
        super.unChosoed()
        if (null != playArticleItem) pauseAudio(playArticleItem!!)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
    }

    /**
     * Incremented before the request; ClassifyDataCallback.fault moves it back if the page fails.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        pageNum++;
        getClassifyData()
    }

    /**
     * The carousel data is replaced wholesale. An empty list, or a null first element, only nudges
     * the carousel by 25 px. Otherwise the first title goes into the bar and, one second later,
     * the carousel scrolls to position 0.
     */
    override fun success(data: ArticleListData?) {
        closeStateView();
        topHorizontalAdapter?.setNewData(data?.audioList)
        if (data?.audioList.isNullOrEmpty() || data?.audioList!![0] == null)
            requireView().findViewById<RecyclerView>(R.id.nx_broadcast_recyclerView).smoothScrollBy(25, 0)
        else {
            requireView().findViewById<TextView>(R.id.tv_title).text = data?.audioList?.get(0)?.title
            requireView().findViewById<RecyclerView>(R.id.nx_broadcast_recyclerView).postDelayed({
                // The delayed block can run after onDestroyView, when requireView would throw, so
                // it returns once view is null.
                if (view == null) return@postDelayed
                var layoutManager = requireView().findViewById<RecyclerView>(R.id.nx_broadcast_recyclerView).layoutManager
                (layoutManager!! as NXCenterLayoutManager).smoothScrollToPosition(requireView().findViewById<RecyclerView>(R.id.nx_broadcast_recyclerView), RecyclerView.State(), 0)
            }, 1000)
        }
    }

    /**
     * Only the carousel request reports here; the list's failures go to
     * ClassifyDataCallback.fault.
     */
    override fun fault(data: Any?) {
        closeStateView()
        Toast.makeText(requireActivity(), "数据加载失败", Toast.LENGTH_SHORT).show()
    }

    override fun togglePauseAudio(intent: Intent?) {
        if (binder != null && binder!!.isPlay()) {
            // The playing state comes from the binder, not the intent. Without an earlier
            // selection only the pause icon is shown.
            val item = playArticleItem
            if (item != null) changeToPlayStatus(item)
            else requireView().findViewById<ImageView>(R.id.image_play_pause).setImageResource(R.drawable.item_audio_pause)
        } else {
            requireView().findViewById<ImageView>(R.id.image_play_pause).setImageResource(R.drawable.item_audio_play)
        }
    }

    /**
     * Only tv_classify registers this listener. It flips the arrow up and shows the pop window
     * anchored on layout_mid, and the dismiss listener flips the arrow back.
     */
    override fun onClick(v: View) {
        if (v == requireView().findViewById<TextView>(R.id.tv_classify)) {
            requireView().findViewById<TextView>(R.id.tv_classify).setCompoundDrawablesWithIntrinsicBounds(null, null,
                ContextCompat.getDrawable(requireContext(), R.drawable.audio_up_icon), null)
            popWindow?.show(requireView().findViewById<RelativeLayout>(R.id.layout_mid));
        }
    }

    /**
     * The on-demand time, completion and seek events leave this screen unchanged.
     */
    override fun updateCurrentTime(intent: Intent?) {

    }

    override fun audioComplete(intent: Intent?) {
    }

    override fun seekComplete() {

    }

    /**
     * The vertical list's adapter, filled only by ClassifyDataCallback. A row tap opens the
     * article, and the row's play button goes through itemClickListener. Binding compares each
     * row's id with binder.currentPlayData; the matching row also sets the bottom bar icon and
     * calls changePlayData, so rebinding the playing row pulls the bar back to it.
     */
    inner class ContentAdapter : RecyclerView.Adapter<ContentViewHolder>() {
        val itemList = ArrayList<ArticleItem>()
        var itemClickListener: RecyclerViewItemClickListener? = null;

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContentViewHolder {
            return ContentViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_nx_boradcast_audio, parent, false))
        }

        override fun getItemCount(): Int {
            return itemList.size
        }

        override fun onBindViewHolder(holder: ContentViewHolder, position: Int) {
            // The position is captured at bind time, and both listeners are replaced on each bind.
            holder.itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    NewsItemClickUtils.OpenItemNewsHandle(
                        holder.itemView.context,
                        itemList.get(position).type,
                        itemList.get(position) as Parcelable?,
                        catalogItem
                    )
                }
            })

            holder.image_play_pause.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (null != itemClickListener) itemClickListener!!.onItemClick(holder.itemView, position, itemList.get(position))
                    // Rows rebind 96 ms later, so the icons read isPlay from the binder after the
                    // play or pause command has been sent.
                    holder.itemView.postDelayed({
                        notifyDataSetChanged()
                    }, 96)

                }
            })

            GlideUtils.load(holder.image_logo.context, holder.image_logo, itemList.get(position).logo)
            holder.tv_title.text = itemList.get(position).title
            holder.tv_play_tip.text = "正在直播"
            holder.tv_play_count.text = itemList.get(position).hitCount_format + "人收听"
            // Without a binder, every row shows the play image.
            if (binder != null) {
                val cuttenData = binder!!.currentPlayData
                if (null != cuttenData && cuttenData.id == itemList.get(position).id) {
                    if (binder!!.isPlay()) {
                        holder.image_play_pause.setImageResource(R.drawable.item_audio_pause);
                        requireView().findViewById<ImageView>(R.id.image_play_pause).setImageResource(R.drawable.item_audio_pause)
                    } else {
                        holder.image_play_pause.setImageResource(R.drawable.item_audio_play);
                        requireView().findViewById<ImageView>(R.id.image_play_pause).setImageResource(R.drawable.item_audio_play)
                    }
                    changePlayData(itemList.get(position))
                } else {
                    holder.image_play_pause.setImageResource(R.drawable.item_audio_play)
                }
            } else {
                holder.image_play_pause.setImageResource(R.drawable.item_audio_play);

            }


        }
    }

    /**
     * Looks up the five row views once per holder, so binding only sets their content.
     */
    inner class ContentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val image_logo: ImageView
        val tv_title: TextView
        val tv_play_tip: TextView
        val tv_play_count: TextView
        val image_play_pause: ImageView

        init {

            image_logo = itemView.findViewById(R.id.image_logo)
            tv_title = itemView.findViewById(R.id.tv_title)
            tv_play_tip = itemView.findViewById(R.id.tv_play_tip)
            tv_play_count = itemView.findViewById(R.id.tv_play_count)
            image_play_pause = itemView.findViewById(R.id.image_play_pause)

        }
    }

    /**
     * Handles the vertical list requests and always ends the load-more and refresh animations.
     * Data is applied only when state is true: page 1 replaces the rows and later pages append.
     * For example, 50 items on page 1 and then 20 on page 2 give 70 rows.
     */
    inner class ClassifyDataCallback : DataInvokeCallBack<ArticleListData> {
        override fun success(data: ArticleListData?) {
            closeStateView();
            Log.d(TAG, "ClassifyDataCallback success size ${data?.audioList?.size} :: ${data?.orginData}")
            requireView().findViewById<XSmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
            requireView().findViewById<XSmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
            if (data != null && data.state) {
                if (pageNum == 1) {
                    contentAdapter.itemList.clear()
                    contentAdapter.itemList.addAll(data.audioList!!)
                    contentAdapter.notifyDataSetChanged()
                } else {
                    contentAdapter.itemList.addAll(data.audioList)
                    contentAdapter.notifyDataSetChanged()
                }
            }
        }

        override fun fault(data: Any?) {
            requireView().findViewById<XSmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
            requireView().findViewById<XSmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
            closeStateView();
            // Moving pageNum back means the next load more asks for the failed page again, and
            // page 1 never drops to 0.
            if (pageNum > 1) pageNum--

        }
    }
}
