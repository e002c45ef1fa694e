/*
 * Shows a single video-on-demand article: it finds the article from a deep-link URI or from intent
 * extras, sets up the player, and asks a VideoDetailControl for details tagged with the `mark`
 * object. Results come back as EventBus events on the main thread and are accepted only when they
 * carry the current `mark`. A detail result builds the playable object with its quality lines,
 * attaches the bottom detail fragment, and arranges a seek to the saved playback position.
 * Lifecycle callbacks save or clear that position in the read record, pause playback when the page
 * is left, and report read enter and exit. A handler message switches to another article by
 * issuing a new `mark` and requesting again.
 */
package com.fenralia.app.newsmodule.adaptor.movie;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.torvarex.collect.AcquisitionManager;
import com.fenralia.app.appfactory.cache.AppConfig;
import com.fenralia.app.assembly.util.DateParse;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.cloud.ijkplayers.listener.AdPlayListener;
import com.fenralia.app.cloud.ijkplayersdk.obj.AdItem;
import com.fenralia.app.cloud.ijkplayersdk.obj.ShareItem;
import com.fenralia.app.cloud.ijkplayersdk.untils.Tools;
import com.fenralia.app.cloud.ijkplayersdk.video.VideoPlayer;
import com.fenralia.app.cloud.ijkplayersdk.video.inter.AdCliclkListenter;
import com.fenralia.app.model.activity.BaseBackActivity;
import com.fenralia.app.model.eventbus.control.VideoDetailControl;
import com.fenralia.app.model.eventbus.event.VideoAdEvent;
import com.fenralia.app.model.eventbus.event.VideoDetailEvent;
import com.fenralia.app.model.eventbus.mdoel.afpvideo.AppVideoAdItem;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.ArticleItemReciver;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.model.news.ReadDataReciver;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.addnewslike.m.AddLikeDataInvoke;
import com.fenralia.app.newsmodule.addnewslike.p.NewsLikePresenter;
import com.fenralia.app.newsmodule.addnewslike.v.ILikesNumUpdate;
import com.fenralia.app.newsmodule.broadcast.PowerStateReciver;
import com.fenralia.app.newsmodule.model.VideoPlayHistory;
import com.fenralia.app.newsmodule.model.VideoPlayObj;
import com.fenralia.app.newsmodule.model.VideoPlayerListenerImpl;
import com.fenralia.app.newsmodule.service.AbsAudioPlayService;
import com.fenralia.app.newsmodule.service.AudioLivePlayService;
import com.fenralia.app.newsmodule.service.AudioVodPlayService;
import com.fenralia.app.newsmodule.utils.Addintegral;
import com.fenralia.app.newsmodule.utils.BehaviorInvoker;
import com.fenralia.app.newsmodule.utils.CollectionController;
import com.fenralia.app.newsmodule.utils.CollectionUtils;
import com.fenralia.app.newsmodule.utils.DomainUtil;
import com.fenralia.app.newsmodule.utils.NewsDetailInvoker;
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils;
import com.fenralia.app.newsmodule.utils.ReadStatusInvoker;
import com.fenralia.app.newsmodule.utils.SBShareUtils;
import com.fenralia.app.newsmodule.utils.ShareGridClickUtil;
import com.fenralia.app.newsmodule.utils.ShareGridPopUtils;
import com.fenralia.app.newsmodule.utils.ToastUtil;
import com.fenralia.app.newsmodule.utils.VideoAddressGet;
import com.fenralia.app.newsmodule.utils.VideoAudioActivityRunningTask;
import com.fenralia.app.newsmodule.utils.VideoPlayerShareData;
import com.fenralia.app.reslib.analysis.AnalysisUtils;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.share.SocialShareControl;
import com.fenralia.app.share.utils.ShareGridDataUtil;
import com.fenralia.app.share.view.SharePopGridWindow;
import com.fenralia.app.user.model.UserInfo;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as its own detail-data callback, share-grid click listener, like-count listener and
 * collection listener; the like and collection callbacks at the end have empty bodies.
 */
public class MovieVodDetailActivity extends BaseBackActivity implements AdapterView.OnItemClickListener, DataInvokeCallBack<ArticleItemReciver>, ILikesNumUpdate, CollectionController.CollectStatusListener {

    protected SharePopGridWindow sharePopGridWindow;
    protected ShareGridDataUtil shareGridDataUtil;
    public ArticleItem item;
    CatalogItem catalogItem;
    protected VideoPlayer videoPlayer;
    /**
     * Handles messages by `what`: 0 opens the share panel, 2 adds a like, and any other value
     * treats `obj` as an ArticleItem to switch to.
     */
    protected Handler handler = new RecommendClickHandle();
    /**
     * Saved resume position taken from the play history in success(); onPrepared seeks to it, and
     * completion or any finished seek resets it to 0.
     */
    long seekTime = 0;
    /**
     * The first entry of the last pause-ad list received; the pause listener shows it whenever
     * playback pauses.
     */
    AppVideoAdItem pauseAd;
    NewsDetailInvoker newsDetailInvoker;
    MovieDetailFragment fragment;
    protected boolean isAutoPlay;
    NewsLikePresenter newsLikePresenter;
    PowerStateReciver powerStateReciver;
    ReadStatusInvoker readStatusInvoker;
    VideoDetailControl videoDetailControl;
    CollectionController collectionController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The control object and the EventBus registration are set up before super.onCreate, so
        // both exist before any later step can trigger a request.
        videoDetailControl = new VideoDetailControl();
        EventBus.getDefault().register(this);
        // Calls the helper's video and audio clear methods, then adds this activity to its
        // VideoActivity list; finish() clears that list again.
        VideoAudioActivityRunningTask.clearAllVideoTask();
        VideoAudioActivityRunningTask.clearAllAudioTask();
        VideoAudioActivityRunningTask.VideoActivity.add(this);
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        Uri data = intent.getData();
        // Deep-link path: the query parameters articleid, title and cname fill a new article and
        // catalog. A missing or non-numeric articleid makes Long.valueOf throw; the exception is
        // swallowed, so the title is kept but no id is set.
        if (data != null) {
            String ArticleId = data.getQueryParameter("articleid");
            String title = data.getQueryParameter("title");
            String cname = data.getQueryParameter("cname");
            data.getQueryParameter("tag");
            catalogItem = new CatalogItem();
            catalogItem.setCatname(cname);
            item = new ArticleItem();
            try {
                item.setTitle(title);
                item.setId(Long.valueOf(ArticleId));
            } catch (Exception e) {
            }
        } else {
            // 获得数据
            catalogItem = getIntent().getParcelableExtra("catalog");
            // Extras path: either extra may be absent, and a null item makes onCreate stop after
            // the player is set up.
            item = getIntent().getParcelableExtra("data");
        }

        if (item != null) {
            // Runs only with an article, because read statistics use item.getId().
            readStatus();
        }
        videoPlayer = (VideoPlayer) Utility.findViewById(mRootView, R.id.videoPlayer);
        videoPlayer.setNonWifiTipsMainColor(AppFactoryGlobalConfig.getAppServerConfigInfo(this).getMainColor());
        videoPlayer.setDamuEnable(false);

        // The stored autoplay preference is applied only after the player is stopped, so nothing
        // carried over keeps playing.
        isAutoPlay = new AppConfig(this).isAutoplay();
        videoPlayer.stop();
        videoPlayer.setAutoPlay(isAutoPlay);
        newsDetailInvoker = new NewsDetailInvoker(this);

        initShare();
        ViewGroup.LayoutParams layoutParams = videoPlayer.getLayoutParams();
        // Gives the player a 16:9 box from the screen width; a screen 1080 px wide gives 1080 /
        // 1.7777778 = 607.5, which the cast truncates to 607 px.
        layoutParams.height = (int) (getResources().getDisplayMetrics().widthPixels / 1.7777778f);
        videoPlayer.setLayoutParams(layoutParams);
        videoPlayer.setControlanthologyEnable(false);
        videoPlayer.setControlProgrammeEnable(false);
        List<ShareItem> shareItems = new VideoPlayerShareData().getShareItem(this);
        // When the share helper returns no targets, the player's share button is hidden instead of
        // showing an empty menu.
        if (shareItems.size() > 0) {
            videoPlayer.setShareItemData(shareItems);
        } else {
            videoPlayer.setShareBtnVisible(false);
        }

        videoPlayer.setAdCliclkListenter(new AdCliclkListenter() {
            @Override
            public void OnAdCliclkListenter(String adurl, boolean isplay, AdItem adItem) {
                Log.d(TAG, "adclick:" + adurl);
                if (TextUtils.isEmpty(adurl)) {
                    return;
                }
                ArticleItem articleItem = new ArticleItem();
                articleItem.setLinkNews(false);
                articleItem.setUrl(adurl);
                articleItem.setTitle(getString(R.string.adtitile));
                AppVideoAdItem ad = (AppVideoAdItem) adItem;
                if (ad != null) {
                    DataInvokeUtil.invokeAfpStatics(ad.clickTracking);
                }
                NewsItemClickUtils.OpenItemNewsHandle(MovieVodDetailActivity.this, 4, articleItem, null, Integer.valueOf(0), Boolean.valueOf(false), false);
            }
        });

        // Without an article the fragment, like presenter, power receiver and collection
        // controller stay null; the null checks in onPause, onResume and finish depend on this.
        if (item == null) {
            return;
        }
        fragment = new MovieDetailFragment();

        stopAuidoPlay();

        // Fullscreen stays off until start ads arrive (setBufferAd) or the video is prepared
        // (onPrepared).
        videoPlayer.toggleFullScreenEnable(false);
        // The answer arrives asynchronously through reciveVideoDetail, matched by `mark`.
        getVideoDetail();
        newsLikePresenter = new NewsLikePresenter(this, this);
        powerStateReciver = new PowerStateReciver();
        IntentFilter powerstatefilter = new IntentFilter();
        powerstatefilter.addAction(Intent.ACTION_POWER_CONNECTED);
        powerstatefilter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        // Listens for charger connect and disconnect; onPause reads the last state this receiver
        // recorded.
        registerReceiver(powerStateReciver, powerstatefilter);
        setNewsTitle();
        videoPlayer.hideButtonBack();
        mTitlebar_MoreContainer.setVisibility(View.VISIBLE);
        collectionController = new CollectionController(this, catalogItem, item, this);
        showPageTransition();
    }

    protected void setNewsTitle() {
        // Server base style 0 uses the frame title, 1 the catalog name, 2 the article title and 3
        // an empty title; any other value leaves the title unchanged.
        int style = AppFactoryGlobalConfig.getAppServerConfigInfo(this).getBase();
        if (style == 0) {
            setFrameTypeTitle();
        } else if (style == 1) {
            setTitle(catalogItem != null ? catalogItem.getCatname() : "");
        } else if (style == 2) {
            setTitle(item != null ? item.getTitle() : "");
        } else if (style == 3) {
            setTitle("");
        }
    }


    @Override
    protected void moreClicked() {
        super.moreClicked();
        // The title-bar "more" button opens the share grid for the current article and catalog
        // over the root view.
        ShareGridPopUtils.show(this, item, catalogItem, false, false, mRootView);
    }

    /**
     * 停止音频播放
     */
    protected void stopAuidoPlay() {
        // Sends ACTION_STOP through startService to both the live and the VOD audio services, then
        // broadcasts "HideAction" locally, so audio and video do not play together.
        Intent intent = new Intent();
        intent.putExtra("Action", AbsAudioPlayService.ACTION_STOP);
        intent.setClass(this, AudioLivePlayService.class);
        startService(intent);

        Intent intent3 = new Intent();
        intent3.putExtra("Action", AbsAudioPlayService.ACTION_STOP);
        intent3.setClass(this, AudioVodPlayService.class);
        startService(intent3);

        Intent intent6 = new Intent();
        intent6.setAction("HideAction");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent6);
    }

    /**
     * 请求视频url
     */
    protected void getVideoDetail() {
        // Reads the catalog from the intent again, not from the field; on the deep-link path there
        // is no extra, so catid is sent as "".
        CatalogItem catalogItem = getIntent().getParcelableExtra("catalog");
        String catid = catalogItem != null ? catalogItem.getCatid() : "";
        UserInfo info = UserInfo.getUserInfo(getBaseContext());
        // Passes the current `mark` so the response event can be matched to this request.
        videoDetailControl.getVideoDetail(item.getId() + "", catid, info.getUserid(), mark);
    }

    /**
     * Request tag holding a boxed timestamp. The handlers compare it by reference, so only the
     * very object sent with a request matches, and replacing it makes every earlier pending
     * response stale.
     */
    Object mark = System.currentTimeMillis();

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reciceVideoAdData(VideoAdEvent<List<AppVideoAdItem>> event) {
        // Drops events tagged for another request and events with null or empty data; other ad
        // types are ignored.
        if (event.mark != mark || event.getData() == null || event.getData().size() == 0) {
            return;
        }
        if (event.getType() == VideoAdEvent.PauseAd) {
            setPauseAd(event.getData());
        } else if (event.getType() == VideoAdEvent.EndAd) {
            setEndAd(event.getData());
        }
    }

    protected void setPauseAd(List<AppVideoAdItem> item) {
        // Only the first pause ad is kept; a null or empty list clears it.
        pauseAd = item != null && item.size() > 0 ? item.get(0) : null;
    }

    protected void setEndAd(List<AppVideoAdItem> items) {
        // End ads are replaced wholesale, then their total time is recomputed from the new list.
        videoPlayer.clearAdEndItem();
        videoPlayer.addAdEndItem(items);
        videoPlayer.setAdEndTotalTime();
    }

    protected void initShare() {
        // Starts from the base grid and removes likes, collection and comment, so only share
        // targets remain; clicks come back to onItemClick.
        shareGridDataUtil = new SBShareUtils();
        sharePopGridWindow = new SharePopGridWindow(this);
        sharePopGridWindow.setShareGirdListener(this);

        shareGridDataUtil.initBaseShareGridData(this);
        shareGridDataUtil.removeGridItem(ShareGridDataUtil.Likes);
        shareGridDataUtil.removeGridItem(ShareGridDataUtil.Collection);
        shareGridDataUtil.removeGridItem(ShareGridDataUtil.Comment);

        sharePopGridWindow.setShareGridAdaptorData(shareGridDataUtil.BaseShareGridData);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        //分享
        ShareGridClickUtil.ShareGridClickHandle(shareGridDataUtil, position, item, catalogItem, this, newsLikePresenter);
    }

    @Override
    public void onBackPressed() {
        // Back first leaves fullscreen and closes the share popup; both can happen in one press,
        // and the activity closes only when neither applied.
        boolean handle = false;
        if (videoPlayer != null && videoPlayer.isFullScreen()) {
            videoPlayer.toggleFullScreen();
            handle = true;
        }
        if (sharePopGridWindow.isShowing()) {
            sharePopGridWindow.dismiss();
            isOutView = false;
            handle = true;
        }
        if (handle) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * True from onPause until onResume; it suppresses the resume toast and makes newly started
     * playback pause again while the page is hidden.
     */
    boolean isOutView = false;

    @Override
    protected void onPause() {
        isOutView = true;
        super.onPause();
        Log.w("zxd", "videoactivity onPause 了。。。。");

        // Skipped while finishing, because finish() saves history and stops the player itself.
        if (videoPlayer == null || isFinish) {
            return;
        }
        saveViewHistory();
        // With the charger state recorded as connected, playback continues and only
        // isHandModePause is set; otherwise the player is paused and marked as a page pause.
        if (powerStateReciver != null && Intent.ACTION_POWER_CONNECTED.equals(powerStateReciver.getState())) {
            videoPlayer.isHandModePause = true;
        } else {
            videoPlayer.isHandModePause = false;
            videoPlayer.pagePause = true;
            videoPlayer.pause();
        }
        if (powerStateReciver != null) {
            // Resets the recorded power state, so the next pause needs a fresh power event to keep
            // playing.
            powerStateReciver.setState(null);
        }
    }

    @Override
    protected void onResume() {
        isOutView = false;
        Log.w("zxd", "videoactivity onResume 了。。。。");
        super.onResume();
        // Ads resume only when the last pause was a real page pause, not the charger-connected
        // case.
        if (videoPlayer != null && !videoPlayer.isHandModePause) {
            videoPlayer.adResume();
        }
        if (collectionController != null) {
            // Collection status is checked again on every resume, since it may have changed on
            // another page.
            collectionController.checkCollection();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // finish() normally unregisters already, so the registration is checked to avoid a second
        // unregister.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (powerStateReciver != null) {
            try {
                // The receiver may already be unregistered in finish(); the exception from a
                // second attempt is swallowed.
                unregisterReceiver(powerStateReciver);
            } catch (Exception er) {
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Teardown runs in finish() rather than onDestroy, so requests, listeners and playback
        // stop as soon as the page starts closing.
        if (readStatusInvoker != null) {
            readStatusInvoker.destory();
        }
        readStatusInvoker = null;
        if (videoDetailControl != null) {
            videoDetailControl.dispose();
            videoDetailControl = null;
        }
        EventBus.getDefault().unregister(this);
        if (videoPlayer != null) {
            // Position is saved before stop(); the onstop listener clears the saved position only
            // when isFinish is false.
            saveViewHistory();
            videoPlayer.stop();
            videoPlayer.onUnregisterReceiver();
        }

        VideoAudioActivityRunningTask.VideoActivity.clear();
        if (newsDetailInvoker != null) {
            newsDetailInvoker.destory();
        }
        if (newsLikePresenter != null) {
            newsLikePresenter.addLikeDataInvoke.destory();
        }
        try {
            // Unregistering and removing the fragment share one try block with a swallowed
            // exception; commitNowAllowingStateLoss removes the fragment at once, even after state
            // has been saved.
            unregisterReceiver(powerStateReciver);
            if (fragment != null) {
                FragmentManager supportFragmentManager = getSupportFragmentManager();
                FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                transaction.remove(fragment);
                transaction.commitNowAllowingStateLoss();
            }
        } catch (Exception e) {

        }
    }


    @Override
    public int getStatusBarColor() {
        // Fullscreen playback uses a transparent status bar; otherwise the base color applies.
        if (videoPlayer != null && videoPlayer.isFullScreen()) {
            return Color.TRANSPARENT;
        }
        return super.getStatusBarColor();
    }

    @Override
    public int getLayoutResID() {
        return R.layout.aappfactory_activity_videovod_detail;
    }

    /**
     * 显示第三方分享菜单栏
     */
    protected void showSharePanel() {
        sharePopGridWindow.show(mRootView);
    }

    /**
     * Runs on every successful detail result, so it replaces the player listeners each time the
     * article changes.
     */
    public void setVideoPlayerData() {
        videoPlayer.setAdPlayListener(new AdPlayListener() {
            @Override
            public void adComplete(boolean isSkip, ADType adType) {
                // When a start ad is skipped, the quality title reappears; success() hides it
                // while start ads are queued.
                if (isSkip && adType == ADType.START_AD) {//开场广告，调整码率位置
                    videoPlayer.setvideoQualityTitleViseble(View.VISIBLE);
                }
            }
        });
        videoPlayer.setOnPlayerListener(new VideoPlayerListenerImpl() {
            @Override
            public void onpause(int time) {
                super.onpause(time);
                if (pauseAd != null) {
                    // Shown only if a pause-ad event has already arrived for the current mark.
                    videoPlayer.showAdPausevertiseView(pauseAd);
                }
            }

            @Override
            public void ontoggleFullScreen(int smallScreen, boolean isfullscreen) {
                super.ontoggleFullScreen(smallScreen, isfullscreen);
                // Hands the player to the collection controller on each toggle, then hides the
                // title bar and bottom content in fullscreen and shows them again otherwise.
                collectionController.setVideoPlayer(videoPlayer);
                if (isfullscreen) {
                    mTitileBar.setVisibility(View.GONE);
                } else {
                    mTitileBar.setVisibility(View.VISIBLE);
                }
                if (isfullscreen) {
                    findViewById(R.id.vodBottomContent).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.vodBottomContent).setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void oncomplete(int time) {
                super.oncomplete(time);
                // Once playback completes the resume point is dropped and the stored position is
                // zeroed, so the next visit starts from the beginning.
                seekTime = 0;

                if (isFinish == false) {
                    deleteHistoryPosition();
                }
            }

            @Override
            public void onstop(int time) {
                super.onstop(time);
                if (isFinish == false) {
                    deleteHistoryPosition();
                }
            }

            @Override
            public void onPrepared(int time) {
                super.onPrepared(time);

                // Fullscreen is enabled once the video is prepared, whether or not start ads
                // existed.
                videoPlayer.toggleFullScreenEnable(true);
                try {
                    // prop4 is read as "h:m:s": "01:02:03" gives 1*3600 + 2*60 + 3 = 3723 s. Fewer
                    // than three parts or non-numeric parts throw, and the configured duration is
                    // left unset.
                    String[] lenghts = item.getProp4().split(":");
                    int length = Integer.valueOf("" + lenghts[0]) * 60 * 60 + Integer.valueOf("" + lenghts[1]) * 60 + Integer.valueOf("" + lenghts[2]);
                    if (length > 0) {
                        videoPlayer.setConfigDuration(length);
                    }
                } catch (Exception e) {
                }
                if (seekTime > 0) {
                    // The seek waits 1000 ms after prepare and is skipped when the saved time is
                    // not below the duration. The resume toast appears only while the page is
                    // visible.
                    videoPlayer.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (seekTime >= videoPlayer.getDuration()) {
                                return;
                            }
                            videoPlayer.seek(seekTime);
                            String tips = getResources().getString(R.string.seek_last_position_tips) + Tools.convertTimeFormat((int) seekTime);
                            seekTime = 0;
                            if (!isOutView) {
                                ToastUtil.show(MovieVodDetailActivity.this, tips, Gravity.CENTER);
                            }
                        }
                    }, 1000);
                } else if (isOutView) {
                    // Prepared with nothing to seek while the page is hidden: pause shortly so
                    // playback does not run in the background.
                    stopShareBgPlayBug();
                }
            }

            @Override
            public void onSeekComplete(int time) {
                super.onSeekComplete(time);
                if (isOutView) {
                    stopShareBgPlayBug();
                }
                // Any finished seek clears the pending resume point so it is not applied twice.
                seekTime = 0;
            }

            @Override
            public void onVideoComletionAd() {
                super.onVideoComletionAd();
            }
        });

        videoPlayer.setShareOnItemClick(new VideoPlayerShareData().getShareItemClickListener(item, this));
    }

    final protected void stopShareBgPlayBug() {
        // Waits 500 ms, then checks isOutView again, so returning to the page within that delay
        // keeps playback running.
        mRootView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isOutView && videoPlayer != null) {
                    videoPlayer.pause();
                }
            }
        }, 500);
    }


    protected void deleteHistoryPosition() {
        // Concatenating with "" turns a null extendField into "null", which is not empty, so this
        // branch still runs. A history that cannot be parsed is replaced by one dated today; in
        // either case the time is set to 0 before the read record is written.
        String field = item.extendField + "";
        if (!TextUtils.isEmpty(field)) {
            VideoPlayHistory history = VideoPlayHistory.parse(field);
            if (history == null) {
                history = new VideoPlayHistory();
                history.date = DateParse.getNowDate(null);
            }
            history.time = 0;
            item.extendField = history;
        }
        CollectionUtils.addReadRecord(this, item);
    }

    public void saveViewHistory() {
        if (videoPlayer != null) {
            // A completed video clears its stored position; otherwise only positions strictly
            // between 0 and the duration are stored.
            if (videoPlayer.isComplete()) {
                deleteHistoryPosition();
            } else {
                if (videoPlayer.getcurrentPlayPosition() > 0 && videoPlayer.getcurrentPlayPosition() < videoPlayer.getDuration()) {
                    addViewHistory(videoPlayer.getcurrentPlayPosition());
                }
            }
        }
    }

    protected void addViewHistory(long seektime) {
        // Reuses the history of an existing read record and refreshes its date; a seek time of 0
        // leaves any earlier stored time unchanged.
        CollectionUtils.ReadNewsItem historyReadItem = CollectionUtils.getReadItem(this, item);
        VideoPlayHistory history = null;
        if (historyReadItem != null) {
            ArticleItem articleItem = ArticleItem.parse(historyReadItem.newsContent);
            history = VideoPlayHistory.parse(articleItem.extendField + "");
        } else {
            history = new VideoPlayHistory();
        }
        history.date = DateParse.getNowDate(null);
        if (seektime > 0) {
            history.time = seektime;
        }
        item.extendField = history.toString();
        if (catalogItem != null) {
            // The catalog id is stored as the parent id so the read record keeps its catalog.
            item.setParentId(catalogItem.getCatid());
        }
        CollectionUtils.addReadRecord(this, item);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reciveVideoDetail(VideoDetailEvent<List<AppVideoAdItem>, ArticleItemReciver> event) {
        // Accepts only detail results whose otherData is the current mark object; start ads are
        // replaced before success() builds the media.
        if (event.getType() == VideoDetailEvent.ResultDetail && event.getData().otherData == mark) {
            videoPlayer.clearAdStartItem();
            setBufferAd(event.adData);
            success(event.getData());
        }
    }

    protected void setBufferAd(List<AppVideoAdItem> items) {
        // With start ads, fullscreen is enabled at once; without them it waits for onPrepared.
        if (items != null && items.size() > 0) {
            videoPlayer.addAdstartItem(items);
            videoPlayer.setAdStartTotalTime();
            videoPlayer.toggleFullScreenEnable(true);
        } else {
            videoPlayer.toggleFullScreenEnable(false);
        }
    }

    @Override
    public void success(ArticleItemReciver address) {
        if (address.state && address.articleItem != null) {
            item = address.articleItem;
            // After a video switch the fragment is already attached, so only its article is
            // swapped; initDetailFragment then returns early.
            if (hadAdded) {
                fragment.articleItem = address.articleItem;
            }
            initDetailFragment(address);
            videoPlayer.stop();
            videoPlayer.setErrorViewVisible(View.GONE);
            setVideoPlayerData();
            if (item.getTitle() != null) {
                videoPlayer.showVideoTitleInfo(item.getTitle());
            }

            try {
                // The video JSON supplies the cdnConfigEncrypt value, the poster and the address
                // list; each address entry becomes one quality line with its url as address and
                // its title as quality.
                JSONObject jobj = new JSONObject(item.getVideo());
                String cdnEncypt = jobj.optString("cdnConfigEncrypt");
                String poster = jobj.optString("poster", "");
                videoPlayer.setPoster(poster);
                JSONArray addressArr = VideoAddressGet.getAddress(jobj);


                VideoPlayObj videoPlayObj = new VideoPlayObj();
                videoPlayObj.setTitle(item.getTitle());
                videoPlayObj.setVID(item.getVid());
                VideoPlayObj.VideoLineItem videoLineItem = null;
                // CDN iv and key come from the global server config and are shared by every line
                // of this object.
                videoPlayObj.setCdn_iv(AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_iv);
                videoPlayObj.setCdn_key(AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_key);
                for (int k = 0; addressArr != null && k < addressArr.length(); k++) {
                    JSONObject videoItem = addressArr.optJSONObject(k);
                    videoLineItem = new VideoPlayObj.VideoLineItem();
                    videoLineItem.setAddress(videoItem.optString("url"));
                    videoLineItem.setQuality(videoItem.optString("title"));
                    videoLineItem.setCdnEncypt(cdnEncypt);
                    videoPlayObj.getMediaItem().add(videoLineItem);
                }

                // The player's media list is replaced with this single object, and playVideobj(0)
                // plays it.
                videoPlayer.getMediaObjs().clear();
                videoPlayer.addMediaObjs(videoPlayObj);

                CollectionUtils.ReadNewsItem historyReadItem = CollectionUtils.getReadItem(this, item);

                // With no playable lines, playback is not started and no history is written.
                if (videoPlayObj.getMediaItem().size() > 0) {//video 数据获取成功
                    if (historyReadItem != null) {
                        ArticleItem articleItem = ArticleItem.parse(historyReadItem.newsContent);
                        VideoPlayHistory history = VideoPlayHistory.parse(articleItem.extendField + "");
                        // Both branches call playVideobj(0); autoplay adds a loading view, while
                        // manual mode shows the control bar and sets the quality title to GONE (8)
                        // when start ads are queued or VISIBLE (0) when not.
                        if (isAutoPlay) {
                            videoPlayer.showLoadingView();
                            videoPlayer.playVideobj(0);
                        } else {
                            if (videoPlayer.adstartList.size() > 0) {
                                videoPlayer.setvideoQualityTitleViseble(8);
                            } else {
                                videoPlayer.setvideoQualityTitleViseble(0);
                            }


                            videoPlayer.showControlBarView();
                            videoPlayer.refreshLineList();
                            videoPlayer.playVideobj(0);
                        }
                        // A stored time greater than 0 becomes the seek target for onPrepared; the
                        // record is refreshed either way, so its date becomes today.
                        if (history.time > 0) {
                            seekTime = history.time;
                            addViewHistory(seekTime);
                        } else {
                            addViewHistory(0);
                            seekTime = 0;
                        }
                    } else {
                        seekTime = 0;
                        if (isAutoPlay) {
                            videoPlayer.showLoadingView();
                            videoPlayer.playVideobj(0);
                        } else {
                            if (videoPlayer.adstartList.size() > 0) {
                                videoPlayer.setvideoQualityTitleViseble(8);
                            } else {
                                videoPlayer.setvideoQualityTitleViseble(0);
                            }
                            videoPlayer.showControlBarView();
                            videoPlayer.refreshLineList();
                            videoPlayer.playVideobj(0);
                        }
                        // First viewing: a read record is created with no position.
                        addViewHistory(0);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(TAG, "" + e.getMessage());
                // Bad video JSON, or any other failure while building the media, shows the
                // player's error view.
                videoPlayer.setErrorViewVisible(View.VISIBLE);
            }
        } else {
            videoPlayer.setErrorViewVisible(View.VISIBLE);
        }
        // Called after both the success and the failure paths with 2 and "1" or "0", depending on
        // the movie's study-content flag.
        Addintegral.addintegral(this, 2, "1".equals(item.getMovie().getIsStudyContent()) ? "1" : "0");
    }

    boolean hadAdded = false;

    protected void initDetailFragment(ArticleItemReciver address) {
        // Attached only once. The bundle carries the article current at that moment; later
        // articles reach the fragment through its field.
        if (hadAdded) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", item);
        fragment.setArguments(bundle);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        transaction.replace(R.id.vodBottomContent, fragment);
        transaction.show(fragment);
        // commitAllowingStateLoss lets the result attach the fragment even if it arrives after
        // state has been saved.
        transaction.commitAllowingStateLoss();
        hadAdded = true;
    }

    @Override
    public void fault(Object address) {
        // A failed detail request leaves the player showing its error view.
        videoPlayer.setErrorViewVisible(View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Passes the result on so the social share SDK can finish its login or share flow.
        SocialShareControl.onActivityResult(requestCode, resultCode, data);
    }

    protected class RecommendClickHandle extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {//share clicked
                showSharePanel();
            } else if (msg.what == 2) {
                newsLikePresenter.addLikeDataInvoke.addNewsLike(MovieVodDetailActivity.this, item, "");

            } else {
                try {
                    ArticleItem articleItem = (ArticleItem) msg.obj;
                    // Selecting the article already shown is ignored.
                    if (item.getId() == articleItem.getId()) {
                        return;
                    }
                    // Before switching, the old position is saved, autoplay is forced on, ads are
                    // cleared and a new mark makes pending responses for the old article stale. An
                    // obj that is not an ArticleItem throws and is only logged.
                    saveViewHistory();
                    videoPlayer.resume_button_playstatus();
                    isAutoPlay = true;
                    videoPlayer.setAutoPlay(true);
                    videoPlayer.showLoadingView();
                    item = articleItem;
                    videoPlayer.clearAdEndItem();
                    videoPlayer.clearAdStartItem();
                    pauseAd = null;
                    mark = System.currentTimeMillis();
                    getVideoDetail();
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(TAG, "" + e.getMessage());
                }
            }
        }
    }

    @Override
    public void updateLikesSuccess(AddLikeDataInvoke.AddLikeDataReciver address) {

    }

    @Override
    public void updateLikesFault(Object address) {
    }


    @Override
    public void updateLikesNum(int num) {

    }

    @Override
    public void onCollectionStatus(boolean okCollection) {

    }

    @Override
    public void onCollectionOk(boolean success, String url) {

    }

    @Override
    public void onCollectionErr(String errMsg) {

    }

    public void readStatus() {
        // On success the server's virtualIncrement is reported; on failure 1 is reported.
        readStatusInvoker = new ReadStatusInvoker(new DataInvokeCallBack<ReadDataReciver>() {
            @Override
            public void success(ReadDataReciver address) {
                AnalysisUtils.readsAnalysis(getApplicationContext(), item, address.virtualIncrement);

            }

            @Override
            public void fault(Object address) {
                AnalysisUtils.readsAnalysis(getApplicationContext(), item, 1);

            }
        });
        int virtual = 1;
        // Requests read statistics with a virtual count of 1, then sends the behaviour record.
        readStatusInvoker.readStatistics(item.getId() + "", virtual);

        //为了打行为数据
        pushBehavior();
    }

    protected void pushBehavior() {
        // Passes a null callback, so the result of the behaviour record is not observed.
        new BehaviorInvoker(null).readStatistics(this, item.getId());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each visible period is reported as a readEnter here and a readExit in onStop, with the
        // same article fields.
        if (item != null) {
            UserInfo userInfo = UserInfo.getUserInfo(this);
            AcquisitionManager.getInstance().readEnter(userInfo, item.getId() + "", DomainUtil.getDomain(item.getUrl()), item.getUrl(), item.getTitle(), item.getContent());
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (item != null) {
            UserInfo userInfo = UserInfo.getUserInfo(this);
            AcquisitionManager.getInstance().readExit(userInfo, item.getId() + "", DomainUtil.getDomain(item.getUrl()), item.getUrl(), item.getTitle(), item.getContent());

        }
    }
}
