/*
 * Shows a vertically swiped, full-screen feed of video articles that reuses one VideoView, moving
 * it into whichever page is selected. The list arrives through the Intent written by startActivity
 * and grows page by page through NewsListDataInvoker as the user nears the end, optionally capped
 * by limitVideoCount. On each page change, startPlay resolves the URL and attaches the player.
 * setVideoInfo then refreshes the title, likes, author follow state and collection state, and asks
 * NewsDetailInvoker for fresh counts. Like, follow and comment results are written back to both
 * the views and the ArticleItem at mCurPos, and follow changes are broadcast on per-author
 * LiveEventBus keys. On finish, the time since onCreate is reported as a behaviour record before
 * the player and invokers are released.
 */
package com.torvarex.project.shanshipin.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import com.blankj.utilcode.util.GsonUtils
import com.torvarex.project.shanshipin.bean.OtherItem
import com.torvarex.project.shanshipin.listadpter.TiktokAdapter
import com.torvarex.project.shanshipin.utils.tiktok.PreloadManager
import com.torvarex.project.shanshipin.utils.tiktok.TikTokController
import com.torvarex.project.shanshipin.utils.tiktok.TikTokRenderViewFactory
import com.torvarex.project.shanshipin.utils.tiktok.TikTokUtils
import com.torvarex.project.shanshipin.utils.tiktok.TimeProgressListener
import com.torvarex.project.shanshipin.utils.tiktok.UrlCallBack
import com.torvarex.project.shanshipin.utils.tiktok.VerticalViewPager
import com.dueeeke.videoplayer.player.AbstractPlayer
import com.dueeeke.videoplayer.player.VideoView
import com.dueeeke.videoplayer.util.L
import com.google.android.graphics.SelectStateDrawable
import com.jaeger.library.StatusBarUtil
import com.jeremyliao.liveeventbus.LiveEventBus
import com.fenralia.app.assembly.util.GlideUtils
import com.fenralia.app.model.interfaces.DataInvokeCallBack
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.model.news.ArticleItemReciver
import com.fenralia.app.model.news.ArticleListData
import com.fenralia.app.model.news.BaseMessageReciver
import com.fenralia.app.model.news.CatalogItem
import com.fenralia.app.model.utils.DefaultBgUtil
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.activity.HandleDataCollectActivity
import com.fenralia.app.newsmodule.adaptor.comment.x.HalfCommentActivity
import com.fenralia.app.newsmodule.addnewslike.LikeRefreshUtils
import com.fenralia.app.newsmodule.addnewslike.m.AddLikeDataInvoke
import com.fenralia.app.newsmodule.addnewslike.p.NewsLikePresenter
import com.fenralia.app.newsmodule.addnewslike.v.ILikesNumUpdate
import com.fenralia.app.newsmodule.utils.BehaviorInvoker
import com.fenralia.app.newsmodule.utils.CollectionController
import com.fenralia.app.newsmodule.utils.LoginUtils
import com.fenralia.app.newsmodule.utils.NewsDetailInvoker
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils
import com.fenralia.app.newsmodule.utils.NewsListDataInvoker
import com.fenralia.app.newsmodule.utils.ReadStatusInvoker
import com.fenralia.app.newsmodule.utils.ShareGridPopUtils
import com.fenralia.app.newsmodule.utils.SpiderAttention
import com.fenralia.app.newsmodule.utils.ToastUtil
import com.fenralia.app.reslib.util.collect.CollectTools
import com.fenralia.app.reslib.util.collect.CollectionBody
import com.fenralia.app.user.model.UserInfo
import com.tencent.mm.opensdk.utils.Log
import com.lanmelor.controler.LanmeLorDetailController
import com.lanmelor.interfaces.ILanmeLorAttention
import java.io.Serializable

/**
 * The activity is its own callback for list paging (DataInvokeCallBack), like results
 * (ILikesNumUpdate), author follow broadcasts (Observer) and collection status, so all those
 * results land on the state below.
 */
class TikTokActivity : HandleDataCollectActivity(), DataInvokeCallBack<ArticleListData>,
    ILikesNumUpdate, Observer<SpiderAttention>, CollectionController.CollectStatusListener {
    var dataInvoker: NewsListDataInvoker? = null
    /**
     * Id of the article last shown by setVideoInfo; stays -1 until the first call.
     */
    var currentId = -1L
    var newsDetailDataInvoker: NewsDetailInvoker? = null
    var newsLikePresenter: NewsLikePresenter? = null
    /**
     * Cleared when a page reports no more data or when navigateId is an empty string; while false,
     * preloadNextPageData does nothing.
     */
    var haveMore = true
    private lateinit var mController: TikTokController
    private lateinit var mVideoView: VideoView<AbstractPlayer>
    /**
     * Index into mVideoList of the video now playing; it comes from the EXTRA_UID extra and is
     * updated by startPlay once the URL resolves.
     */
    var mCurPos = 0
    /**
     * Items requested per page; success also uses it as the threshold above which a capped list
     * may take a whole page.
     */
    val pageSize = 15
    private lateinit var mPreloadManager: PreloadManager
    private val mVideoList = ArrayList<ArticleItem>()
    var navigateId: String? = null//分页的id
    /**
     * Page number of the last list request; preloadNextPageData increments it before asking, and
     * fault decrements it so a failed page is requested again.
     */
    var pageIndex = -1
    /**
     * Zero means no cap; otherwise initViewPager adds the initial list size, and success stops
     * appending once mVideoList reaches that total.
     */
    var limitVideoCount = 0
    /**
     * Read from the "showBtn" extra; when true, onCreate hides the share, like, comment and more
     * controls.
     */
    var hideBtn = false
    lateinit var mTiktokAdapter: TiktokAdapter
    override fun getLayoutResID(): Int {
        return R.layout.xxqa_activity_douhuier_2
    }

    private fun initVideoView() {
        val context = this@TikTokActivity
        mVideoView = VideoView(context)
        // Looping restarts the current video from the beginning when it ends, so a page never sits
        // in a completed state.
        mVideoView.setLooping(true)
        mVideoView.setPlayerBackgroundColor(Color.TRANSPARENT)

        //使用自定义的RenderView
        mVideoView.setRenderViewFactory(TikTokRenderViewFactory.create())
        mController = TikTokController(context)

        // The controller reports duration and position, and both are written straight to the seek
        // bar's range and value, so the seek bar works in the controller's units.
        mController.timeProgressListener = object : TimeProgressListener {
            override fun onTimeProgress(duration: Int, position: Int) {
                findViewById<SeekBar>(R.id.seekbar)?.max = duration
                findViewById<SeekBar>(R.id.seekbar)?.progress = position
            }
        }

        mVideoView.addOnStateChangeListener(object : VideoView.OnStateChangeListener {
            override fun onPlayerStateChanged(playerState: Int) {}
            override fun onPlayStateChanged(playState: Int) {
                Log.e("wywwy", playState.toString() + "")
                // 3: playing, 7: buffered
                if (3 == playState || 7 == playState) {
                    mController.startProgress()
                } else {
                    // Any other state stops the progress ticks, so the seek bar freezes at its
                    // last value while playback is paused or preparing.
                    mController.stopProgress()
                }
            }
        })
        mVideoView.setVideoController(mController)
    }

    private fun initViewPager() {
        val context = this@TikTokActivity
        // One PreloadManager per context is shared by startPlay, which maps URLs through it, and
        // by the page listener, which pauses and resumes its preloading.
        mPreloadManager = PreloadManager.getInstance(context)
        // Keeps up to four pages on each side attached; startPlay only searches attached children,
        // so the target page must be among them.
        findViewById<VerticalViewPager>(R.id.mViewPager).offscreenPageLimit = 4
        // The initial list replaces mVideoList only when the extra is present; otherwise the list
        // stays empty.
        val extra = intent.getParcelableArrayListExtra<ArticleItem>(Intent.ACTION_ATTACH_DATA)
        if (extra != null) {
            mVideoList.clear()
            mVideoList.addAll(extra)
        }
        // A nonzero cap is counted on top of the videos passed in: a cap of 10 with 5 initial
        // videos becomes 15.
        if (limitVideoCount != 0) {
            limitVideoCount += mVideoList.size
        }
        mTiktokAdapter = TiktokAdapter(context, mVideoList)
        findViewById<VerticalViewPager>(R.id.mViewPager).adapter = mTiktokAdapter
        findViewById<VerticalViewPager>(R.id.mViewPager).overScrollMode = View.OVER_SCROLL_NEVER
        // The current item is set before the page listener is registered, so this jump does not
        // reach onPageSelected; playback for it comes from the posted startPlay instead.
        findViewById<VerticalViewPager>(R.id.mViewPager).currentItem = mCurPos
        // Posting defers startPlay until the pager has laid out its children, because startPlay
        // finds the page by walking them.
        findViewById<VerticalViewPager>(R.id.mViewPager).post { startPlay(mCurPos) }
        /*
         * 页面切换监听
         */
        findViewById<VerticalViewPager>(R.id.mViewPager).setOnPageChangeListener(object :
            ViewPager.SimpleOnPageChangeListener() {
            // Pager item recorded when a drag starts; later scroll positions are compared with it
            // to tell the direction.
            private var mCurItem = 0

            /**
             * 此参数用来判断是否反向滚动。
             * 如果反向滚动，我们只向反向预加载，
             * 正向滚动，我们只正向预加载，第一次进来向正向预加载
             * 避免出现重复预加载的问题
             */
            private var mIsReverseScroll = false
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                // Scrolling within the starting page says nothing about direction, so the flag
                // keeps its previous value.
                if (position == mCurItem) {
                    return
                }
                // For example, dragging from item 5 back toward item 4 reports position 4, which
                // is below 5, so the scroll counts as reverse.
                mIsReverseScroll = position < mCurItem
            }

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Reselecting the page that is already playing does not restart it.
                if (position == mCurPos) {
                    return
                }
                startPlay(position)
                // The pause indicator is hidden because the newly selected page starts playing.
                findViewById<ImageView>(R.id.play).visibility=View.GONE
                setVideoInfo()
            }

            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    //记录当前的position
                    mCurItem = findViewById<VerticalViewPager>(R.id.mViewPager).currentItem
                }
                //滚动停止时，开始预加载。
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    mPreloadManager.resumePreload(mCurPos, mIsReverseScroll)
                } else {
                    // Preloading is paused during any drag or settle and resumed only when idle;
                    // both calls pass the playing index and the last scroll direction.
                    mPreloadManager.pausePreload(mCurPos, mIsReverseScroll)
                }
            }
        })
    }

    private fun removeViewFormParent(v: View?) {
        if (v == null) {
            return
        }
        // Only a FrameLayout parent is handled; the player must leave its old container because
        // Android rejects adding a view that still has a parent.
        val parent = v.parent
        if (parent is FrameLayout) {
            parent.removeView(v)
        }
    }

    /**
     * 开始播放
     *
     * @param position 列表位置
     */
    private fun startPlay(position: Int) {
        // childCount counts only the pages the pager currently has attached, not the whole list.
        val itemCount: Int = findViewById<VerticalViewPager>(R.id.mViewPager).childCount
        for (i in 0 until itemCount) {
            val itemView: View = findViewById<VerticalViewPager>(R.id.mViewPager).getChildAt(i)
            // Each page view carries its TiktokAdapter.ViewHolder as its tag, and that holder's
            // mPosition is what links a child to a list index.
            val viewHolder = itemView.tag as TiktokAdapter.ViewHolder
            // Every attached page visited here gets a tap listener that toggles the shared player
            // and the pause indicator, because the same mVideoView moves between pages.
            viewHolder.mTikTokView.setOnClickListener(object :View.OnClickListener{
                override fun onClick(v: View?) {
                    if (mVideoView.isPlaying){
                        mVideoView.pause()
                        findViewById<ImageView>(R.id.play).visibility=View.VISIBLE
                    }else{
                        mVideoView.start()
                        findViewById<ImageView>(R.id.play).visibility=View.GONE
                    }
                }

            })
            if (viewHolder.mPosition == position) {

                // The shared player is released and detached from the previous page before it is
                // reused for this one.
                mVideoView.release()
                removeViewFormParent(mVideoView)
                val videoBean: ArticleItem = mVideoList[position]

                // The final URL is resolved for this item through a callback; only inside it is
                // the player attached and started and mCurPos updated.
                TikTokUtils.optVideoInfo(this, videoBean, object : UrlCallBack {
                    override fun onFinalUrl(url: String) {
                        // The resolved URL goes through the preload manager before being given to
                        // the player.
                        val playUrl = mPreloadManager.getPlayUrl(url)
                        L.i("startPlay: position: $position  url: $playUrl")
                        mVideoView.setUrl(playUrl)
                        mController.addControlComponent(
                            viewHolder.mTikTokView,
                            true
                        )
                        // Index 1 inserts the player after the container's first child, so that
                        // child draws beneath it.
                        viewHolder.mPlayerContainer.addView(mVideoView, 1)
                        findViewById<ImageView>(R.id.play).visibility=View.GONE
                        mVideoView.start()
                        mCurPos = position
                    }
                })
                // Only one child can hold the requested position, so the search stops at the first
                // match.
                break
            }
        }
    }

    /**
     * Overlay shown while the activity is paused and hidden again in onResume.
     */
    var halfView: View? = null
    /**
     * Time of onCreate in milliseconds; finish uses it to report how long the screen was open.
     */
    var inTime = 0L
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        halfView = findViewById<View>(R.id.halfView)
        inTime = System.currentTimeMillis()
        // The launch extras use standard Intent key names as keys: EXTRA_ASSIST_UID holds
        // navigateId, EXTRA_INDEX the page index and EXTRA_UID the starting position, matching
        // what startActivity writes.
        navigateId = intent.getStringExtra(Intent.EXTRA_ASSIST_UID)
        pageIndex = intent.getIntExtra(Intent.EXTRA_INDEX, -1)
        // Defaults to -1 when absent; the position check further down then skips setVideoInfo and
        // the remaining setup.
        mCurPos = intent.getIntExtra(Intent.EXTRA_UID, -1)
        limitVideoCount = intent.getIntExtra("limitVideoCount", 0)
        hideBtn = intent.getBooleanExtra("showBtn", false)
        if (hideBtn) {
            findViewById<ImageView>(R.id.topMore).visibility = View.GONE
            findViewById<ImageView>(R.id.likeImage).visibility = View.GONE
            findViewById<ImageView>(R.id.comment).visibility = View.GONE
            findViewById<TextView>(R.id.commentCount).visibility = View.GONE
            findViewById<LinearLayout>(R.id.share).visibility = View.GONE
            findViewById<LinearLayout>(R.id.like).visibility = View.GONE
            findViewById<LinearLayout>(R.id.commentLayout).visibility = View.GONE
        }
        // initVideoView must run first, because initViewPager posts startPlay, which uses
        // mVideoView and mController.
        initVideoView()
        initViewPager()
        StatusBarUtil.setDarkMode(this)
        // Must exist before setVideoInfo runs, since that method dereferences it with !!.
        newsLikePresenter = NewsLikePresenter(this@TikTokActivity, this)
        findViewById<View>(R.id.image_top_back)?.setOnClickListener {
            finish()
        }
        // The like icon draws one of two drawables depending on its selected state, tinted with
        // the colour from DefaultBgUtil; later code switches between them by toggling isSelected.
        val normal = ContextCompat.getDrawable(this, R.drawable.douhuier_like_normal)!!
        val select = ContextCompat.getDrawable(this, R.drawable.douhuier_like_select)!!
        val selectStateDrawable =
            SelectStateDrawable(normal, select, DefaultBgUtil.getTintColor(this))
        findViewById<ImageView>(R.id.likeImage)?.setImageDrawable(selectStateDrawable)
        // An empty page id turns paging off; a null one leaves haveMore unchanged.
        if (navigateId != null && navigateId!!.isEmpty()) {
            haveMore = false
        }
        findViewById<ImageView>(R.id.comment).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Uses articleItem as last assigned by setVideoInfo, so the comment screen opens
                // for the video on display.
                val articleItem = articleItem
                if (articleItem != null) {
                    val bundle = Intent()
                    bundle.putExtra("data", articleItem)
                    bundle.setClass(this@TikTokActivity, HalfCommentActivity::class.java)
                    startActivity(bundle)
                }
            }
        })
        // Built with whatever articleItem holds at this point; setVideoInfo later swaps in each
        // displayed item and rechecks its collection state.
        collectionController =
            CollectionController(this@TikTokActivity, CatalogItem(), articleItem, this)


        dataInvoker = NewsListDataInvoker(this)

        // Fresh details requested by setVideoInfo for each shown video come back to this callback.
        newsDetailDataInvoker =
            NewsDetailInvoker(object : DataInvokeCallBack<ArticleItemReciver> {
                override fun success(data: ArticleItemReciver?) {
                    if (data != null) {
                        val articleItem = data.articleItem
                        if (articleItem != null) {
                            // When the reply is for the video on screen, its like count and
                            // formatted comment count go to both the model and the views, and a
                            // count of zero or less hides the number.
                            if (articleItem.getId() == this@TikTokActivity.articleItem.getId()) {
                                this@TikTokActivity.articleItem.setSupportCount(articleItem.getSupportCount())
                                findViewById<TextView>(R.id.likeCount)?.text =
                                    articleItem.getSupportCount().toString()
                                if (articleItem.getSupportCount() <= 0) {
                                    findViewById<TextView>(R.id.likeCount)?.visibility =
                                        View.INVISIBLE
                                } else {
                                    findViewById<TextView>(R.id.likeCount)?.visibility =
                                        View.VISIBLE
                                }
                                this@TikTokActivity.articleItem.setCommentCount_format(articleItem.getCommentCount_format())
                                findViewById<TextView>(R.id.commentCount).text =
                                    articleItem.getCommentCount_format()
                            } else {
                                // A late reply for another video only updates that item's support
                                // count in the list, so the newer value appears when the user
                                // returns to it.
                                mVideoList.forEach {
                                    if (it.getId() == articleItem.getId()) {
                                        it.setSupportCount(articleItem.getSupportCount())
                                    }
                                }
                            }
                        }
                    }
                }

                override fun fault(data: Any?) {
                }

            })


        // A negative position, or one equal to the list size, ends setup here and leaves the seek
        // bar, share and more buttons without listeners and onPageStart uncalled.
        if (mCurPos < 0 || mCurPos == mVideoList.size) {
            return
        }
        setVideoInfo()
        findViewById<SeekBar>(R.id.seekbar)?.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            // Last progress reported since the user began touching; -1 means there is nothing to
            // apply.
            var progress = -1
            override fun onProgressChanged(
                seekBar: SeekBar?,
                progress: Int,
                fromUser: Boolean
            ) {
                // This also records the updates made by the time listener, which is why the value
                // is reset when a touch starts.
                this.progress = progress
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                this.progress = -1
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                // Seeks only when a value above zero was recorded during this touch, so releasing
                // at zero does not seek.
                if (this.progress > 0) {
                    mVideoView.seekTo(this.progress)
                }
            }

        })
        // Both the share button and the top more button open the share grid for the video at
        // mCurPos; this one also passes an OtherItem serialized to JSON.
        findViewById<LinearLayout>(R.id.share)?.setOnClickListener {
            ShareGridPopUtils.show(
                collectionController,
                this@TikTokActivity,
                mVideoList[mCurPos],
                CatalogItem(),
                true,
                true,
                GsonUtils.toJson(OtherItem("1")),
                window.decorView.rootView
            )

        }
        findViewById<ImageView>(R.id.topMore)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                ShareGridPopUtils.show(
                    collectionController,
                    this@TikTokActivity,
                    mVideoList[mCurPos],
                    CatalogItem(),
                    true,
                    true,
                    window.decorView.rootView
                )
            }

        })

        onPageStart()
    }

    private var collectionController: CollectionController? = null
    /**
     * The author avatar and follow button are shown only for articles that carry a spider user;
     * for any other article both are hidden.
     */
    private fun showSpiderInfo() {
        //自媒体信息显示
        if (articleItem?.getSpider_user() != null) {
            findViewById<ImageView>(R.id.userIcon).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.attention).visibility = View.VISIBLE
            val userInfo = articleItem!!.getSpider_user()
            GlideUtils.loadUrl(
                userInfo.getUserImage(), findViewById<ImageView>(R.id.userIcon), null,
                ContextCompat.getDrawable(this, R.drawable.new_user_logo_login), false, true
            )
        } else {
            findViewById<ImageView>(R.id.userIcon).visibility = View.GONE
            findViewById<ImageView>(R.id.attention).visibility = View.GONE

        }
    }

    //设置关注图标
    private fun setAttention() {
        // The follow icon's selected state mirrors isAttention == 1 on the current item's author.
        findViewById<ImageView>(R.id.attention).isSelected =
            articleItem?.getSpider_user()?.isAttention == 1
        findViewById<ImageView>(R.id.attention).setOnClickListener {
            val userinfo = UserInfo.getUserInfo(this)
            // Following needs a logged-in user with a CMS access token; otherwise the login flow
            // is launched instead.
            if (userinfo.isLogin() && UserInfo.getUserInfo(this).cmsAccessToken != null) {
                // Tapping an author who is already followed unfollows them; both requests need a
                // non-null user id.
                if (articleItem?.getSpider_user()?.isAttention == 1) {
                    val userId = articleItem?.getSpider_user()?.getUserId()
                    if (userId != null) {
                        val access_token = UserInfo.getUserInfo(this).cmsAccessToken
                        unAttention(access_token, userId)
                    }
                } else {
                    val userId = articleItem?.getSpider_user()?.getUserId()
                    if (userId != null) {
                        val access_token = UserInfo.getUserInfo(this).cmsAccessToken
                        attention(access_token, userId)
                    }
                }
            } else {
                LoginUtils.invokeLogin(this, Intent(), 119)
            }
        }
    }

    //关注
    private fun attention(access_token: String, attentionUserId: String) {
        val lanmeLorDetailController = LanmeLorDetailController()
        lanmeLorDetailController.attention(access_token, attentionUserId,
            object : ILanmeLorAttention {
                // On success, the model, the icon and every LiveEventBus observer of this author's
                // key are updated, so other screens and onChanged see the same follow state.
                override fun updateAttention(hasAttention: Boolean) {
                    articleItem?.getSpider_user()?.isAttention = 1
                    findViewById<ImageView>(R.id.attention).isSelected = true
                    LiveEventBus.get<Any>(
                        "SPIDER_USER_ATTENTION" + attentionUserId
                    ).post(
                        SpiderAttention(
                            attentionUserId,
                            articleItem?.getSpider_user()?.isAttention!!
                        )
                    )
                }

                override fun updateAttentionError() {
                }

                override fun updateAttentionError(description: String?) {
                }
            })
    }

    //取消关注
    private fun unAttention(access_token: String, attentionUserId: String) {
        val lanmeLorDetailController = LanmeLorDetailController()
        lanmeLorDetailController.unAttention(access_token, attentionUserId,
            object : ILanmeLorAttention {
                // Mirrors the success path of attention, with isAttention set to 0 and the icon
                // cleared.
                override fun updateAttention(hasAttention: Boolean) {
                    articleItem?.getSpider_user()?.isAttention = 0
                    findViewById<ImageView>(R.id.attention).isSelected = false
                    LiveEventBus.get<Any>(
                        "SPIDER_USER_ATTENTION" + attentionUserId
                    ).post(
                        SpiderAttention(
                            attentionUserId,
                            articleItem?.getSpider_user()?.isAttention!!
                        )
                    )
                }

                override fun updateAttentionError() {
                }

                override fun updateAttentionError(description: String?) {
                }

            })
    }

    companion object {
        /**
         * Launches the player with the given list after clearing content, custom columns and movie
         * on each item so they are not serialized into the Intent; the caller's items are changed
         * in place.
         */
        @JvmStatic
        fun startActivity(
            context: Context,
            videoArray: ArrayList<ArticleItem>,
            mCurPos: Int,
            navigateId: String,
            pageIndex: Int,
            limitVideoCount: Int,
        ) {
            val intent = Intent(context, TikTokActivity::class.java)
            for (i in videoArray) {
                i.setContent(null)
                i.setCustomColumns(null)
                i.setCustomColumn(null)
                i.setMovie(null)

            }
            // The list travels under the ACTION_ATTACH_DATA key, and initViewPager reads it back.
            intent.putExtra(Intent.ACTION_ATTACH_DATA, videoArray as Serializable)
            intent.putExtra(Intent.EXTRA_ASSIST_UID, navigateId)
            intent.putExtra(Intent.EXTRA_INDEX, pageIndex)
            intent.putExtra(Intent.EXTRA_UID, mCurPos)
            intent.putExtra("limitVideoCount", limitVideoCount)
            context.startActivity(intent)
        }

        /**
         * Same as the overload above, plus the "showBtn" extra that onCreate reads into hideBtn.
         */
        @JvmStatic
        fun startActivity(
            context: Context, videoArray: ArrayList<ArticleItem>, mCurPos: Int,
            navigateId: String, pageIndex: Int, limitVideoCount: Int, hideBtn: Boolean,
        ) {
            val intent = Intent(context, TikTokActivity::class.java)
            for (i in videoArray) {
                i.setContent(null)
                i.setCustomColumns(null)
                i.setCustomColumn(null)
                i.setMovie(null)

            }
            intent.putExtra(Intent.ACTION_ATTACH_DATA, videoArray as Serializable)
            intent.putExtra(Intent.EXTRA_ASSIST_UID, navigateId)
            intent.putExtra(Intent.EXTRA_INDEX, pageIndex)
            intent.putExtra(Intent.EXTRA_UID, mCurPos)
            intent.putExtra("showBtn", hideBtn)
            intent.putExtra("limitVideoCount", limitVideoCount)
            context.startActivity(intent)
        }
    }

    override fun onPause() {
        super.onPause()
        // Shows the overlay over the page while the activity is paused.
        halfView?.visibility = View.VISIBLE
    }

    override fun onStop() {
        super.onStop()
        // Playback is paused at stop rather than at pause, so video keeps playing while the
        // activity is only paused.
        mVideoView.pause()
    }

    override fun onResume() {
        super.onResume()
        StatusBarUtil.setDarkMode(this)
        // Playback resumes only when the pause indicator is hidden, so a video the user paused by
        // tapping stays paused.
        if (findViewById<ImageView>(R.id.play).visibility==View.GONE)
        mVideoView.resume()
        halfView?.visibility = View.GONE
    }

    override fun finish() {
        // Reports viewing time as a behaviour record before shutting down; the value is whole
        // seconds since onCreate, so closing 95,400 ms after opening sends "95".
        val inviteBehaviorCollect = CollectionBody(this)
        inviteBehaviorCollect.biz_item_id = "article_" + articleItem!!.getId()
        inviteBehaviorCollect.item_type = "vedio"
        inviteBehaviorCollect.action_type = "play"
        inviteBehaviorCollect.action_value = "${(System.currentTimeMillis() - inTime) / 1000}"
        CollectTools.collectBehavior(
            this,
            inviteBehaviorCollect,
            object : CollectTools.OnCollectListener {
                override fun onSuccess(collectId: String) {
                    android.util.Log.e(TAG, "new collect:$collectId")
                }

                override fun onFail() {
                    android.util.Log.e(TAG, "new collect: failed")
                }
            })
        // The player and both invokers are released after the report is queued and before
        // super.finish.
        mVideoView.release()
        dataInvoker?.destory()
        newsDetailDataInvoker?.destory()
        super.finish()
    }

    override fun success(data: ArticleListData?) {
        // A missing data object or flag is treated as the end of the list.
        haveMore = data?.more ?: false
        if (!haveMore) {
            Log.w("XXQA", "没有更多数据了")
        }
        val mData = data?.articleList
        if (mData != null) {
            // Items already in mVideoList are removed from the page first, using contains and
            // therefore ArticleItem equality.
            val it = mData.iterator()
            while (it.hasNext()) {
                val item = it.next()
                if (mVideoList.contains(item)) {
                    it.remove()
                }
            }
            // Without a cap, the whole deduplicated page is appended.
            if (limitVideoCount == 0) {
                mVideoList.addAll(mData)
            } else {
                // Worked example with a cap of 15 and 5 videos held: temp is 10, which is not
                // above pageSize 15, so only the first 10 new items are added; once the list
                // reaches 15, temp is 0 and the method returns without refreshing the adapter.
                val temp = limitVideoCount - mVideoList.size
                if (temp > 0) {
                    if (temp > pageSize) {
                        mVideoList.addAll(mData)
                    } else {
                        if (mData.size > temp) {
                            mVideoList.addAll(mData.subList(0, temp))
                        } else {
                            mVideoList.addAll(mData)
                        }
                    }

                } else {
                    return
                }
            }
            // The adapter holds mVideoList itself, so it only needs to be told the data changed.
            mTiktokAdapter.notifyDataSetChanged()
            Log.w("XXQA", "添加刷新数据")
        }
    }

    override fun fault(data: Any?) {
        // Undoes the increment from preloadNextPageData, so the next request asks for the same
        // page.
        pageIndex--
    }

    override fun updateLikesNum(value: Int) {

    }

    override fun updateLikesFault(data: Any?) {
        ToastUtil.show(this@TikTokActivity, "点赞失败")
    }

    override fun updateLikesSuccess(data: AddLikeDataInvoke.AddLikeDataReciver?) {
        // Works on the item at mCurPos and on the count shown on screen rather than on a server
        // total.
        val articleItem = mVideoList[mCurPos]
        try {
            // A non-numeric count text throws NumberFormatException, which the catch below
            // swallows, leaving the like unchanged on screen.
            var currentCount: Long = "${findViewById<TextView>(R.id.likeCount)?.text}".toLong()
            // A selected icon means the video was liked, so a successful reply is an unlike: the
            // count goes down, the icon is cleared and isSupport becomes 0; a null image view also
            // takes this branch.
            if (findViewById<ImageView>(R.id.likeImage) == null || findViewById<ImageView>(R.id.likeImage).isSelected()) {
                if (data != null && data.state) {
                    currentCount -= 1
                    if (currentCount <= 0) {
                        findViewById<TextView>(R.id.likeCount)?.visibility = View.INVISIBLE
                    }
                    findViewById<TextView>(R.id.likeCount)?.text = "$currentCount"
                    ToastUtil.show(this@TikTokActivity, R.string.dianzan_fase)
                    findViewById<ImageView>(R.id.likeImage)?.isSelected = false
                    articleItem.setIsSupport(0)
                } else {
                    updateLikesFault(null)
                    return
                }
            } else {
                // Otherwise a successful reply is a like: for example, 12 becomes 13, the count is
                // shown and isSupport becomes 1; a failed reply goes to updateLikesFault.
                if (data != null && data.state) {
                    currentCount += 1
                    findViewById<TextView>(R.id.likeCount)?.text = "$currentCount"
                    if (currentCount > 0) {
                        findViewById<TextView>(R.id.likeCount)?.visibility = View.VISIBLE
                    }
                    ToastUtil.show(this@TikTokActivity, R.string.dianzan_true)
                    articleItem.setIsSupport(1)
                    LikeRefreshUtils.getLikeStatus(
                        this,
                        articleItem,
                        this.newsLikePresenter!!,
                        findViewById<ImageView>(R.id.likeImage)!!
                    )
                } else {
                    updateLikesFault(null)
                    return
                }
            }
            // The new count and support flag are written back to the item and the presenter, so
            // the next toggle starts from them.
            articleItem.setSupportCount(currentCount)
            if (newsLikePresenter != null) {
                newsLikePresenter!!.setIsSupport(articleItem.getIsSupport())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onChanged(t: SpiderAttention?) {
        // Only a broadcast for the author of the video now on screen changes the model and the
        // follow icon; broadcasts on keys observed for earlier videos are ignored.
        val articleItem: ArticleItem = mVideoList[mCurPos]
        if (articleItem.getSpider_user() != null) {
            if (articleItem.getSpider_user().getUserId() == t?.getId()) {
                articleItem.getSpider_user().isAttention = t?.getAttention()!!
                findViewById<ImageView>(R.id.attention).isSelected = t.getAttention() == 1
            }
        }


    }

    fun setVideoInfo() {
        // Returns early for any position past the end, including one equal to the list size.
        if (mCurPos >= mVideoList.size) {
            return
        }
        val userInfo = mVideoList[mCurPos].getSpider_user()
        if (userInfo != null) {
            // The observer is removed and re-added for this author's key so it is registered once
            // per key; onChanged is then called directly to apply the current state.
            LiveEventBus
                .get(
                    "SPIDER_USER_ATTENTION" + userInfo.getUserId(),
                    SpiderAttention::class.java
                ).removeObserver(this)
            LiveEventBus
                .get(
                    "SPIDER_USER_ATTENTION" + userInfo.getUserId(),
                    SpiderAttention::class.java
                ).observe(this, this)
            onChanged(SpiderAttention(userInfo.getUserId(), userInfo.isAttention))
        }

        // Starts fetching the next page when at most one item remains after this one, for example
        // at index 13 of a 15-item list.
        if (mCurPos >= mVideoList.size - 2) {
            preloadNextPageData()
        }
        // The seek bar and time text are reset so the previous video's progress does not show
        // until the controller reports again.
        findViewById<SeekBar>(R.id.seekbar)?.max = 0
        findViewById<SeekBar>(R.id.seekbar)?.progress = 0
        findViewById<TextView>(R.id.videoDuration)?.text = "00:00/00:00"

        val item = mVideoList[mCurPos]
        findViewById<TextView>(R.id.titleText)?.text = item.getTitle()
        findViewById<TextView>(R.id.text_author)?.text = "@" + item.Author
        findViewById<TextView>(R.id.summary)?.text = item.getSummary()
        findViewById<TextView>(R.id.likeCount)?.text = item.getSupportCount().toString()
        // Read counts are reported every time an item is displayed, including when the user
        // returns to one already seen.
        readStatusInvoker.readStatistics("${item.getId()}", 1, 0)
        mBehaviorInvoker.readStatistics(this, item.getId())
        // articleItem is the shared current item read by the comment, follow, collect and finish
        // code.
        articleItem = item
        collectionController?.articleItem = item
        collectionController?.checkCollection()
        showSpiderInfo()
        setAttention()
        currentId = item.getId()
        // The detail request returns to the callback set up in onCreate, which refreshes the like
        // and comment counts.
        newsDetailDataInvoker?.getArticleById(
            item.getId().toString() + "",
            "",
            ""
        )

        // The like icon and count are initialised from the item, then the like status is requested
        // for the same id; a count of zero or less is hidden afterwards.
        NewsLikePresenter.initLikes(
            newsLikePresenter!!.addLikeDataInvoke,
            findViewById<ImageView>(R.id.likeImage),
            findViewById<TextView>(R.id.likeCount),
            item, this, false, 1
        )
        LikeRefreshUtils.getLikeStatus(
            this, item.getId(), newsLikePresenter!!, 1, listener = null,
            findViewById<ImageView>(R.id.likeImage)!!
        )
        if (item.getSupportCount() <= 0) {
            findViewById<TextView>(R.id.likeCount)?.visibility = View.INVISIBLE
        }
        NewsItemClickUtils.addHistory(
            this@TikTokActivity,
            articleItem,
            GsonUtils.toJson(OtherItem("1"))
        )
    }

    private fun preloadNextPageData() {
        // Does nothing once the server has reported no more pages or paging is disabled.
        if (!haveMore) {
            return
        }
        Log.w("XXQA", "预加载下一页数据")
        pageIndex++
        dataInvoker?.getArticleListById(
            navigateId,
            UserInfo.getUserInfo(this).userid,
            pageIndex,
            pageSize
        )
    }

    /**
     * A transparent status bar with no system window fitting lets the video fill the screen
     * beneath the status bar.
     */
    override fun getStatusBarColor(): Int {
        return Color.TRANSPARENT
    }

    override fun getFitSystemWindow(): Boolean {
        return false
    }
    override fun onCollectionOk(isCollection: Boolean, msg: String?) {
    }

    override fun onCollectionErr(msg: String?) {
    }

    override fun onCollectionStatus(isCollection: Boolean) {
    }

    /**
     * Created with the activity; its callbacks only log the outcome of the read statistics
     * request.
     */
    var readStatusInvoker = ReadStatusInvoker(object : DataInvokeCallBack<BaseMessageReciver> {
        override fun success(data: BaseMessageReciver?) {
            Log.d(TAG, "readStatusInvoker success")
        }


        override fun fault(data: Any) {
            Log.d(TAG, "readStatusInvoker fault")
        }
    })
    var mBehaviorInvoker = BehaviorInvoker(null)
}
