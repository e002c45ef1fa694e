/*
 * Shows one live-stream article: it takes the article from a deep-link URI or from intent extras,
 * asks the server for full details, and then builds the player's quality lines from the article's
 * video JSON and plays the first one. The ComponentLiveListFragment hands over a program guide
 * through getProgram. A guide click goes to handleItem: a REPLAY item requests a replay URL
 * through LiveMediaPlayBackInvoker, whose LivePlayBackUrlReciver swaps that URL into the player,
 * and a LIVE item restores the saved live lines. The fields cdnEncypt, lineMap, videoPlayObj and
 * allProgramList are filled by the detail and guide callbacks and read later by guide clicks and
 * full-screen toggles. Likes, collection, comments, sharing, paid content and read statistics use
 * their own helpers, and finish tears all of them down.
 */
package com.fenralia.app.newsmodule.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.torvarex.collect.AcquisitionManager;
import com.fenralia.app.appfactory.cache.AppConfig;
import com.fenralia.app.appfactory.cache.UserRecommend;
import com.fenralia.app.assembly.util.DateParse;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.assembly.views.BadgeView;
import com.fenralia.app.assembly.views.ImageButtonX;
import com.fenralia.app.assembly.views.LikeBadgeView;
import com.fenralia.app.cloud.ijkplayersdk.auth.AuthMode;
import com.fenralia.app.cloud.ijkplayersdk.auth.URLAuth;
import com.fenralia.app.cloud.ijkplayersdk.obj.MediaProgramItem;
import com.fenralia.app.cloud.ijkplayersdk.obj.ShareItem;
import com.fenralia.app.cloud.ijkplayersdk.video.VideoPlayer;
import com.fenralia.app.cloud.ijkplayersdk.video.inter.ProgramClickListener;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.ArticleItemReciver;
import com.fenralia.app.model.news.BaseMessageReciver;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.model.news.ProgramListItem;
import com.fenralia.app.model.news.ReadDataReciver;
import com.fenralia.app.model.news.ShowSwitch;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.comment.x.XCommentActivity;
import com.fenralia.app.newsmodule.addnewslike.LikeRefreshUtils;
import com.fenralia.app.newsmodule.addnewslike.m.AddLikeDataInvoke;
import com.fenralia.app.newsmodule.addnewslike.p.NewsLikePresenter;
import com.fenralia.app.newsmodule.addnewslike.v.ILikesNumUpdate;
import com.fenralia.app.newsmodule.broadcast.LiveReplayBroadcast;
import com.fenralia.app.newsmodule.broadcast.PowerStateReciver;
import com.fenralia.app.newsmodule.fragment.recommend.ComponentLiveListFragment;
import com.fenralia.app.newsmodule.model.ProgramListItemX;
import com.fenralia.app.newsmodule.model.VideoPlayObj;
import com.fenralia.app.newsmodule.model.VideoPlayerListenerImpl;
import com.fenralia.app.newsmodule.newsdetail_component.NewsDetailComponentUtils;
import com.fenralia.app.newsmodule.pay.PaidContentListener;
import com.fenralia.app.newsmodule.pay.PaidMetas;
import com.fenralia.app.newsmodule.pay.VideoPayUtil;
import com.fenralia.app.newsmodule.service.AbsAudioPlayService;
import com.fenralia.app.newsmodule.service.AudioLivePlayService;
import com.fenralia.app.newsmodule.service.AudioVodPlayService;
import com.fenralia.app.newsmodule.utils.Addintegral;
import com.fenralia.app.newsmodule.utils.BehaviorInvoker;
import com.fenralia.app.newsmodule.utils.CollectionController;
import com.fenralia.app.newsmodule.utils.DisplayCutoutManager;
import com.fenralia.app.newsmodule.utils.DomainUtil;
import com.fenralia.app.newsmodule.utils.LiveMediaPlayBackInvoker;
import com.fenralia.app.newsmodule.utils.LoginUtils;
import com.fenralia.app.newsmodule.utils.NewsDetailInvoker;
import com.fenralia.app.newsmodule.utils.ReadStatusInvoker;
import com.fenralia.app.newsmodule.utils.SBShareUtils;
import com.fenralia.app.newsmodule.utils.ShareGridClickUtil;
import com.fenralia.app.newsmodule.utils.ShareGridPopUtils;
import com.fenralia.app.newsmodule.utils.ToastUtil;
import com.fenralia.app.newsmodule.utils.VideoAudioActivityRunningTask;
import com.fenralia.app.newsmodule.utils.VideoPlayerShareData;
import com.fenralia.app.newsmodule.view.ShareComponent;
import com.fenralia.app.reslib.analysis.AnalysisUtils;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.share.SocialShareControl;
import com.fenralia.app.share.model.ShareGridItem;
import com.fenralia.app.share.utils.ShareGridDataUtil;
import com.fenralia.app.share.view.SharePopGridWindow;
import com.fenralia.app.user.model.UserInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Each implemented interface brings one callback into this screen: share-grid item clicks from
 * sharePopGridWindow, live replay broadcasts, the article detail result from NewsDetailInvoker,
 * the program guide from the live list fragment, like results, and collection status.
 */
public class VideoLiveDetailActivity extends HandleDataCollectActivity implements
        AdapterView.OnItemClickListener,
        LiveReplayBroadcast.LiveReplayHandle,
        DataInvokeCallBack<ArticleItemReciver>,
        ComponentLiveListFragment.GetProgramData,
        ILikesNumUpdate,
        CollectionController.CollectStatusListener {

    /**
     * Created in onCreate around livePlayBackUrlReciver and used by handleItem for REPLAY items;
     * finish destroys it.
     */
    LiveMediaPlayBackInvoker liveMediaPlayBackInvoker;
    /**
     * Registered for "PlayAction" on the local broadcast manager in initBroad; finish clears its
     * handle and unregisters it.
     */
    protected LiveReplayBroadcast liveReplayBroadcast;
    /**
     * Registered with the system for power connect and disconnect in initBroad; onPause reads its
     * recorded state and then resets it to null.
     */
    PowerStateReciver powerStateReciver;
    NewsDetailInvoker newsDetailInvoker;
    protected VideoPlayer videoPlayer;
    /**
     * Read from AppConfig in onCreate; it decides whether the loading view shows at once and
     * whether audio services are stopped before the detail arrives.
     */
    protected boolean isAutoPlay;
    protected View desSwitch;
    protected TextView liveChannelName;//现频道名称
    protected TextView channelDes;
    CatalogItem catalogItem;
    protected SharePopGridWindow sharePopGridWindow;
    protected ShareGridDataUtil shareGridDataUtil;
    protected ImageButtonX collectionVideo;
    protected ImageButtonX shareBtn;
    BadgeView commentsBadgeView;
    LinearLayout mRelateRootView;
    ImageView letmeSaybnt;
    View lemesaylinly;
    ReadStatusInvoker readStatusInvoker;
    private NewsLikePresenter newsLikePresenter;
    private LikeBadgeView likeBadgeView;
    private CollectionController collectionController;
    LivePlayBackUrlReciver livePlayBackUrlReciver;
    ShowSwitch mShowSwitch;
    /**
     * Stays empty unless success finds barrage turned on for a logged-in user with a token;
     * landscape full screen enables Damu only when this is non-empty.
     */
    String chatroomId = "";

    /**
     * Receives the answer to a replay URL request made by handleItem and replaces the player's
     * content with that single URL.
     */
    class LivePlayBackUrlReciver implements DataInvokeCallBack<BaseMessageReciver> {

        @Override
        public void success(BaseMessageReciver data) {
            Log.d(TAG, "LivePlayBackUrlReciver success");
            // A response whose state is false is ignored without a toast; only a true state
            // without a usable "url" shows the error toast.
            if (data.state) {
                JSONObject jsonObjectResult = data.orginData.optJSONObject("data");
                if (jsonObjectResult != null && !TextUtils.isEmpty(jsonObjectResult.optString("url"))) {
                    String url = jsonObjectResult.optString("url");
                    videoPlayer.setErrorViewVisible(View.GONE);
                    videoPlayer.stop();
                    // A new VideoPlayObj is built here instead of reusing the videoPlayObj field,
                    // so the live lines stay intact for the LIVE branch of handleItem.
                    VideoPlayObj videoPlayObj = new VideoPlayObj();
                    VideoPlayObj.VideoLineItem videoLineItem = new VideoPlayObj.VideoLineItem();
                    // cdnEncypt comes from the last setVideoContent run and is null if the detail
                    // was never parsed.
                    videoLineItem.setCdnEncypt(cdnEncypt);
                    videoPlayObj.setCdn_iv(AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_iv);
                    videoPlayObj.setCdn_key(AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_key);
                    videoLineItem.setAddress(url);
                    videoLineItem.setQuality(getString(R.string.standard_quility));
                    videoPlayObj.getMediaItem().add(videoLineItem);
                    // Clearing before adding leaves the replay object as the only entry, so
                    // playVideobj(0) plays it.
                    videoPlayer.getMediaObjs().clear();
                    videoPlayer.addMediaObjs(videoPlayObj);
                    videoPlayer.setAutoPlay(true);

                    if (videoPlayObj.getMediaItem().size() > 0) {
                        // Marks replay mode; the LIVE branch of handleItem sets it back to false.
                        videoPlayer.isLiveReplay = true;
                        videoPlayer.setBegin(true);
                        videoPlayer.playVideobj(0);
                    }
                } else {
                    ToastUtil.show(VideoLiveDetailActivity.this, R.string.getplaybackurlerror);
                }
            }
        }

        @Override
        public void fault(Object errormsg) {
            Log.d(TAG, "LivePlayBackUrlReciver fault");
            ToastUtil.show(VideoLiveDetailActivity.this, R.string.getplaybackurlerror);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Any tracked video and audio tasks are cleared before this activity registers itself, so
        // the list holds only this screen; finish clears it again.
        VideoAudioActivityRunningTask.clearAllVideoTask();
        VideoAudioActivityRunningTask.clearAllAudioTask();
        VideoAudioActivityRunningTask.VideoActivity.add(this);

        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Uri uri = intent.getData();
        // A deep link carries the article as query parameters; otherwise the catalog and article
        // come as Parcelable extras "catalog" and "data".
        if (uri != null) {
            // 完整的url信息
            String articleid = uri.getQueryParameter("articleid");
            String title = uri.getQueryParameter("title");
            String cname = uri.getQueryParameter("cname");
            uri.getQueryParameter("tag");
            catalogItem = new CatalogItem();
            catalogItem.setCatname(cname);
            articleItem = new ArticleItem();
            // The title is set before the id, so a non-numeric articleid such as "abc" makes
            // Long.valueOf throw, the error is swallowed, and the item keeps its title with the id
            // left unset.
            try {
                articleItem.setTitle(title);
                articleItem.setId(Long.valueOf(articleid));
            } catch (Exception e) {

            }
        } else {
            catalogItem = intent.getParcelableExtra("catalog");
            articleItem = intent.getParcelableExtra("data");
        }

        // These null guards let every later step dereference catalogItem and articleItem without
        // checks.
        if (catalogItem == null) {
            catalogItem = new CatalogItem();
        }

        if (articleItem == null) {
            articleItem = new ArticleItem();
        }

        if (articleItem != null) {
            readStatus();
            // The incoming show switch is saved here because success replaces articleItem and
            // reattaches this value before adding the components.
            mShowSwitch = articleItem.getmShowSwitch();
        }

        collectionVideo = Utility.findViewById(mRootView, R.id.collectionVideo);
        mRelateRootView = (LinearLayout) Utility.findViewById(mRootView, R.id.relateLayout);
        shareBtn = Utility.findViewById(mRootView, R.id.shareBtn);

        likeBadgeView = Utility.findViewById(mRootView, R.id.video_live_detail_LikeBadgeView);
        AppFactoryGlobalConfig.getAppServerConfigInfo(likeBadgeView.getContext()).getMainColor();
        //点赞按钮
        likeBadgeView.setNeedNewIcon(false);

        lemesaylinly = Utility.findViewById(mRootView, R.id.lemesaylinly);
        videoPlayer = Utility.findViewById(mRootView, R.id.videoPlayer);
        videoPlayer.hideButtonBack();
        videoPlayer.setNonWifiTipsMainColor(AppFactoryGlobalConfig.getAppServerConfigInfo(this).getMainColor());
        AppConfig appConfig = new AppConfig(this);
        isAutoPlay = appConfig.isAutoplay();

        videoPlayer.setAutoPlay(isAutoPlay);

        desSwitch = Utility.findViewById(mRootView, R.id.desSwitch);
        desSwitch.setVisibility(View.GONE);

        liveChannelName = (TextView) Utility.findViewById(mRootView, R.id.liveChannelName);
        channelDes = (TextView) Utility.findViewById(mRootView, R.id.channelDes);
        newsDetailInvoker = new NewsDetailInvoker(this);

        ViewGroup.LayoutParams lp = videoPlayer.getLayoutParams();
        // The height follows the screen width in a 16:9 ratio; for a width of 1080 px, 1080 /
        // 1.7777 = 607.5, which is truncated to 607.
        lp.height = (int) (getResources().getDisplayMetrics().widthPixels / 1.7777777777778F);
        videoPlayer.setLayoutParams(lp);

        if (isAutoPlay) {
            videoPlayer.showLoadingView();
        }

        // Anthology and programme controls start off; the full-screen listener turns programmes on
        // only when a guide list exists.
        videoPlayer.setControlanthologyEnable(false);
        videoPlayer.setControlProgrammeEnable(false);

        List<ShareItem> mItem = new VideoPlayerShareData().getShareItem(this);
        videoPlayer.setShareItemData(mItem);
        videoPlayer.setControlProgrammeAlarmEnable(false);//直播关闭闹钟
        // Full screen stays off until onPrepared turns it on, so it cannot be entered before the
        // stream is ready.
        videoPlayer.toggleFullScreenEnable(false);

        // The incoming title and summary show until the detail arrives; success then sets the
        // title again.
        liveChannelName.setText(articleItem.getTitle());
        liveChannelName.getPaint().setFakeBoldText(true);
        channelDes.setText(articleItem.getSummary());

        initShare();
        // With autoplay the audio services stop at once; otherwise they are stopped in onPrepared
        // when playback starts.
        if (isAutoPlay) {
            stopAuidoPlay();
        }
        // This must follow the creation of newsDetailInvoker and initShare, because the result
        // callback uses both the invoker's result and shareGridDataUtil.
        getVideoDetail();

        initBroad();

        // Likes show only when the article's tagsflag is 1 and the server config has an
        // other-function support value above zero; success runs the same test again on the fetched
        // article.
        boolean support = articleItem != null && articleItem.getTagsflag() == 1 && AppFactoryGlobalConfig.getAppServerConfigInfo(this).getOtherFunction() != null && AppFactoryGlobalConfig.getAppServerConfigInfo(this).getOtherFunction().getSupport() > 0;
        newsLikePresenter = new NewsLikePresenter(this, this);
        if (support) {
            newsLikePresenter.setIsSupport(articleItem.getIsSupport());
        } else {
            likeBadgeView.setVisibility(View.GONE);
        }

        // This must exist before any guide click, because the REPLAY branch of handleItem calls
        // the invoker.
        livePlayBackUrlReciver = new LivePlayBackUrlReciver();
        liveMediaPlayBackInvoker = new LiveMediaPlayBackInvoker(livePlayBackUrlReciver);

        letmeSaybnt = Utility.findViewById(mRootView, R.id.letmeSaybtn);
        letmeSaybnt.setVisibility(View.GONE);
        lemesaylinly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog gets articleItem at click time, so after success it holds the fetched
                // item rather than the incoming one.
                commentDialogFram.articleItem = articleItem;
                commentDialogFram.show(mRootView);
            }
        });

        commentsBadgeView = findViewById(R.id.badgeView_comments);
        commentsBadgeView.setBadgeTextBgColor(getResources().getDimensionPixelOffset(R.dimen.dimen8), Color.RED);
        // The badge starts from the incoming count; success hides the number when the fetched
        // count is zero.
        commentsBadgeView.setBadgeText("" + articleItem.getCommentCount());

        commentsBadgeView.setVisibility(View.VISIBLE);
        commentsBadgeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoCommentActivity();
            }
        });

        decideLetmeSayVisible();

        setNewsTitle();
        mTitlebar_MoreContainer.setVisibility(View.VISIBLE);
        // onResume calls checkCollection on this controller, so it must be built here before the
        // first resume.
        collectionController = new CollectionController(this, catalogItem, articleItem, this);

        // When paid content is unlocked, the paid video JSON goes through the same setVideoContent
        // parsing as the free video.
        videoPayUtil = new VideoPayUtil(this, catalogItem, videoPlayer,
                new PaidContentListener() {
                    @Override
                    public void onPaidContent(PaidMetas paidMetas) {
                        setVideoContent(paidMetas.getVideo());
                    }
                });

        onPageStart();
        showPageTransition();
        DisplayCutoutManager displayCutoutManager = new DisplayCutoutManager(this);
        displayCutoutManager.set(1);
    }

    protected void setNewsTitle() {

        // The base value picks the title: 0 uses the frame-type title, 1 the catalog name, 2 the
        // article title, and 3 an empty title; any other value leaves the title unchanged.
        int base = AppFactoryGlobalConfig.getAppServerConfigInfo(this).getBase();

        if (base == 0) {
            this.setFrameTypeTitle();
        } else if (base == 1) {
            this.setTitle(this.catalogItem != null ? this.catalogItem.getCatname() : "");
        } else if (base == 2) {
            this.setTitle((this.articleItem != null ? this.articleItem.getTitle() : ""));
        } else if (base == 3) {
            this.setTitle("");
        }
    }

    @Override
    protected void moreClicked() {
        super.moreClicked();
        ShareGridPopUtils.show(this, articleItem, catalogItem, true, false, mRootView);
    }

    /**
     * Sends ACTION_STOP to both the live and the on-demand audio services, then broadcasts
     * "HideAction" locally.
     */
    protected void stopAuidoPlay() {
        Intent intent = new Intent();
        intent.putExtra("Action", AbsAudioPlayService.ACTION_STOP);
        intent.setClass(this, AudioLivePlayService.class);
        startService(intent);

        Intent intent2 = new Intent();
        intent2.putExtra("Action", AbsAudioPlayService.ACTION_STOP);
        intent2.setClass(this, AudioVodPlayService.class);
        startService(intent2);

        Intent hideintent = new Intent();
        hideintent.setAction("HideAction");
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
        localBroadcastManager.sendBroadcast(hideintent);
    }

    /**
     * Two receivers are registered in different ways, local for "PlayAction" and system-wide for
     * power changes, and finish unregisters each through the same route.
     */
    protected void initBroad() {
        liveReplayBroadcast = new LiveReplayBroadcast();
        IntentFilter filter = new IntentFilter();
        filter.addAction("PlayAction");
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
        localBroadcastManager.registerReceiver(liveReplayBroadcast, filter);
        // The handle points back to this activity so replay broadcasts reach the LiveReplayHandle
        // methods; finish sets it to null before unregistering.
        liveReplayBroadcast.liveReplayHandle = this;

        powerStateReciver = new PowerStateReciver();
        IntentFilter filter2 = new IntentFilter();
        filter2.addAction(Intent.ACTION_POWER_CONNECTED);
        filter2.addAction(Intent.ACTION_POWER_DISCONNECTED);
        registerReceiver(powerStateReciver, filter2);
    }

    protected void initShare() {

        // For the tenant_jiangxi tenant only the button is hidden; its click listener is still
        // attached below.
        if (getResources().getString(R.string.tenantid).equals(this.getResources().getString(R.string.tenant_jiangxi))) {
            shareBtn.setVisibility(View.GONE);
        }

        shareGridDataUtil = new SBShareUtils();
        sharePopGridWindow = new SharePopGridWindow(this);
        sharePopGridWindow.setShareGirdListener(this);
        shareGridDataUtil.initBaseShareGridData(this);
        // Comment and Collection are taken out of the grid; this screen reaches them through the
        // comment badge and the collectionVideo button.
        shareGridDataUtil.removeGridItem(ShareGridDataUtil.Comment);
        shareGridDataUtil.removeGridItem(ShareGridDataUtil.Collection);

        sharePopGridWindow.setShareGridAdaptorData(shareGridDataUtil.BaseShareGridData);
        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if ("0".equals(articleItem.getIsComment())) {
                    shareGridDataUtil.removeGridItem(ShareGridDataUtil.Comment);
                }
                // Each click reloads like state and count from articleItem, so the grid reflects
                // likes made since it was last opened.
                shareGridDataUtil.initLike(ShareGridDataUtil.Likes, articleItem.getIsSupport(), articleItem.getSupportCount());
                sharePopGridWindow.setShareGridAdaptorData(shareGridDataUtil.BaseShareGridData);
                sharePopGridWindow.show(mRootView);
            }
        });

        collectionVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button stays disabled until the controller answers through
                // onCollectionStatus, onCollectionOk or onCollectionErr, which keeps repeated taps
                // from sending duplicate requests.
                collectionVideo.setEnabled(false);
                collectionController.collection();
            }
        });
    }

    /**
     * The same drawable is used for the normal and pressed states, so the button has no pressed
     * effect in either state.
     */
    protected void showCollectionBtnStatus(boolean isCollected) {

        if (isCollected) {
            Drawable drawable = getResources().getDrawable(R.drawable.common_collected);
            collectionVideo.normalImg = drawable;
            collectionVideo.pressImg = drawable;
            collectionVideo.updateEffDrawable();
        } else {
            Drawable drawable = getResources().getDrawable(R.drawable.common_un_collect);
            collectionVideo.normalImg = drawable;
            collectionVideo.pressImg = drawable;
            collectionVideo.updateEffDrawable();
        }
    }


    protected void intoLogin(Context context) {
        ToastUtil.show(context, R.string.please_login);
        LoginUtils.invokeLogin(context);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Dispatches by grid position, giving the helper the collection controller and the current
        // like presenter.
        ShareGridClickUtil.ShareGridClickHandle(collectionController,
                shareGridDataUtil,
                position,
                articleItem,
                catalogItem,
                VideoLiveDetailActivity.this,
                newsLikePresenter);
    }


    @Override
    public void onBackPressed() {

        // Back leaves full screen first; only a back press outside full screen finishes the
        // activity.
        if (videoPlayer != null && videoPlayer.isFullScreen()) {
            videoPlayer.toggleFullScreen();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (videoPlayer != null) {
            // When the last recorded power event was a connect, the player is only flagged as
            // hand-mode paused and keeps playing, and onResume then skips resume; in every other
            // case it is paused and resumed on return.
            if (Intent.ACTION_POWER_CONNECTED.equals(powerStateReciver.getState())) {
                videoPlayer.isHandModePause = true;
            } else {
                videoPlayer.isHandModePause = false;
                videoPlayer.pagePause = true;
                videoPlayer.pause();
            }
            // The state is cleared after each pause, so the next pause depends only on a power
            // event received after this one.
            powerStateReciver.setState(null);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (videoPlayer != null && !videoPlayer.isHandModePause) {
            videoPlayer.resume();
        }
        connectRongYun();

        // Collection and like status are fetched again on every resume, so changes made on other
        // screens show up here.
        collectionController.checkCollection();
        LikeRefreshUtils.getLikeStatus(this, articleItem.getId(), newsLikePresenter, 1, new View[]{likeBadgeView});
    }

    @Override
    public void finish() {

        // Cleanup runs in finish right after super.finish, so it takes place even before
        // onDestroy.
        super.finish();
        if (readStatusInvoker != null) {
            readStatusInvoker.destory();
        }

        readStatusInvoker = null;
        // Clears the video task list that onCreate registered this activity in.
        VideoAudioActivityRunningTask.VideoActivity.clear();

        if (videoPlayer != null) {
            videoPlayer.stop();
            videoPlayer.onUnregisterReceiver();
        }

        if (newsDetailInvoker != null) {
            newsDetailInvoker.destory();
        }

        newsDetailInvoker = null;

        if (liveReplayBroadcast != null) {
            liveReplayBroadcast.liveReplayHandle = null;
            LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
            localBroadcastManager.unregisterReceiver(liveReplayBroadcast);
        }

        liveReplayBroadcast = null;
        liveMediaPlayBackInvoker.destory();

        if (newsLikePresenter != null) {
            // success may have replaced the presenter, so only the current presenter's invoke is
            // destroyed here.
            newsLikePresenter.addLikeDataInvoke.destory();
        }

        if (commentDialogFram != null) {
            commentDialogFram.dismiss();
            commentDialogFram.destory();
        }
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, for example when finish runs twice; the exception is swallowed.
        try {
            unregisterReceiver(powerStateReciver);
        }catch (Exception e){

        }
    }



    @Override
    public int getStatusBarColor() {
        // The status bar turns transparent while the player is full screen and uses the default
        // color otherwise.
        if((videoPlayer != null) && videoPlayer.isFullScreen()){
            return Color.TRANSPARENT;
        }else {
            return super.getStatusBarColor();
        }
    }

    @Override
    public int getLayoutResID() {
        return R.layout.aappfactory_activity_videolive_detail;
    }

    protected void getVideoDetail() {
        // catId stays empty when there is no catalog; the id is sent as a decimal string.
        String catId = "";

        if (catalogItem != null) {
            catId = catalogItem.getCatid();
        }

        UserInfo userInfo = UserInfo.getUserInfo(getBaseContext());

        // The two invoker calls take their arguments in different orders: (id, catId, uid) when
        // logged in and (id, uid, catId) when not.
        if (userInfo.isLogin()) {
            newsDetailInvoker.getArticleByIdWithUid(articleItem.getId() + "", catId, userInfo.getUserid());
        } else {
            newsDetailInvoker.getArticleById(articleItem.getId() + "", userInfo.getUserid(), catId);
        }
    }

    /**
     * Called from success and again at the end of handleItem; each call installs new program,
     * player and share listener objects on the player.
     */
    protected void setVideoPlayerData() {
        videoPlayer.setOnProgramClickListener(new ProgramClickListener() {
            @Override
            public void onProgramClickListener(MediaProgramItem item, int groupPosition, int childPosition) {
                ProgramListItemX programListItemx = ((ProgramListItemX) item);

                // Items that are still coming soon are ignored, and nothing is marked in the live
                // list.
                if (ProgramListItem.GuideItemState.COMING_SOON == ProgramListItem.getItemState(programListItemx)) {
                    //即将播出 无法点击
                    return;
                }

                handleItem(programListItemx);

                /**
                 * 标记正在播放缩略图
                 */
                selectLiveTableChild(groupPosition, childPosition);
            }
        });
        videoPlayer.setOnPlayerListener(new VideoPlayerListenerImpl() {
            @Override
            public void onPrepared(int duration) {
                super.onPrepared(duration);
                // Audio is stopped and full screen enabled only once a stream is prepared.
                stopAuidoPlay();
                videoPlayer.toggleFullScreenEnable(true);
            }

            @Override
            public void ontoggleFullScreen(int w, boolean isportat) {
                super.ontoggleFullScreen(w, isportat);
                // The collection controller gets the player again on every toggle.
                collectionController.setVideoPlayer(videoPlayer);
                DisplayCutoutManager displayCutoutManager = new DisplayCutoutManager(VideoLiveDetailActivity.this);

                // When isportat is false the title bar comes back, the programme list is hidden
                // and Damu is turned off; the true branch hides the title bar and may enable both.
                if (!isportat) {

                    mTitileBar.setVisibility(View.VISIBLE);
                    videoPlayer.setControlProgrammeEnable(false);
                    videoPlayer.hideprogrammeList();
                    showCollectionBtnStatus(collectionController.isCollected());
                    videoPlayer.hideDamuViewSend();
                    videoPlayer.setDamuEnable(false);

                    if (displayCutoutManager.isCutoutScreen()) {
                        videoPlayer.setSystemUiVisibility(View.VISIBLE);
                    }

                } else {
                    mTitileBar.setVisibility(View.GONE);

                    // The programme list is offered only after getProgram has delivered at least
                    // one group.
                    if (allProgramList != null && allProgramList.size() > 0) {
                        videoPlayer.setControlProgrammeEnable(true);
                        videoPlayer.addProgramListItem(allProgramList);
                    }

                    if (displayCutoutManager.isCutoutScreen()) {
                        videoPlayer.setSystemUiVisibility(4357);
                    }

                    UserInfo userInfo = UserInfo.getUserInfo(VideoLiveDetailActivity.this);

                    // Damu is on only when all four hold: barrage flag 1, a logged-in user, a
                    // non-empty token, and a chat room id from success.
                    if (articleItem.getIsBarrage() == 1 && userInfo.isLogin() && !TextUtils.isEmpty(userInfo.getRongyunToken()) && !TextUtils.isEmpty(chatroomId)) {
                        videoPlayer.setDamuEnable(true);
                    } else {
                        videoPlayer.setDamuEnable(false);
                    }
                }
            }
        });

        videoPlayer.setShareOnItemClick(new VideoPlayerShareData().getShareItemClickListener(articleItem, this));
    }

    VideoPayUtil videoPayUtil;

    /**
     * Handles the article detail: it replaces articleItem, refreshes badges, likes and the pay
     * view, installs player listeners, and starts the live lines.
     */
    @Override
    public void success(ArticleItemReciver data) {
        if (data.state && data.articleItem != null) {
            articleItem = data.articleItem;
            UserRecommend.addItemKeyWord(articleItem, this);

            // When cancelSupport is 0, isSupport is forced to 0, so the like button always starts
            // unselected.
            if (AppFactoryGlobalConfig.getAppServerConfigInfo(this).cancelSupport == 0) {
                articleItem.setIsSupport(0);
            }

            // A zero comment count hides the badge number instead of showing "0".
            if (articleItem.getCommentCount() > 0) {
                commentsBadgeView.setBadgeText("" + articleItem.getCommentCount());
                commentsBadgeView.showBadgeText(true);
            } else {
                commentsBadgeView.showBadgeText(false);
            }

            boolean support2 = articleItem != null && articleItem.getTagsflag() == 1 &&
                    AppFactoryGlobalConfig.getAppServerConfigInfo(this).getOtherFunction() != null &&
                    AppFactoryGlobalConfig.getAppServerConfigInfo(this).getOtherFunction().getSupport() > 0;
            // A fresh presenter replaces the one from onCreate; later like actions, onResume and
            // finish all use this newer one.
            newsLikePresenter = new NewsLikePresenter(this, this);

            if (support2) {
                newsLikePresenter.setIsSupport(articleItem.getIsSupport());
                NewsLikePresenter.initLikes(newsLikePresenter.addLikeDataInvoke, likeBadgeView, likeBadgeView.getBadgeTextView(), articleItem, this);
                shareGridDataUtil.initLike(ShareGridDataUtil.Likes, articleItem.getIsSupport(), articleItem.getSupportCount());
            } else {
                likeBadgeView.setVisibility(View.GONE);
            }

            liveChannelName.setText(articleItem.getTitle());
            UserInfo userInfo = UserInfo.getUserInfo(this);

            // chatroomId is copied only when these conditions hold; otherwise it stays empty and
            // Damu stays off.
            if (articleItem.getIsBarrage() == 1 && userInfo.isLogin() && !TextUtils.isEmpty(userInfo.getRongyunToken())) {
                chatroomId = data.chatRoomId;
                userInfo.getRongyunToken();
            }

            // An article without a goods ID goes through showPaidView; one with a goods ID is
            // checked by judgeShowPayView.
            if (TextUtils.isEmpty(articleItem.getGoodsID())) {
                videoPayUtil.showPaidView();
            } else {
                videoPayUtil.judgeShowPayView(articleItem);
            }

            // Listeners are installed before setVideoContent starts playback, so onPrepared from
            // that start reaches them.
            setVideoPlayerData();

            videoPlayer.showVideoTitleInfo(articleItem.getTitle());
            setVideoContent(articleItem.getVideo());
        } else {
            // On a failed or empty result only the error view shows; the component list below is
            // still built from the existing articleItem.
            videoPlayer.setErrorViewVisible(View.VISIBLE);
        }

        Log.i(TAG, "addComponentList addComponentList");
        // This runs for both branches and reattaches the show switch saved in onCreate before the
        // related components are added.
        articleItem.mShowSwitch = mShowSwitch;
        NewsDetailComponentUtils.addComponentList(mRelateRootView, data.components, articleItem, this, getSupportFragmentManager(), 1, this);


        String isStudyContent;
        // Only the exact string "1" counts as study content; any other value, null included, sends
        // "0".
        if ("1".equals(articleItem.getMovie().getIsStudyContent())) {
            isStudyContent = "1";
        } else {
            isStudyContent = "0";
        }

        Addintegral.addintegral(this, 2, isStudyContent);
    }

    String cdnEncypt;
    /**
     * Holds the live quality lines from setVideoContent; the LIVE branch of handleItem puts it
     * back into the player.
     */
    VideoPlayObj videoPlayObj = new VideoPlayObj();

    /**
     * Expects JSON with "poster", "cdnConfigEncrypt" and an "ANDROID" array (or "android" for
     * tenant_jiangxi) of lines, each with "title", a stream address ("url", or "liveStream" for
     * that tenant) and "reviewUrl"; for lines "HD" with a url and "SD" with an empty url, only HD
     * becomes playable, but lineMap records the review URLs of both.
     */
    private void setVideoContent(String videoObject) {

        try {
            videoPlayer.isLive = true;
            JSONObject videoJsonObject = new JSONObject(videoObject);
            // Clearing first keeps a repeat call, such as the one for paid content, from adding
            // the same lines twice.
            videoPlayObj.getMediaItem().clear();
            videoPlayObj.setTitle(articleItem.getTitle());
            videoPlayObj.setVID(articleItem.getVid());
            String poster = videoJsonObject.optString("poster", "");
            videoPlayer.setPoster(poster);
            String tenantId = getResources().getString(R.string.tenantid);
            JSONArray lives = null;

            if (tenantId.equals(this.getResources().getString(R.string.tenant_jiangxi))) {
                lives = videoJsonObject.optJSONArray("android");
            } else {
                lives = videoJsonObject.optJSONArray("ANDROID");
            }

            cdnEncypt = videoJsonObject.optString("cdnConfigEncrypt");
            videoPlayObj.setCdn_iv(AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_iv);
            videoPlayObj.setCdn_key(AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_key);

            // When neither array key is present, lives is null and this loop throws, so the catch
            // shows the error view.
            for (int i = 0; i < lives.length(); i++) {
                JSONObject each = lives.optJSONObject(i);
                String quality = each.optString("title");
                String urladdress = null;

                if (tenantId.equals(this.getResources().getString(R.string.tenant_jiangxi))) {
                    urladdress = each.optString("liveStream");
                } else {
                    urladdress = each.optString("url");
                }

                // lineMap is keyed by quality title; a repeated title overwrites the earlier
                // review URL but keeps its original position, since a LinkedHashMap keeps
                // insertion order on reinsertion.
                lineMap.put(quality, each.optString("reviewUrl"));
                VideoPlayObj.VideoLineItem videoLineItem = new VideoPlayObj.VideoLineItem();
                videoLineItem.setAddress(urladdress);
                videoLineItem.setQuality(quality);
                videoLineItem.setCdnEncypt(cdnEncypt);

                // Lines with an empty address are not playable and are dropped, though their
                // review URL is already in lineMap.
                if (!TextUtils.isEmpty(videoLineItem.getAddress())) {
                    videoPlayObj.getMediaItem().add(videoLineItem);
                }
            }

            videoPlayer.getMediaObjs().clear();
            videoPlayer.addMediaObjs(videoPlayObj);

            // Only the first line plays automatically; with no playable line the player is left
            // without a source.
            if (videoPlayObj.getMediaItem().size() > 0) {
                videoPlayer.playVideobj(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "" + e.getMessage());
            videoPlayer.setErrorViewVisible(View.VISIBLE);
        }
    }

    /**
     * Quality title mapped to review URL, in insertion order; handleItem builds replay requests
     * from the first entry.
     */
    Map<String, String> lineMap = new LinkedHashMap<String, String>();

    /**
     * Share clicks that arrive through the annotation are dispatched by the item's label rather
     * than by position, and no like presenter is passed.
     */
    @ShareComponent.AdapterViewItemClicked
    public void onItemClick(AdapterView<?> parent, View view, int position, long id, ShareGridItem shareGridItem) {

        Log.i(TAG, "@ShareComponent.AdapterViewItemClicked onItemClick" + parent + "view " + view + "position " + position + "id " + id);
        ShareGridClickUtil.ShareGridClickHandle(shareGridItem.label, articleItem, catalogItem, this, null);

    }

    @Override
    public void fault(Object errormsg) {
        videoPlayer.setErrorViewVisible(View.VISIBLE);
    }


    protected void connectRongYun() {
        UserInfo userInfo = UserInfo.getUserInfo(this);

        if (userInfo.isLogin()) {
            userInfo.getRongyunToken();
        }
    }

    /**
     * All three collection callbacks enable the button again; only status and success update the
     * icon, and an error leaves the icon as it was.
     */
    @Override
    public void onCollectionStatus(boolean collected) {
        collectionVideo.setEnabled(true);
        showCollectionBtnStatus(collected);
    }

    @Override
    public void onCollectionOk(boolean collected, String msg) {
        collectionVideo.setEnabled(true);
        showCollectionBtnStatus(collected);
    }

    @Override
    public void onCollectionErr(String msg) {
        collectionVideo.setEnabled(true);
    }

    /**
     * One map per guide group, each holding a single group key mapped to that group's converted
     * items; getProgram rebuilds it.
     */
    ArrayList<HashMap<String, List<? extends MediaProgramItem>>> allProgramList;
    ComponentLiveListFragment fragment;

    protected void selectLiveTableChild(int groupPosition, int childPosition) {
        // The fragment is looked up on first use and cached for later selections.
        if (fragment == null) fragment = (ComponentLiveListFragment) getSupportFragmentManager().findFragmentById(R.id.liveListContent);
        fragment.selectLiveTableChild(groupPosition, childPosition);
    }

    //节目表的回调
    @Override
    public void handleItem(ProgramListItem programListItem) {

        // The player is stopped before the item's state is checked, so an item that is neither
        // REPLAY nor LIVE leaves the player stopped with nothing new queued.
        try {
            videoPlayer.setErrorViewVisible(View.GONE);
            videoPlayer.stop();
            videoPlayer.setAutoPlay(true);
            // With an empty lineMap the REPLAY loop never runs, no replay URL is requested, and
            // the stopped player stays idle.
            Iterator it = lineMap.entrySet().iterator();

            // The break at the end of the loop body means only the first lineMap entry's review
            // URL is used for a replay request.
            if (ProgramListItem.GuideItemState.REPLAY == ProgramListItem.getItemState(programListItem)) {
                VideoPlayObj videoPlayObj = new VideoPlayObj();

                while (it.hasNext()) {
                    Map.Entry<String, String> each = (Map.Entry) it.next();
                    String key = each.getKey();
                    String value = each.getValue();
                    // A start or end time that fails to parse throws inside the try, and the catch
                    // below shows the error view.
                    Date startTime = DateParse.parseDate(programListItem.getStarttime(), null);
                    Date endTime = DateParse.parseDate(programListItem.getEndtime(), null);
                    long startime = startTime.getTime();
                    long endTimes = endTime.getTime();
                    // The CDN auth code is built from the stored cdnEncypt and the server key and
                    // iv; a null mode sends an empty code.
                    AuthMode mode=URLAuth.EncrptMode(cdnEncypt, AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_key, AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_iv);
                    String cdnAuth = mode != null ? mode.getCode() : "";
                    // Start and end are sent as epoch milliseconds; the response comes back to
                    // LivePlayBackUrlReciver.
                    liveMediaPlayBackInvoker.getLiveUrlPlayBackUrl(value, cdnAuth, startime, endTimes);

                    break;
                }
            } else if (ProgramListItem.GuideItemState.LIVE == ProgramListItem.getItemState(programListItem)) {
                // Going back to live puts the saved live lines into the player and clears the
                // replay flag set by the replay receiver.
                videoPlayer.getMediaObjs().clear();
                videoPlayer.isLiveReplay = false;
                videoPlayer.addMediaObjs(videoPlayObj);

                if (videoPlayObj.getMediaItem().size() > 0) {
                    videoPlayer.setBegin(true);
                    videoPlayer.playVideobj(0);
                }
            }

            // Listeners are installed again after every guide switch.
            setVideoPlayerData();
        } catch (Exception e) {
            e.printStackTrace();
            videoPlayer.setErrorViewVisible(View.VISIBLE);
        }
    }

    @Override
    public void getProgram(List<Map<String, List<ProgramListItem>>> programlist) {
        // Each call replaces the whole list, so the guide shown in full screen is always the
        // latest one delivered.
        allProgramList = new ArrayList<>();

        if (videoPlayObj.getMediaItem().size() > 0) {
            VideoPlayObj.VideoLineItem item = videoPlayObj.getMediaItem().get(0);
            item.getAddress();
        }

        for (int i = 0; i < programlist.size(); i++) {
            Map<String, List<ProgramListItem>> map = programlist.get(i);
            // Only the first key of each map is read; an empty map makes next() throw
            // NoSuchElementException.
            String mapKey = map.keySet().iterator().next();

            List<ProgramListItem> programListItems = map.get(mapKey);
            List<MediaProgramItem> programListItemX = new ArrayList<>();

            // A null item list for a group produces an empty group instead of being skipped.
            for (int j = 0; programListItems != null && j < programListItems.size(); j++) {
                ProgramListItem programListItem = programListItems.get(j);
                ProgramListItemX programListItem1 = new ProgramListItemX();
                programListItem1.parse(programListItem);
                programListItemX.add(programListItem1);
            }

            HashMap<String, List<? extends MediaProgramItem>> newMap = new LinkedHashMap<String, List<? extends MediaProgramItem>>();
            newMap.put(mapKey, programListItemX);
            allProgramList.add(newMap);
        }
    }

    @Override
    public void updateLikesSuccess(AddLikeDataInvoke.AddLikeDataReciver addLikeDataReciver) {
        try {
            // The current count is read back from the badge text; text that is not a number, such
            // as an empty string, throws NumberFormatException, and the catch leaves everything
            // unchanged.
            int likeCount = Integer.parseInt(likeBadgeView.getBadgeTextView().getText().toString());

            // A selected badge means the article is already liked, so this response belongs to an
            // unlike.
            if (!likeBadgeView.isSelected()) {
                if (addLikeDataReciver.state) {
                    likeCount++;
                    likeBadgeView.setBadgeText(String.valueOf(likeCount));
                    ToastUtil.show(likeBadgeView.getContext(), R.string.dianzan_true);

                    // For example, badge "5", unselected, success: the count becomes 6; when
                    // cancelSupport is 0 the badge stays unselected, so the next tap is another
                    // like rather than an unlike.
                    if (AppFactoryGlobalConfig.getAppServerConfigInfo(this).cancelSupport == 0) {
                        likeBadgeView.setSelected(false);
                        articleItem.setIsSupport(0);
                    } else {
                        likeBadgeView.setSelected(true);
                        articleItem.setIsSupport(1);
                    }
                } else {
                    updateLikesFault(null);
                    return;
                }
            } else {
                if (addLikeDataReciver.state) {
                    likeCount--;
                    likeBadgeView.setBadgeText(String.valueOf(likeCount));
                    ToastUtil.show(likeBadgeView.getContext(), R.string.dianzan_fase);
                    likeBadgeView.setSelected(false);
                    articleItem.setIsSupport(0);
                } else {
                    updateLikesFault(null);
                    return;
                }
            }

            // A count of zero or below hides the badge number.
            if (likeCount <= 0) {
                likeBadgeView.showBadgeText(false);
            } else {
                likeBadgeView.showBadgeText(true);
            }

            articleItem.setSupportCount(likeCount);
            // The presenter is told the new support state, so its next request matches the badge.
            newsLikePresenter.setIsSupport(articleItem.getIsSupport());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateLikesFault(Object errormsg) {
        // The failure toast depends on the selection: an unlike failure when selected, a like
        // failure otherwise.
        if (likeBadgeView.isSelected()) {
            ToastUtil.show(likeBadgeView.getContext(), R.string.cancel_dianzan_fase);
        } else {
            ToastUtil.show(likeBadgeView.getContext(), R.string.dianzan_fail);
        }
    }

    @Override
    public void updateLikesNum(int count) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a result for this request code that carries buyVip true runs the pay check again
        // for the current article.
        if (requestCode == 12135) {
            if (data != null) {
                if (data.getBooleanExtra("buyVip", false)) {
                    videoPayUtil.judgeShowPayView(articleItem);
                }
            }
        }

        // Every result is passed on to the share control, whatever its request code.
        SocialShareControl.onActivityResult(requestCode, resultCode, data);
    }

    public void gotoCommentActivity() {
        Intent intent = new Intent();
        intent.putExtra("data", articleItem);
        intent.setClass(this, XCommentActivity.class);
        startActivity(intent);
    }


    public void decideLetmeSayVisible() {

        // Comments are off when isComment is "0"; otherwise the entry shows only when the server
        // config's is_member value is above zero.
        String openComment = articleItem.getIsComment();
        if ("0".equals(openComment)) {
            lemesaylinly.setVisibility(View.GONE);
        } else {
            if (AppFactoryGlobalConfig.getAppServerConfigInfo(this).getIs_member() > 0) {
                lemesaylinly.setVisibility(View.VISIBLE);
            } else {
                lemesaylinly.setVisibility(View.GONE);
            }
        }
    }

    public void readStatus() {
        int type = 1;

        // Analytics records the read with the server's virtualIncrement on success and with an
        // increment of 1 on failure.
        readStatusInvoker = new ReadStatusInvoker(new DataInvokeCallBack<ReadDataReciver>() {
            @Override
            public void success(ReadDataReciver data) {
                AnalysisUtils.readsAnalysis(getApplicationContext(), articleItem,
                        data.virtualIncrement);
            }

            @Override
            public void fault(Object msg) {
                AnalysisUtils.readsAnalysis(getApplicationContext(), articleItem, 1L);
            }
        });
        readStatusInvoker.readStatistics(articleItem.getId() + "", type);
        // A behavior read record is sent along with each read statistics request.
        pushBehavior();
    }

    protected void pushBehavior() {
        new BehaviorInvoker(null).readStatistics(this, articleItem.getId());
    }

    @Override
    protected void onStart() {
        super.onStart();

        // The readEnter here and the readExit in onStop send the same article fields, so each
        // visible period is bracketed.
        if (articleItem != null) {
            UserInfo userInfo = UserInfo.getUserInfo(this);
            AcquisitionManager.getInstance().readEnter(userInfo,
                    articleItem.getId() + "",
                    DomainUtil.getDomain(articleItem.getUrl()),
                    articleItem.getUrl(),
                    articleItem.getTitle(),
                    articleItem.getContent());
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        if (articleItem != null) {
            UserInfo userInfo = UserInfo.getUserInfo(this);
            AcquisitionManager.getInstance().readExit(userInfo,
                    articleItem.getId() + "",
                    DomainUtil.getDomain(articleItem.getUrl()),
                    articleItem.getUrl(),
                    articleItem.getTitle(),
                    articleItem.getContent());
        }
    }
}
