/*
 * Plays one on-demand video article and shows its detail page beneath the player. onCreate builds
 * the article and catalog from a deep-link URI or from intent extras, sizes the player, and asks
 * VideoDetailControl for the article detail. The result comes back as an EventBus event tagged
 * with this activity's mark; success() then adds the detail fragment once, applies the pay view
 * and feeds the video JSON to setVideoContent. setVideoContent builds the playable lines and
 * restores the saved position, which onPrepared seeks to. The handler lets the fragment open the
 * share panel, add a like, show the read count, collect, or switch to another article, which
 * renews the mark and fetches again. Playback position is written to the read record on pause,
 * completion, stop, finish and article switch.
 */
package com.fenralia.app.newsmodule.activity;

import android.content.Intent;
import android.content.IntentFilter;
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
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.torvarex.collect.AcquisitionManager;
import com.fenralia.app.appfactory.cache.AppConfig;
import com.fenralia.app.appfactory.cache.UserRecommend;
import com.fenralia.app.assembly.util.DateParse;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.cloud.ijkplayers.listener.AdPlayListener;
import com.fenralia.app.cloud.ijkplayersdk.obj.AdItem;
import com.fenralia.app.cloud.ijkplayersdk.obj.ShareItem;
import com.fenralia.app.cloud.ijkplayersdk.untils.Tools;
import com.fenralia.app.cloud.ijkplayersdk.video.VideoPlayer;
import com.fenralia.app.cloud.ijkplayersdk.video.inter.AdCliclkListenter;
import com.fenralia.app.model.eventbus.control.VideoDetailControl;
import com.fenralia.app.model.eventbus.event.LoginEvent;
import com.fenralia.app.model.eventbus.event.VideoAdEvent;
import com.fenralia.app.model.eventbus.event.VideoDetailEvent;
import com.fenralia.app.model.eventbus.mdoel.afpvideo.AppVideoAdItem;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.ArticleItemReciver;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.model.news.ReadDataReciver;
import com.fenralia.app.model.news.ShowSwitch;
import com.fenralia.app.model.utils.DefaultBgUtil;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.addnewslike.m.AddLikeDataInvoke;
import com.fenralia.app.newsmodule.addnewslike.p.NewsLikePresenter;
import com.fenralia.app.newsmodule.addnewslike.v.ILikesNumUpdate;
import com.fenralia.app.newsmodule.broadcast.PowerStateReciver;
import com.fenralia.app.newsmodule.fragment.video.vod.VideoVodDetailFragment;
import com.fenralia.app.newsmodule.fragment.videomonitor.vod.ContainerPlayerUtil;
import com.fenralia.app.newsmodule.model.VideoPlayHistory;
import com.fenralia.app.newsmodule.model.VideoPlayObj;
import com.fenralia.app.newsmodule.model.VideoPlayerListenerImpl;
import com.fenralia.app.newsmodule.pay.PaidContentListener;
import com.fenralia.app.newsmodule.pay.PaidMetas;
import com.fenralia.app.newsmodule.pay.VideoPayUtil;
import com.fenralia.app.newsmodule.service.AbsAudioPlayService;
import com.fenralia.app.newsmodule.service.AudioLivePlayService;
import com.fenralia.app.newsmodule.service.AudioVodPlayService;
import com.fenralia.app.newsmodule.utils.Addintegral;
import com.fenralia.app.newsmodule.utils.BehaviorInvoker;
import com.fenralia.app.newsmodule.utils.CollectionController;
import com.fenralia.app.newsmodule.utils.CollectionUtils;
import com.fenralia.app.newsmodule.utils.DisplayCutoutManager;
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
import com.fenralia.app.newsmodule.view.PosterShareGridPop;
import com.fenralia.app.reslib.analysis.AnalysisUtils;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.share.SocialShareControl;
import com.fenralia.app.share.utils.ShareGridDataUtil;
import com.fenralia.app.user.model.UserInfo;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

public class VideoVodDetailActivity extends HandleDataCollectActivity implements AdapterView.OnItemClickListener, DataInvokeCallBack<ArticleItemReciver>, ILikesNumUpdate, CollectionController.CollectStatusListener {
    /**
     * Defaults to an empty CatalogItem in onCreate when neither the URI nor the extras supply one,
     * so later calls to getCatid and getCatname need no null check.
     */
    CatalogItem catalogItem;

    VideoVodDetailFragment fragment;
    ConstraintLayout layout_logo;
    ImageView video_logo;
    NewsLikePresenter newsLikePresenter;
    public String mp4Data;
    PowerStateReciver powerStateReciver;
    ReadStatusInvoker readStatusInvoker;
    protected SBShareUtils shareGridDataUtil;
    protected PosterShareGridPop sharePopGridWindow;

    ShowSwitch showSwitch;
    RelativeLayout videoContainer;
    NewsDetailInvoker newsDetailInvoker;
    /**
     * Receives the message codes sent by the detail fragment and by readStatus; it is handed to
     * the fragment in onCreate.
     */
    protected Handler handler = new RecommendClickHandle();

    /**
     * Copied from the app's autoplay setting in onCreate and set to true once the user switches to
     * another article from the handler, so that article starts without a tap on the logo.
     */
    protected boolean isAutoPlay;
    ContainerPlayerUtil playerUtil;
    VideoDetailControl videoDetailControl;
    /**
     * Token that ties a detail or ad response to the request that produced it. It starts as a
     * boxed timestamp and is replaced when another article is picked, so responses for the earlier
     * article no longer match.
     */
    Object mark;
    /**
     * First pause ad from the latest matching pause-ad event; shown whenever the player reports a
     * pause, and cleared on article switch.
     */
    AppVideoAdItem pauseAd;
    VideoPayUtil videoPayUtil;
    /**
     * Saved playback position to resume from, in the player's time unit. It is set by
     * setVideoContent from the read record and reset to 0 after a seek, on completion or when
     * there is no history.
     */
    long seekTime = 0;
    public VideoPlayer videoPlayer;
    /**
     * True between onPause and onResume, and reset when the share panel is dismissed by back.
     * Delayed callbacks check it so they don't toast or keep playing while the page is hidden.
     */
    boolean isOutView = false;
    final int SPIDER_LOGIN = 1090;
    private CollectionController collectionController;

    public VideoVodDetailActivity() {
        // The mark is fixed at construction, before any request is sent, so every request from
        // this instance carries the same token until an article switch.
        mark = System.currentTimeMillis();
    }

    /**
     * Delegates to the collection controller, which is created near the end of onCreate and is
     * null before then or when onCreate returns early with no article.
     */
    public void clickCollect()
    {
        collectionController.collection();
    }

    public ArticleItem getArticleItem() {
        return articleItem;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // EventBus registration comes before super.onCreate, so detail and ad events posted early
        // still reach this instance. Running video and audio task lists are cleared first, leaving
        // this activity as the only registered video page.
        videoDetailControl = new VideoDetailControl();
        EventBus.getDefault().register(this);
        VideoAudioActivityRunningTask.clearAllVideoTask();
        VideoAudioActivityRunningTask.clearAllAudioTask();
        VideoAudioActivityRunningTask.VideoActivity.add(this);

        super.onCreate(savedInstanceState);
        loadingView = Utility.findViewById(mRootView, R.id.loadingLayout);
        // The loading state stays up until setVideoContent calls closeStateView.
        showStateView("loading", false);
        Uri uri = getIntent().getData();
        // A deep link carries articleid, title and cname as query parameters. A non-numeric or
        // missing articleid makes Long.valueOf throw, and the article is then left with only its
        // title.
        if (uri != null) {
            String articleid = uri.getQueryParameter("articleid");
            String title = uri.getQueryParameter("title");
            String cName = uri.getQueryParameter("cname");
            uri.getQueryParameter("tag");

            catalogItem = new CatalogItem();
            catalogItem.setCatname(cName);
            articleItem = new ArticleItem();
            try {
                articleItem.setTitle(title);
                articleItem.setId(Long.valueOf(articleid));
            } catch (Exception e) {
            }
        } else {
            catalogItem = getIntent().getParcelableExtra("catalog");
            articleItem = getIntent().getParcelableExtra("data");
        }


        // Read statistics are sent only when an article exists; the show switch is kept so it can
        // be copied onto the fuller article that arrives in success().
        if (articleItem != null) {
            readStatus();
            showSwitch = articleItem.getmShowSwitch();
        }

        if (catalogItem == null) catalogItem = new CatalogItem();
        videoPlayer = (VideoPlayer) Utility.findViewById(mRootView, R.id.videoPlayer);
        videoContainer = (RelativeLayout) Utility.findViewById(mRootView, R.id.videoContainer);
        layout_logo = (ConstraintLayout) Utility.findViewById(mRootView, R.id.layout_logo);
        video_logo = (ImageView) Utility.findViewById(mRootView, R.id.video_logo);
        playerUtil = new ContainerPlayerUtil( this, layout_logo);
        videoPlayer.setNonWifiTipsMainColor(DefaultBgUtil.getTintColor(this));
        videoPlayer.setDamuEnable(false);
        AppConfig appConfig = new AppConfig(this);
        // The player's own autoplay is disabled; whether playback starts is decided by
        // ContainerPlayerUtil from isAutoPlay.
        isAutoPlay = appConfig.isAutoplay();
        videoPlayer.stop();
        videoPlayer.setAutoPlay(false);
        newsDetailInvoker = new NewsDetailInvoker(this);

        initShare();
        // 16:9 player at full screen width
        ViewGroup.LayoutParams layoutParams = videoPlayer.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        layoutParams.height = layoutParams.width * 9 / 16;
        videoPlayer.setLayoutParams(layoutParams);
        videoContainer.setLayoutParams(layoutParams);
        layout_logo.setLayoutParams(layoutParams);
        playerUtil.setPlayerContainer(videoContainer, layout_logo);
        videoPlayer.setControlanthologyEnable(false);
        videoPlayer.setControlProgrammeEnable(false);

        VideoPlayerShareData videoPlayerShareData = new VideoPlayerShareData();
        List<ShareItem> shareItems = videoPlayerShareData.getShareItem(this);

        // When no share items are configured, the share button in the player is hidden instead of
        // showing an empty list.
        if (shareItems.size() > 0) {
            videoPlayer.setShareItemData(shareItems);
        } else {
            videoPlayer.setShareBtnVisible(false);
        }


        videoPlayer.setAdCliclkListenter(new AdCliclkListenter() {
            @Override
            public void OnAdCliclkListenter(String url, boolean autoPlay, AdItem adItem) {
                Log.d(TAG, "adclick:" + url);
                if (TextUtils.isEmpty(url))
                    return;

                ArticleItem item = new ArticleItem();
                item.setLinkNews(false);
                item.setUrl(url);
                item.setTitle(getString(R.string.adtitile));
                AppVideoAdItem adItem1 = (AppVideoAdItem) adItem;
                if (adItem1 != null) {
                    DataInvokeUtil.invokeAfpStatics(adItem1.clickTracking);
                }
                NewsItemClickUtils.OpenItemNewsHandle(VideoVodDetailActivity.this, 1001011, item, null, 0, false, false);

            }
        });

        // Without an article there is nothing to request, so the fragment, detail request, power
        // receiver, pay helper and collection controller are never created in that case.
        if (articleItem == null)
            return;


        fragment = new VideoVodDetailFragment();
        fragment.handler = handler;
        // With autoplay on, audio services are stopped now so audio and video don't overlap.
        // onPrepared stops them again in either case once the video is ready.
        if (isAutoPlay) {
            stopAuidoPlay();
        }

        // Full screen stays disabled until start ads arrive (setBufferAd) or the video is prepared
        // (onPrepared).
        videoPlayer.toggleFullScreenEnable(false);
        getVideoDetail();
        newsLikePresenter = new NewsLikePresenter(this, this);
        powerStateReciver = new PowerStateReciver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_POWER_CONNECTED);
        intentFilter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        // Listens for charger connect and disconnect; onPause reads the receiver's last state to
        // decide whether the video keeps playing.
        registerReceiver(powerStateReciver, intentFilter);
        setNewsTitle();
        videoPlayer.showButtonBack();
        mTitlebar_MoreContainer.setVisibility(View.VISIBLE);
        // When paid content is unlocked, the listener receives the paid metadata, and its video
        // JSON replaces the current one through setVideoContent.
        videoPayUtil = new VideoPayUtil(this, catalogItem, playerUtil.getPlayer(), new PaidContentListener() {
            @Override
            public void onPaidContent(PaidMetas paidMetas) {
                setVideoContent(paidMetas.getVideo());
            }
        });
        onPageStart();
        showPageTransition();
        DisplayCutoutManager displayCutoutManager = new DisplayCutoutManager(this);
        displayCutoutManager.set(1);

        collectionController = new CollectionController(this,catalogItem,articleItem,this);
        // Collection state is checked after a one-second delay on the player view rather than at
        // once.
        videoPlayer.postDelayed(new Runnable() {
            @Override
            public void run() {
                collectionController.checkCollection();

            }
        },1000);

    }

    protected void setNewsTitle()
    {
        // The server's base mode picks the title: 0 uses the frame type title, 1 the catalog name,
        // 2 the article title, and 3 an empty title. Any other value leaves the title as it was.
        int mode = AppFactoryGlobalConfig.getAppServerConfigInfo(this).getBase();
        if(mode==0)
        {
            setFrameTypeTitle();
        }else if(mode==1)
        {
            String name = "";
            if(catalogItem!=null)
                name = catalogItem.getCatname();
            setTitle(name);
        }else if(mode==2)
        {
            String name = "";
            if(articleItem!=null)
                name = articleItem.getTitle();
            setTitle(name);
        }else if(mode==3)
        {
            setTitle("");
        }
    }

    /**
     * Sends ACTION_STOP to both the live and on-demand audio services, then a local HideAction
     * broadcast so any listener of that action can hide itself.
     */
    protected void stopAuidoPlay() {
        Intent intent = new Intent();
        intent.putExtra("Action", AbsAudioPlayService.ACTION_STOP);
        intent.setClass(this, AudioLivePlayService.class);
        startService(intent);
        Intent intent1 = new Intent();
        intent1.putExtra("Action", AbsAudioPlayService.ACTION_STOP);
        intent1.setClass(this, AudioVodPlayService.class);
        startService(intent1);

        Intent intent2 = new Intent();
        intent2.setAction("HideAction");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent2);
    }

    /**
     * The parent id comes from the catalog extra in the intent, not from the catalogItem field, so
     * a deep-link launch sends an empty pid. The reply arrives later as a VideoDetailEvent
     * carrying the mark passed here.
     */
    protected void getVideoDetail() {
        if (articleItem == null) return;
        CatalogItem cat = getIntent().getParcelableExtra("catalog");
        String pid = "";
        if (null != cat) {
            pid = cat.getCatid();
        }
        UserInfo userInfo = UserInfo.getUserInfo(getBaseContext());
        videoDetailControl.getVideoDetail(String.valueOf(articleItem.getId()), pid, userInfo.getUserid(), mark);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reciceVideoAdData(VideoAdEvent<List<AppVideoAdItem>> videoAdEvent) {
        // An empty ad list is dropped before the mark check. The mark is compared with != as a
        // reference, so only the exact object this activity sent is accepted.
        if (videoAdEvent.getData() == null || videoAdEvent.getData().size() == 0) return;
        if (videoAdEvent.mark != mark ) {
            return;
        }
        if (videoAdEvent.getType() == VideoAdEvent.PauseAd) {
            setPauseAd(videoAdEvent.getData());
        } else if (videoAdEvent.getType() == VideoAdEvent.EndAd) {
            setEndAd(videoAdEvent.getData());
        }
    }

    /**
     * Only the first item of the list is used as the pause ad; an empty or null list clears it.
     */
    protected void setPauseAd(List<AppVideoAdItem> appVideoAdItems) {
        if (appVideoAdItems != null && appVideoAdItems.size() > 0) {
            pauseAd = appVideoAdItems.get(0);
        } else {
            pauseAd = null;
        }
    }

    /**
     * The end ads are replaced, not appended, and the total end-ad time is recomputed from the new
     * list.
     */
    protected void setEndAd(List<AppVideoAdItem> appVideoAdItems) {
        videoPlayer.clearAdEndItem();
        videoPlayer.addAdEndItem(appVideoAdItems);
        videoPlayer.setAdEndTotalTime();
    }


    /**
     * The base grid loses its comment, likes and collection entries here; showSharePanel rebuilds
     * the grid each time it opens.
     */
    protected void initShare() {
        shareGridDataUtil = new SBShareUtils();
        sharePopGridWindow = new PosterShareGridPop(this);
        sharePopGridWindow.setShareGirdListener(this);
        shareGridDataUtil.initBaseShareGridData(this);
        shareGridDataUtil.removeGridItem(ShareGridDataUtil.Comment);
        shareGridDataUtil.removeGridItem(ShareGridDataUtil.Likes);
        shareGridDataUtil.removeGridItem(ShareGridDataUtil.Collection);
        shareGridDataUtil.removeGridItem(ShareGridDataUtil.Comment);
        sharePopGridWindow.setShareGridAdaptorData(shareGridDataUtil.BaseShareGridData);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Choosing poster share turns the same pop-up into poster mode. Entries that make no sense
        // for an image are removed, a save-image entry is added, and the poster is filled from the
        // server's poster config and the article.
        if (SBShareUtils.SharePoster.equals(shareGridDataUtil.BaseShareGridData.get(position).label)) {
            shareGridDataUtil.removeGridItem(SBShareUtils.SharePoster);
            shareGridDataUtil.removeGridItem(ShareGridDataUtil.Comment);
            shareGridDataUtil.removeGridItem(SBShareUtils.CopyLink);
            shareGridDataUtil.removeGridItem(SBShareUtils.Collection);
            shareGridDataUtil.removeGridItem(SBShareUtils.CancelCollection);
            shareGridDataUtil.removeGridItem(SBShareUtils.Likes);

            shareGridDataUtil.addSavePosterImage();
            sharePopGridWindow.setShareGridAdaptorData(shareGridDataUtil.BaseShareGridData);
            sharePopGridWindow.updateData(AppFactoryGlobalConfig.getAppServerConfigInfo(this).getShare_poster(), articleItem);
            sharePopGridWindow.setPosterShareMode(true);
            sharePopGridWindow.show();
        } else {

            // In poster mode the tapped label either saves the image or maps through shareMediaMap
            // to a share target. Outside poster mode the general click helper handles collection,
            // likes and plain sharing.
            if (sharePopGridWindow.isPosterShareMode()) {
                if (SBShareUtils.Save2Phone.equals(shareGridDataUtil.BaseShareGridData.get(position).label)) {
                    sharePopGridWindow.saveImage();
                } else {
                    sharePopGridWindow.shareImage(ShareGridClickUtil.shareMediaMap.get(shareGridDataUtil.BaseShareGridData.get(position).label));
                }
            } else {
                ShareGridClickUtil.ShareGridClickHandle(this.collectionController, shareGridDataUtil, position, articleItem, catalogItem, this, newsLikePresenter);
            }
        }
    }

    @Override
    protected void moreClicked() {
        super.moreClicked();
        ShareGridPopUtils.show(VideoVodDetailActivity.this, articleItem,
                catalogItem, true, false, mRootView);
    }

    @Override
    public void onBackPressed() {
        // Back first leaves full screen or closes the share panel. Both can happen on one press,
        // and the activity only closes when neither applied.
        boolean isHandle = false;
        if (videoPlayer != null && videoPlayer.isFullScreen()) {
            isHandle = true;
            videoPlayer.toggleFullScreen();
        }
        if (sharePopGridWindow.isShowing()) {
            isHandle = true;
            sharePopGridWindow.dismiss();
            isOutView = false;
        }
        if (isHandle) return;
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        // Marked out of view before the player is paused, so callbacks that run afterwards
        // (onPrepared, onSeekComplete) see the page as hidden.
        isOutView = true;
        super.onPause();
        playerUtil.pausePlay();
        Log.w("zxd", "videoactivity onPause 了。。。。");
        // History is saved and the pause rule applied only while the activity is not finishing.
        // finish() saves history itself.
        if (videoPlayer != null && !isFinish) {
            saveViewHistory();
            // When the last power event was a charger connect, the video is not paused and
            // isHandModePause is set, so onResume does not restart ads. Otherwise the player is
            // paused as a page pause. The state is then cleared, so the next onPause depends on a
            // new power event.
            if (powerStateReciver != null && Intent.ACTION_POWER_CONNECTED.equals(powerStateReciver.getState())) {
                videoPlayer.isHandModePause = true;
            } else {
                videoPlayer.isHandModePause = false;
                videoPlayer.pagePause = true;
                videoPlayer.pause();
            }
            if (powerStateReciver != null) {
                powerStateReciver.setState(null);
            }
        }
    }

    @Override
    protected void onResume() {
        isOutView = false;
        Log.w("zxd", "videoactivity onResume 了。。。。");
        super.onResume();
        // Ad playback resumes only when the last pause was not the charger case.
        if (videoPlayer != null && !videoPlayer.isHandModePause) {
            videoPlayer.adResume();
        }
    }

    @Override
    public void finish() {
        // Release order: read statistics, the detail request, EventBus, then the player after one
        // last history save. The receiver unregister and fragment removal come last inside a try,
        // because onDestroy also unregisters the receiver and a second unregister throws.
        super.finish();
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
            saveViewHistory();
            videoPlayer.stop();
            videoPlayer.onUnregisterReceiver();
        }
        // Clears the whole running-video list, not just this entry.
        VideoAudioActivityRunningTask.VideoActivity.clear();
        if (newsDetailInvoker != null) {
            newsDetailInvoker.destory();
        }
        if (newsLikePresenter != null) {
            newsLikePresenter.addLikeDataInvoke.destory();
        }
        try {
            unregisterReceiver(powerStateReciver);
            if (fragment != null) {
                FragmentTransaction ft1 = getSupportFragmentManager().beginTransaction();
                ft1.remove(fragment);
                ft1.commitNowAllowingStateLoss();
            }
        } catch (Exception er) {
        }
    }

    @Override
    public int getStatusBarColor() {
        // Full screen uses a fully transparent status bar; otherwise the base class colour
        // applies.
        if (videoPlayer != null) {
            if (videoPlayer.isFullScreen()) {
                return 0x00000000;
            }
        }
        return super.getStatusBarColor();
    }

    @Override
    public int getLayoutResID() {
        return R.layout.aappfactory_activity_videovod_detail;
    }

    @Override
    public void onCollectionStatus(boolean status) {
        // The bottom collect icon exists only after the fragment's view is created, so both the
        // fragment and the image are checked before the icon is set.
        if(fragment!=null && fragment.image_bottom_collect!=null)
        {
            if(status)
            {
                fragment.image_bottom_collect.setImageResource(R.drawable.common_collected);
            }else {
                fragment.image_bottom_collect.setImageResource(R.drawable.common_un_collect);
            }
        }

    }

    @Override
    public void onCollectionErr(String msg) {

    }

    @Override
    public void onCollectionOk(boolean success,String msg) {
        if(success)
        {
            fragment.image_bottom_collect.setImageResource(R.drawable.common_collected);
        }else{
            fragment.image_bottom_collect.setImageResource(R.drawable.common_un_collect);
        }

    }

    /**
     * The grid is rebuilt on every open. The collection entry's label flips to cancel-collection
     * when the article is already collected, so one grid slot serves both actions.
     */
    protected void showSharePanel() {
        sharePopGridWindow.show(mRootView);
        sharePopGridWindow.setPosterShareMode(false);
        shareGridDataUtil.initBaseShareGridData(this);
        shareGridDataUtil.removeGridItem(ShareGridDataUtil.Comment);
        shareGridDataUtil.removeGridItem(ShareGridDataUtil.Likes);
        if (collectionController.isCollected()) {
            shareGridDataUtil.setGridItemLable(ShareGridDataUtil.Collection, ShareGridDataUtil.CancelCollection);
        } else {
            shareGridDataUtil.setGridItemLable(ShareGridDataUtil.Collection, ShareGridDataUtil.Collection);
        }
        sharePopGridWindow.setShareGridAdaptorData(shareGridDataUtil.BaseShareGridData);
        sharePopGridWindow.show(mRootView);
    }

    @Override
    public void fault(Object error) {
        // Called for a failed detail request; it only shows the player's error view.
        videoPlayer.setErrorViewVisible(View.VISIBLE);
    }

    /**
     * Installs the ad, player and share listeners. setVideoContent calls it only when at least one
     * playable line exists.
     */
    public void setVideoPlayerData() {
        videoPlayer.setAdPlayListener(new AdPlayListener() {
            @Override
            public void adComplete(boolean hasAd, ADType adType) {
                // The quality title appears only after a start ad has finished playing.
                if (hasAd && adType == ADType.START_AD) {
                    videoPlayer.setvideoQualityTitleViseble(View.VISIBLE);
                }
            }
        });
        videoPlayer.setOnPlayerListener(new VideoPlayerListenerImpl() {
            @Override
            public void onpause(int type) {
                super.onpause(type);
                // Each pause shows the stored pause ad, if any was received for the current
                // article.
                if (pauseAd != null) {
                    videoPlayer.showAdPausevertiseView(pauseAd);
                }
            }

            @Override
            public void ontoggleFullScreen(int type, boolean isFullScree) {
                // The fragment's collection controller is given the player on each toggle. When
                // leaving full screen, the collection label is shown again only if the fragment
                // has been added.
                super.ontoggleFullScreen(type, isFullScree);
                fragment.collectionController.setVideoPlayer(videoPlayer);
                DisplayCutoutManager manager = new DisplayCutoutManager(VideoVodDetailActivity.this);
                if (!isFullScree) {
                    if (hadAdded) {
                        fragment.showCollectionLabel();
                    }
                }
                // Full screen hides the title bar and the detail content below the player. On
                // cutout screens, sticky immersive flags are also set so the video fills the
                // cutout area, and cleared when leaving full screen.
                if (isFullScree) {
                    mTitileBar.setVisibility(View.GONE);
                    findViewById(R.id.vodBottomContent).setVisibility(View.GONE);
                    if (manager.isCutoutScreen())
                        videoPlayer.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LOW_PROFILE);

                } else {
                    findViewById(R.id.vodBottomContent).setVisibility(View.VISIBLE);
                    mTitileBar.setVisibility(View.VISIBLE);
                    if (manager.isCutoutScreen())
                        videoPlayer.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);

                }
            }

            @Override
            public void oncomplete(int type) {
                super.oncomplete(type);
                seekTime = 0;
                // A finished or stopped video resets the saved position to 0 unless the activity
                // is finishing, so the next visit starts from the beginning.
                if (!isFinish) {
                    deleteHistoryPosition();
                }
            }

            @Override
            public void onstop(int type) {
                super.onstop(type);
                if (!isFinish) {
                    deleteHistoryPosition();
                }
            }

            @Override
            public void onPrepared(int type) {
                super.onPrepared(type);
                videoPlayer.toggleFullScreenEnable(true);
                stopAuidoPlay();
                // The configured duration must be three colon-separated numbers. For example,
                // 01:02:03 gives 3600 + 120 + 3 = 3723 seconds. A two-part value such as 12:30, a
                // null or a non-number throws and is ignored, and a total of 0 is not applied.
                try {
                    // prop4 holds the configured duration as HH:mm:ss
                    String time = articleItem.getProp4();
                    String[] timeArray = time.split(":");
                    long hour = 0;
                    long min = 0;
                    long secod = 0;
                    hour = Integer.valueOf("" + timeArray[0]);
                    min = Integer.valueOf("" + timeArray[1]);
                    secod = Integer.valueOf("" + timeArray[2]);
                    long ie = hour * 60 * 60 + min * 60 + secod;
                    if (ie > 0) {
                        videoPlayer.setConfigDuration((int) ie);
                    }
                } catch (Exception er) {

                }
                // The resume seek runs one second after prepare. It is skipped when the saved
                // position is not below the duration. A toast shows the resumed time only while
                // the page is visible, and seekTime is cleared so it seeks once.
                if (seekTime > 0) {
                    videoPlayer.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (seekTime >= videoPlayer.getDuration())
                                return;
                            videoPlayer.seek(seekTime);
                            String resumeTips = getResources().getString(R.string.seek_last_position_tips);
                            resumeTips += Tools.convertTimeFormat((int) seekTime);
                            seekTime = 0;
                            if (!isOutView) {
                                ToastUtil.show(VideoVodDetailActivity.this, resumeTips, Gravity.CENTER);
                            }
                        }
                    }, 1000);
                } else {
                    // With no seek pending and the page hidden, the video that just prepared is
                    // paused shortly after.
                    if (isOutView) {
                        stopShareBgPlayBug();
                    }
                }

            }

            @Override
            public void onSeekComplete(int type) {
                super.onSeekComplete(type);
                // A seek that completes while the page is hidden also leads to a delayed pause.
                if (isOutView) {
                    stopShareBgPlayBug();
                }
                seekTime = 0;
            }

            @Override
            public void onVideoComletionAd() {
                super.onVideoComletionAd();
            }
        });

        videoPlayer.setShareOnItemClick(new VideoPlayerShareData().getShareItemClickListener(articleItem, this));
    }

    /**
     * Waits 500 ms, then pauses the player if the page is still out of view. This catches playback
     * that starts after onPause has already run.
     */
    protected final void stopShareBgPlayBug() {
        mRootView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isOutView) {
                    if (videoPlayer != null) {
                        videoPlayer.pause();
                    }
                }
            }
        }, 500);
    }

    /**
     * Keeps the stored date of an existing history but sets its time to 0. A history that can't be
     * parsed is replaced with a new one dated today. The article is then written back to the read
     * records either way.
     */
    protected void deleteHistoryPosition() {
        String extends1 = this.articleItem.extendField + "";
        if (!TextUtils.isEmpty(extends1)) {
            VideoPlayHistory videoPlayHistory = VideoPlayHistory.parse(extends1);
            if (videoPlayHistory == null) {
                videoPlayHistory = new VideoPlayHistory();
                videoPlayHistory.date = DateParse.getNowDate(null);
            }
            videoPlayHistory.time = 0;
            this.articleItem.extendField = videoPlayHistory;
        }
        CollectionUtils.addReadRecord(this, this.articleItem);
    }

    /**
     * A completed video clears its position. A position strictly between 0 and the duration is
     * saved. At 0 or at the end without completion, nothing is written.
     */
    public void saveViewHistory() {
        if (videoPlayer == null) return;

        if (videoPlayer.isComplete()) {
            deleteHistoryPosition();
        } else if (videoPlayer.getcurrentPlayPosition() > 0 && videoPlayer.getcurrentPlayPosition() < videoPlayer.getDuration()) {
            addViewHistory(videoPlayer.getcurrentPlayPosition());
        }

    }

    /**
     * Starts from the history already stored in the read record when it parses, refreshes the
     * date, and overwrites the time only when it is above 0. So addViewHistory(0) keeps an earlier
     * saved position. The record is stored as a string with the catalog id as parent.
     */
    protected void addViewHistory(long time) {
        CollectionUtils.ReadNewsItem readItem = CollectionUtils.getReadItem(this, articleItem);
        VideoPlayHistory videoPlayHistory = null;
        if (readItem != null) {
            String extends1 = ArticleItem.parse(readItem.newsContent).extendField + "";
            videoPlayHistory = VideoPlayHistory.parse(extends1);
            if (videoPlayHistory == null) {
                videoPlayHistory = new VideoPlayHistory();
            }
        } else {
            videoPlayHistory = new VideoPlayHistory();
        }
        videoPlayHistory.date = DateParse.getNowDate(null);
        if (time > 0) videoPlayHistory.time = time;
        this.articleItem.extendField = videoPlayHistory.toString();
        this.articleItem.setParentId(catalogItem.getCatid());
        CollectionUtils.addReadRecord(this, this.articleItem);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reciveVideoDetail(VideoDetailEvent<List<AppVideoAdItem>, ArticleItemReciver> articleItemReciverVideoDetailEvent) {
        // Non-ArticleItemReciver payloads and results whose otherData is not this activity's
        // current mark object are dropped, so a reply for an article the user already left is
        // ignored.
        if (!(articleItemReciverVideoDetailEvent.getData() instanceof ArticleItemReciver)) return;
        // A result must carry the current mark in otherData, or it is ignored.
        if (articleItemReciverVideoDetailEvent.getData().otherData != mark)
            return;
        // Start ads are cleared before the new list is added, so ads from an earlier article don't
        // build up.
        videoPlayer.clearAdStartItem();
        setBufferAd(articleItemReciverVideoDetailEvent.adData);
        ArticleItemReciver data = articleItemReciverVideoDetailEvent.getData();
        success(data);
    }

    protected void setBufferAd(List<AppVideoAdItem> appVideoAdItems) {
        // Full screen is allowed right away only when start ads exist; otherwise it waits for
        // onPrepared.
        if (appVideoAdItems != null && appVideoAdItems.size() > 0) {

            videoPlayer.addAdstartItem(appVideoAdItems);
            videoPlayer.setAdStartTotalTime();
            videoPlayer.toggleFullScreenEnable(true);
        } else {
            videoPlayer.toggleFullScreenEnable(false);

        }

    }

    /**
     * Message codes: 0 opens the share panel and 2 adds a like, and both return at once. 100 puts
     * arg1 into the fragment's read count and 3 toggles collection. Those two, and any other code,
     * then fall through to the article-switch step, which needs an ArticleItem in obj.
     */
    protected class RecommendClickHandle extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                showSharePanel();
                return;
            }
            if (msg.what == 2) {
                newsLikePresenter.addLikeDataInvoke.addNewsLike(VideoVodDetailActivity.this, articleItem, "");
                return;
            }
            if (msg.what == 100) {
                fragment.setVideoReades(msg.arg1);
            } else if (msg.what == 3) {
                collectionController.collection();
            }
            try {
                ArticleItem item = (ArticleItem) msg.obj;
                // A message without an item, or one for the current article, ends here; a
                // non-ArticleItem obj throws on the cast and is logged.
                if (articleItem == null || item == null || articleItem.getId() == item.getId())
                    return;
                // Before switching, the current article's position is saved, ad state is reset,
                // and a new mark is made so replies for the old article are ignored. The detail is
                // then fetched for the new item with autoplay on.
                saveViewHistory();
                videoPlayer.resume_button_playstatus();
                isAutoPlay = true;
                videoPlayer.setAutoPlay(false);
                videoPlayer.showLoadingView();
                VideoVodDetailActivity.this.articleItem = item;
                videoPlayer.clearAdEndItem();
                videoPlayer.clearAdStartItem();
                pauseAd = null;
                mark = System.currentTimeMillis();
                getVideoDetail();
            } catch (Exception er) {
                er.printStackTrace();
                Log.e(TAG, "" + er.getMessage());
            }
        }
    }

    protected void initDetailFragment(ArticleItemReciver reciver, boolean appfajc) {
        // The fragment is added once per activity; later articles update it through setArticleItem
        // in success(). The article passed in the bundle is re-parsed from the original data with
        // its content removed, while the content itself reaches the fragment through
        // setHtmlContent.
        if (hadAdded) return;
        Bundle bundle = new Bundle();
        ArticleItem saveItem = ArticleItem.parse(reciver.articleItem.orginDataObject);
        saveItem.setContent(null);
        bundle.putParcelable("data", saveItem);
        bundle.putParcelable("catalog", catalogItem);
        // appfacBuy is true when the article has no goods id, as decided in success().
        bundle.putBoolean("appfacBuy", appfajc);
        bundle.putParcelableArrayList("components", reciver.components);

        fragment.setArguments(bundle);
        FragmentTransaction ft1 = getSupportFragmentManager().beginTransaction();
        ft1.replace(R.id.vodBottomContent, fragment);
        ft1.show(fragment);
        ft1.commitAllowingStateLoss();
        hadAdded = true;
    }

    /**
     * Set once the fragment transaction is committed. It guards the one-time add and tells callers
     * whether the fragment's views can be updated.
     */
    boolean hadAdded = false;

    @Override
    public void success(ArticleItemReciver reciver) {
        // On a good reply the fetched article replaces the current one but keeps the show switch
        // read at launch. An already added fragment is updated in place.
        if (reciver.state && reciver.articleItem != null) {
            articleItem = reciver.articleItem;
            UserRecommend.addItemKeyWord(articleItem, this);
            articleItem.mShowSwitch = showSwitch;
            if (hadAdded) {
                fragment.setArticleItem(articleItem);
                fragment.decideLetmeSayVisible();
            }
            fragment.setHtmlContent(articleItem.getContent());
            // An empty goods id shows the paid view directly; otherwise the pay helper checks this
            // article first. The player is then stopped and its error hidden before the new video
            // JSON is loaded.
            if (TextUtils.isEmpty(articleItem.getGoodsID())) {
                initDetailFragment(reciver, true);
                videoPayUtil.showPaidView();
            } else {
                initDetailFragment(reciver, false);
                videoPayUtil.judgeShowPayView(articleItem);

            }
            videoPlayer.stop();
            videoPlayer.setErrorViewVisible(View.GONE);
            if (articleItem.getTitle() != null) {
                videoPlayer.showVideoTitleInfo(articleItem.getTitle());
            }
            setVideoContent(articleItem.getVideo());

        } else {
            videoPlayer.setErrorViewVisible(View.VISIBLE);
        }
        // The integral call runs for both good and failed replies and sends 1 only when the movie
        // is marked as study content, 0 otherwise.
        String studycontent = "0";
        if (!"1".equals(articleItem.getMovie().getIsStudyContent())) {
            studycontent = "0";
        } else {
            studycontent = "1";
        }
        Addintegral.addintegral(this, 2, studycontent);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        playerUtil.onDestroy();
        // finish() normally unregisters already, so registration is checked here to avoid a second
        // unregister. The receiver unregister sits in a try for the same reason.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (powerStateReciver != null) {
            try {
                unregisterReceiver(powerStateReciver);
            } catch (Exception er) {
            }
        }
    }

    private void setVideoContent(String videoContent) {

        // The loading view is closed first, so a parse failure below ends on the player's error
        // view and not on loading.
        closeStateView();

        try {
            final JSONObject video = new JSONObject(videoContent);
            // The first call respects isAutoPlay. A tap on the logo overlay calls it again with
            // autoplay forced on and hides the overlay. With autoplay on, the overlay is hidden at
            // once.
            playerUtil.setVideoData(video, isAutoPlay, video_logo);
            layout_logo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    playerUtil.setVideoData(video, true, video_logo);
                    layout_logo.setVisibility(View.GONE);
                }
            });
            if (isAutoPlay) {
                layout_logo.setVisibility(View.GONE);
            }
            String cdnenypt = video.optString("cdnConfigEncrypt");
            String poster = video.optString("poster", "");
            videoPlayer.setPoster(poster);
            // The extracted address array is also kept as a string in mp4Data.
            JSONArray ja = VideoAddressGet.getAddress(video);
            if (ja != null) {
                mp4Data = ja.toString();
            }

            VideoPlayObj videoPlayObj = new VideoPlayObj();
            videoPlayObj.setTitle(articleItem.getTitle());
            videoPlayObj.setVID(articleItem.getVid());
            videoPlayObj.setCdn_iv(AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_iv);
            videoPlayObj.setCdn_key(AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_key);
            // Each address becomes one quality line sharing the CDN encryption flag; entries with
            // an empty url are skipped. If none remain, the error view is shown and no listeners
            // are installed.
            for (int i = 0; ja != null && i < ja.length(); i++) {
                JSONObject jo = ja.optJSONObject(i);
                VideoPlayObj.VideoLineItem item = new VideoPlayObj.VideoLineItem();
                item.setAddress(jo.optString("url"));
                item.setQuality(jo.optString("title"));
                item.setCdnEncypt(cdnenypt);
                if (!TextUtils.isEmpty(item.getAddress())) {
                    videoPlayObj.getMediaItem().add(item);
                }
            }
            // The player's media list is cleared first, so it holds only this article's lines.
            videoPlayer.getMediaObjs().clear();
            videoPlayer.addMediaObjs(videoPlayObj);
            CollectionUtils.ReadNewsItem readItem = CollectionUtils.getReadItem(this, articleItem);
            if (videoPlayObj.getMediaItem().size() > 0) {
                setVideoPlayerData();
                // A read record with a saved time above 0 sets seekTime for onPrepared and
                // refreshes the record with that time. Otherwise seekTime is 0 and the record is
                // written with no position.
                if (readItem != null) {
                    String extends1 = ArticleItem.parse(readItem.newsContent).extendField + "";
                    VideoPlayHistory videoPlayHistory = VideoPlayHistory.parse(extends1);
                    if (isAutoPlay) {
                        videoPlayer.showLoadingView();
                    }
                    if (videoPlayHistory != null && videoPlayHistory.time > 0) {
                        seekTime = videoPlayHistory.time;
                        addViewHistory(videoPlayHistory.time);
                    } else {
                        addViewHistory(0);
                        seekTime = 0;
                    }

                } else {
                    seekTime = 0;
                    if (isAutoPlay) {
                        videoPlayer.showLoadingView();
                    }
                    addViewHistory(0);

                }
            } else {
                videoPlayer.setErrorViewVisible(View.VISIBLE);
            }
        } catch (Exception er) {
            er.printStackTrace();
            Log.e(TAG, "" + er.getMessage());
            videoPlayer.setErrorViewVisible(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 12135 with a buyVip extra set re-checks the pay view. Every result is
        // then also passed to the social share control.
        if (requestCode == 12135) {
            if (data != null) {
                if (data.getBooleanExtra("buyVip", false)) {
                    videoPayUtil.judgeShowPayView(articleItem);
                }
            }
        }
        SocialShareControl.onActivityResult(requestCode, resultCode, data);
    }


    public void readStatus() {
        if (articleItem == null) return;
        // On success, the read count is posted to the handler as code 100 after two seconds, which
        // updates the fragment's count. On failure, analytics still records one virtual read.
        readStatusInvoker = new ReadStatusInvoker(new DataInvokeCallBack<ReadDataReciver>() {
            @Override
            public void success(ReadDataReciver reciver) {
                AnalysisUtils.readsAnalysis(VideoVodDetailActivity.this.getApplicationContext(), articleItem, reciver.virtualIncrement);
                Message message = new Message();
                message.what = 100;
                message.arg1 = (int) reciver.reads;
                handler.sendMessageDelayed(message, 2000);
            }

            @Override
            public void fault(Object error) {
                AnalysisUtils.readsAnalysis(VideoVodDetailActivity.this.getApplicationContext(), articleItem, 1);
            }
        });
        // The article id is sent as a string together with the value 1, and the behaviour report
        // follows right after.
        readStatusInvoker.readStatistics(articleItem.getId() + "", 1);
        pushBehavior();
    }

    protected void pushBehavior() {
        if (articleItem == null) return;
        BehaviorInvoker todayTopInvoker = new BehaviorInvoker(null);
        todayTopInvoker.readStatistics(VideoVodDetailActivity.this, articleItem.getId());
    }


    @Override
    public void updateLikesSuccess(AddLikeDataInvoke.AddLikeDataReciver reciver) {

    }

    @Override
    public void updateLikesFault(Object error) {

    }

    @Override
    public void updateLikesNum(int likesNum) {

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Enter and exit reports pair onStart with onStop for the current article, each with the
        // domain taken from its URL.
        if (articleItem != null) {
            UserInfo mUserinfo = UserInfo.getUserInfo(VideoVodDetailActivity.this);
            AcquisitionManager.getInstance().readEnter(mUserinfo, articleItem.getId() + "", DomainUtil.getDomain(articleItem.getUrl()), articleItem.getUrl(), articleItem.getTitle(), articleItem.getContent());
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (articleItem != null) {
            UserInfo mUserinfo = UserInfo.getUserInfo(VideoVodDetailActivity.this);
            AcquisitionManager.getInstance().readExit(mUserinfo, articleItem.getId() + "", DomainUtil.getDomain(articleItem.getUrl()), articleItem.getUrl(), articleItem.getTitle(), articleItem.getContent());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent loginEvent) {
        UserInfo mUserInfo = UserInfo.getUserInfo(VideoVodDetailActivity.this);
        // After a login, the detail is fetched again with the current mark, so the reply is
        // accepted and success() re-runs the pay checks.
        if (mUserInfo.isLogin()) {
            getVideoDetail();
        }
    }

    @Override
    protected boolean getFitSystemWindow() {
        return true;
    }
}
