/*
 * Plays the videos of one album: an AlbumFragment lists the album's items, and clicking one stops
 * the player, sends read statistics and asks NewsDetailInvoker for the article, whose reply in
 * success() builds the play lines and starts playback. Resume positions are kept as
 * VideoPlayHistory text in each item's read record through CollectionUtils. saveViewHistory and
 * addViewHistory write that record, and deleteHistoryPosition resets its time to 0. A position
 * found when a detail arrives goes into seekTime, and onPrepared later seeks to it. Ad replies
 * share one callback whose type field routes them: a type-1 reply leads to a type-3 request, and a
 * type-3 reply leads to a detail fetch.
 */
package com.fenralia.app.newsmodule.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.torvarex.collect.AcquisitionManager;
import com.fenralia.app.appfactory.cache.AppConfig;
import com.fenralia.app.assembly.util.DateParse;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.cloud.ijkplayersdk.obj.AdItem;
import com.fenralia.app.cloud.ijkplayersdk.untils.Tools;
import com.fenralia.app.cloud.ijkplayersdk.video.VideoPlayer;
import com.fenralia.app.cloud.ijkplayersdk.video.inter.AdCliclkListenter;
import com.fenralia.app.model.activity.BaseBackActivity;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.ArticleItemReciver;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.model.news.ReadDataReciver;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.addnewslike.p.NewsLikePresenter;
import com.fenralia.app.newsmodule.fragment.album.AlbumFragment;
import com.fenralia.app.newsmodule.interfaces.AlbumClickCall;
import com.fenralia.app.newsmodule.model.VideoPlayHistory;
import com.fenralia.app.newsmodule.model.VideoPlayObj;
import com.fenralia.app.newsmodule.model.VideoPlayerListenerImpl;
import com.fenralia.app.newsmodule.service.AbsAudioPlayService;
import com.fenralia.app.newsmodule.service.AudioLivePlayService;
import com.fenralia.app.newsmodule.service.AudioVodPlayService;
import com.fenralia.app.newsmodule.utils.AdDataInvoker;
import com.fenralia.app.newsmodule.utils.Addintegral;
import com.fenralia.app.newsmodule.utils.BehaviorInvoker;
import com.fenralia.app.newsmodule.utils.CollectionUtils;
import com.fenralia.app.newsmodule.utils.DomainUtil;
import com.fenralia.app.newsmodule.utils.NewsDetailInvoker;
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils;
import com.fenralia.app.newsmodule.utils.ReadStatusInvoker;
import com.fenralia.app.newsmodule.utils.ShareGridPopUtils;
import com.fenralia.app.newsmodule.utils.ToastUtil;
import com.fenralia.app.newsmodule.utils.VideoAddressGet;
import com.fenralia.app.newsmodule.utils.VideoAudioActivityRunningTask;
import com.fenralia.app.newsmodule.utils.VideoPlayerShareData;
import com.fenralia.app.reslib.analysis.AnalysisUtils;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.user.model.UserInfo;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 视频专辑播放界面
 */
public class AlbumPlayActivity extends BaseBackActivity implements DataInvokeCallBack<ArticleItemReciver> {
    /**
     * One callback object serves every ad request, so its type field decides how the reply that
     * comes back is handled.
     */
    protected VideoAdDataCallBack videoAdDataCallBack;

    protected ArticleItem articleItem;
    protected VideoPlayer videoPlayer;

    protected View backBtn;
    protected View bottomCommentLayout;
    protected NewsDetailInvoker newsDetailInvoker;
    protected AdDataInvoker adDataInvoker;
    protected AlbumFragment fragment;
    protected boolean isAutoPlay;
    /**
     * Saved position in milliseconds that onPrepared should seek to. Zero means play from the
     * start.
     */
    protected long seekTime = 0;
    protected NewsLikePresenter newsLikePresenter;
    public AlbumClickCall call;
    /**
     * True from onPause until onResume. The delayed seek and pause runnables read it to avoid
     * showing toasts or playing while the page is hidden.
     */
    protected boolean isOutView = false;
    /**
     * navigate comes from the "catalog" extra and catalogItem from the "data" extra. Only
     * catalogItem is required, because initBaseViews and addViewHistory read its id without a null
     * check.
     */
    protected CatalogItem navigate;
    protected CatalogItem catalogItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The invokers are built before super.onCreate, so they already exist if the base class
        // calls back into this activity during its own setup.
        videoAdDataCallBack = new VideoAdDataCallBack();
        adDataInvoker = new AdDataInvoker(videoAdDataCallBack);
        newsDetailInvoker = new NewsDetailInvoker(this);
        //先停止所有音频任务
        VideoAudioActivityRunningTask.clearAllAudioTask();
        // The player and view setup come after the base-class setup because they look views up
        // through mRootView.
        super.onCreate(savedInstanceState);
        initvideoPlayer();
        initBaseViews();

        setNewsTitle();
        mTitlebar_MoreContainer.setVisibility(View.VISIBLE);
        showPageTransition();
    }

    @Override
    protected void moreClicked() {
        super.moreClicked();
        // Sharing uses the current articleItem, which stays null until an item has been clicked
        // and loaded.
        ShareGridPopUtils.show(this,articleItem,navigate,true,false,mRootView);
    }

    protected void initBaseViews() {
        navigate = getIntent().getParcelableExtra("catalog");
        catalogItem = getIntent().getParcelableExtra("data");
        // Each album item click swaps the playing item: it stops the current video, replaces
        // articleItem, reports the read, then fetches the new detail. Playback restarts when
        // success() receives that detail.
        call = new AlbumClickCall() {
            @Override
            public void clickItem(Parcelable item) {
                // A null click changes nothing, and the current video keeps playing.
                if (item == null) {
                    return;
                }
                AlbumPlayActivity.this.videoPlayer.stop();
                AlbumPlayActivity.this.articleItem = (ArticleItem) item;
                if (AlbumPlayActivity.this.articleItem != null) {
                    readStatus();
                }
                AlbumPlayActivity.this.getVideoDetail();

            }
        };
        // The fragment gets the album's catalog id and name as its "id" and "title" arguments.
        fragment = new AlbumFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", catalogItem.getCatid());
        bundle.putString("title", catalogItem.getCatname());
        fragment.setArguments(bundle);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.listContentInfo, fragment);
        transaction.show(fragment);
        // The commit runs at once rather than being queued, so the fragment exists when onCreate
        // continues. The state-loss variant also lets it run after state has been saved.
        transaction.commitNowAllowingStateLoss();
    }

    protected void setNewsTitle() {
        // The server's base value picks the title source. 0 uses the frame-type title, 1 the
        // navigate catalog name, 2 the album name and 3 an empty title. Any other value leaves the
        // title unchanged.
        int base = AppFactoryGlobalConfig.getAppServerConfigInfo(this).getBase();
        if (base == 0) {
            setFrameTypeTitle();
        } else if (base == 1) {
            setTitle(navigate != null ? navigate.getCatname() : "");
        } else if (base == 2) {
            setTitle(catalogItem != null ? catalogItem.getCatname() : "");
        } else if (base == 3) {
            setTitle("");
        }
    }

    protected void initvideoPlayer() {
        AppConfig appConfig = new AppConfig(this);
        // Autoplay is read once here and applied to the player each time a detail arrives.
        isAutoPlay = appConfig.isAutoplay();
        videoPlayer = (VideoPlayer) Utility.findViewById(mRootView, R.id.albumPlayer);
        videoPlayer.hideButtonBack();
        videoPlayer.setNonWifiTipsMainColor(AppFactoryGlobalConfig.getAppServerConfigInfo(this).getMainColor());
        videoPlayer.setDamuEnable(false);
        videoPlayer.stop();
        backBtn = Utility.findViewById(mRootView, R.id.backBtn);
        // This button only leaves full screen and does nothing in the normal layout.
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoPlayer != null && videoPlayer.isFullScreen()) {
                    videoPlayer.toggleFullScreen();
                }
            }
        });
        ViewGroup.LayoutParams layoutParams = videoPlayer.getLayoutParams();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Sets a 16:9 player height from the screen width. For example, 1080 px wide gives 1080 /
        // 1.7777778 = 607.49…, which is truncated to 607 px.
        layoutParams.height = (int) (((float) dm.widthPixels) / 1.7777778F);
        videoPlayer.setLayoutParams(layoutParams);
        videoPlayer.showLoadingView();
        videoPlayer.setControlanthologyEnable(false);
        videoPlayer.setControlProgrammeEnable(false);

        videoPlayer.setShareItemData(new VideoPlayerShareData().getShareItem(this));
        // A tapped video ad opens its URL as a plain article titled with the ad title string,
        // using open type 4.
        videoPlayer.setAdCliclkListenter(new AdCliclkListenter() {
            @Override
            public void OnAdCliclkListenter(String url, boolean isVertical, AdItem adItem) {
                Log.d(TAG, "adclick:" + url);

                ArticleItem article = new ArticleItem();
                article.setLinkNews(false);
                article.setUrl(url);
                article.setTitle(AlbumPlayActivity.this.getString(R.string.adtitile));
                NewsItemClickUtils.OpenItemNewsHandle(AlbumPlayActivity.this, 4, article, null, 0, false, false);
            }
        });
        // Audio started elsewhere is stopped so it does not overlap the video.
        stopAuidoPlay();
    }

    /**
     * Sends the stop action to both the live and on-demand audio services.
     */
    protected void stopAuidoPlay() {
        Intent mIntent = new Intent();
        mIntent.putExtra("Action", AbsAudioPlayService.ACTION_STOP);
        mIntent.setClass(this, AudioLivePlayService.class);
        startService(mIntent);

        Intent intent = new Intent();
        intent.putExtra("Action", AbsAudioPlayService.ACTION_STOP);
        intent.setClass(this, AudioVodPlayService.class);
        startService(intent);

        Intent playintent = new Intent();
        // The local "HideAction" broadcast goes to any in-app receiver registered for it.
        playintent.setAction("HideAction");
        LocalBroadcastManager.getInstance(this).sendBroadcast(playintent);

    }

    protected void getVideoDetail() {

        // An empty catalog id is sent when no navigate extra was given.
        String catalogid = navigate != null ? navigate.getCatid() : "";
        UserInfo userInfo = UserInfo.getUserInfo(getBaseContext());
        if (userInfo.isLogin()) {
            // The two invoker methods take the catalog id and user id in different argument
            // positions, and each call matches its own signature.
            newsDetailInvoker.getArticleByIdWithUid(String.valueOf(("") + articleItem.getId()), catalogid, userInfo.getUserid());
        } else {
            newsDetailInvoker.getArticleById(String.valueOf(("") + articleItem.getId()), userInfo.getUserid(), catalogid);
        }

    }

    protected void getVideoAd4(int type) {
        // type must be set before the request, because the shared callback reads it only when the
        // reply arrives. A newer request overwrites the value for replies still pending.
        videoAdDataCallBack.type = type;
        adDataInvoker.getVideoAd(("") + articleItem.getCatalogId(), AppFactoryGlobalConfig.getAppServerConfigInfo(this).getAd_host(), AlbumPlayActivity.this.getString(R.string.tenantid), type);
    }

    @Override
    public void onBackPressed() {
        boolean isConsume = false;
        // In full screen, back only exits full screen. The activity closes only from the normal
        // layout.
        if (videoPlayer != null) {
            if (videoPlayer.isFullScreen()) {
                videoPlayer.toggleFullScreen();
                isConsume = true;
            }
        }
        if (isConsume == true) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        // Set before the base call so that delayed runnables already see the page as hidden.
        isOutView = true;
        super.onPause();
        // History is skipped when the activity is finishing, because finish() saves it itself.
        if (videoPlayer != null && !isFinish) {
            saveViewHistory();
            // pagePause is set before pausing so the player can tell a pause caused by leaving the
            // page from a user pause.
            videoPlayer.pagePause = true;
            videoPlayer.pause();
        }
    }

    @Override
    protected void onResume() {
        isOutView = false;
        super.onResume();
        if (videoPlayer != null) {
            videoPlayer.resume();
            videoPlayer.adResume();
        }

    }

    @Override
    public void finish() {
        // After finishing, the read-status, detail, ad and like invokers are released. The history
        // is saved once more before the player is stopped and its receivers are unregistered.
        super.finish();
        if (readStatusInvoker != null) {
            readStatusInvoker.destory();
        }
        readStatusInvoker = null;
        if (videoPlayer != null) {
            saveViewHistory();
            videoPlayer.stop();
            videoPlayer.onUnregisterReceiver();
        }
        if (newsDetailInvoker != null) {
            newsDetailInvoker.destory();
        }
        if (adDataInvoker != null) {
            adDataInvoker.destory();
        }
        if (newsLikePresenter != null) {
            newsLikePresenter.addLikeDataInvoke.destory();
        }

    }

    @Override
    public int getStatusBarColor() {
        // The status bar is transparent while the video fills the screen.
        if (videoPlayer != null && videoPlayer.isFullScreen()) {
            return Color.TRANSPARENT;
        }
        return super.getStatusBarColor();
    }


    @Override
    public int getLayoutResID() {
        return R.layout.activity_album_play;
    }

    class VideoAdDataCallBack implements DataInvokeCallBack<AdDataInvoker.AdDataReciver> {
        public int type;

        @Override
        public void success(AdDataInvoker.AdDataReciver adDataReciver) {
            Log.d(TAG, "ad success");
            switch (type) {
                // Case 1 resets the start ads. Full screen is allowed only when start ads exist,
                // and a type-3 request follows either way.
                case 1:
                    videoPlayer.clearAdStartItem();
                    if (adDataReciver.adList != null && adDataReciver.adList.size() > 0) {
                        videoPlayer.addAdstartItem(adDataReciver.adList);
                        videoPlayer.setAdStartTotalTime();
                        videoPlayer.toggleFullScreenEnable(true);
                    } else {
                        videoPlayer.toggleFullScreenEnable(false);
                    }
                    getVideoAd4(3);//广告数据成功，请求片尾广告

                    break;
                case 2:
                    // Only the first pause ad is shown, and it is marked closable.
                    if (adDataReciver.adList != null && adDataReciver.adList.size() > 0) {
                        AdDataInvoker.AdDataReciver.AdvItemX item = adDataReciver.adList.get(0);
                        item.setCanClose(true);
                        videoPlayer.showAdPausevertiseView(item);//暂停广告
                    }
                    break;
                case 3:
                    // End ads are cleared first so the previous item's ads do not carry over. The
                    // video detail is then fetched.
                    videoPlayer.clearAdEndItem();  //重新设置片尾广告
                    if (adDataReciver.adList != null && adDataReciver.adList.size() > 0) {
                        videoPlayer.addAdEndItem(adDataReciver.adList);
                        videoPlayer.setAdEndTotalTime();
                    }
                    getVideoDetail();

                    break;

            }

        }

        @Override
        public void fault(Object errormsg) {
            Log.d(TAG, "ad fault");
            // Failure handling follows the success chain: type 1 still moves on to type 3, and
            // type 3 still fetches the detail. Other types are ignored.
            switch (type) {
                case 1:
                    videoPlayer.toggleFullScreenEnable(false);
                    getVideoAd4(3);

                    break;
                case 3:
                    getVideoDetail();
                    break;

            }
        }
    }

    /**
     * A new listener is installed each time a detail arrives. Several of its callbacks read
     * articleItem and seekTime at the moment they fire.
     */
    public void setvideoPlayerData() {
        videoPlayer.setOnPlayerListener(new VideoPlayerListenerImpl() {
            @Override
            public void onpause(int id) {
                super.onpause(id);
                // A pause ad is requested only for items flagged as advertisement-bearing (value
                // 1).
                if (articleItem.getIsAdvertisement() == 1) {
                    getVideoAd4(2);
                }
            }

            @Override
            public void ontoggleFullScreen(int id, boolean isfullScreen) {
                super.ontoggleFullScreen(id, isfullScreen);
                if (isfullScreen) {
                    mTitileBar.setVisibility(View.GONE);
                } else {
                    mTitileBar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void oncomplete(int id) {
                super.oncomplete(id);
                // On completion and on stop, the saved position goes back to 0 unless the activity
                // is finishing, in which case finish() has already saved the history.
                seekTime = 0;
                //播放完重置播放时间设置为0
                if (!isFinish) {
                    deleteHistoryPosition();
                }
            }

            @Override
            public void onstop(int id) {
                super.onstop(id);
                if (!isFinish) {
                    //关闭播放器时重置播放时间设置为0
                    deleteHistoryPosition();
                }
            }

            @Override
            public void onPrepared(int id) {
                super.onPrepared(id);
                // Full screen is enabled again once the video is ready, which overrides the state
                // the type-1 ad reply left.
                videoPlayer.toggleFullScreenEnable(true);
                try {
                    // prop4 is read as three colon-separated fields multiplied by 3600, 60 and 1.
                    // For example "01:02:03" gives 3600 + 120 + 3 = 3723. A bad or missing prop4
                    // leaves the configured duration unset.
                    String[] timeString = articleItem.getProp4().split(":");
                    int width = Integer.valueOf(("") + timeString[0]);
                    int height = Integer.valueOf(("") + timeString[1]);
                    int length = Integer.valueOf(("") + timeString[2]);
                    int total = width * 60 * 60 + height * 60 + length;
                    if (total > 0) {
                        videoPlayer.setConfigDuration(total);
                    }
                } catch (Exception e) {
                }
                // The seek waits one second after prepare.
                if (seekTime > 0) {
                    videoPlayer.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // A saved time at or past the duration is dropped, and playback starts
                            // from the beginning.
                            if (seekTime >= videoPlayer.getDuration()) {  //如果拖动时间大于等于视频时长，则不处理，直接播放
                                return;
                            }
                            videoPlayer.seek(seekTime);  //跳转到指定时间播放
                            //Toast信息提示
                            String tips = getResources().getString(R.string.seek_last_position_tips) + Tools.convertTimeFormat((int) seekTime);
                            // seekTime is cleared after the seek so a later prepare does not seek
                            // again. The toast appears only while the page is visible.
                            seekTime = 0;
                            if (!isOutView) {
                                ToastUtil.show(AlbumPlayActivity.this, tips, Gravity.CENTER);
                            }
                        }
                    }, 1000);
                } else if (isOutView) {
                    // When prepare finishes while the page is hidden and there is no seek, a
                    // delayed pause is scheduled.
                    stopShareBgPlayBug();
                }
            }

            @Override
            public void onSeekComplete(int id) {
                super.onSeekComplete(id);

                // A seek that completes while hidden schedules the same delayed pause.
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
    }

    /**
     * The pause runs 500 ms later, and only if the page is still hidden by then, so returning to
     * the page quickly cancels it.
     */
    protected final void stopShareBgPlayBug() {
        //此处是为了解决跳转到系统分享后视频在不可见状态下依然在播放的问题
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
        // The "" concatenation turns a null extendField into the text "null". That text is not
        // empty, so the branch still runs and parse decides.
        String extendField = ("") + articleItem.extendField;
        if (!TextUtils.isEmpty(extendField)) {
            VideoPlayHistory obj = VideoPlayHistory.parse(extendField);
            if (obj == null) {
                obj = new VideoPlayHistory();
                obj.date = DateParse.getNowDate(null);
            }
            obj.time = 0;
            articleItem.extendField = obj;
        }
        // The read record is written even when extendField was empty and left unchanged.
        CollectionUtils.addReadRecord(this, articleItem);

    }

    public void saveViewHistory() {
        if (videoPlayer != null) {
            if (videoPlayer.isComplete()) { //如果播放完成，则播放进度记为0
                deleteHistoryPosition();
            } else {
                // Only positions strictly inside the video are saved. A position of 0, or one
                // equal to the duration, writes nothing.
                if (videoPlayer.getcurrentPlayPosition() > 0 && videoPlayer.getcurrentPlayPosition() < videoPlayer.getDuration()) {
                    addViewHistory(videoPlayer.getcurrentPlayPosition());
                }
            }
        }
    }

    protected void addViewHistory(long time) {
        CollectionUtils.ReadNewsItem item = CollectionUtils.getReadItem(this, articleItem);
        VideoPlayHistory obj = null;
        // The earlier history is taken from the stored read record rather than from articleItem,
        // so the previously saved time is kept.
        if (item != null) {
            ArticleItem itemTmp = ArticleItem.parse(item.newsContent);
            obj = VideoPlayHistory.parse("" + itemTmp.extendField);
        }
        if (obj == null) {
            obj = new VideoPlayHistory();
        }
        obj.date = DateParse.getNowDate(null);
        // A time of 0 keeps the stored time. For example, a stored time of 120000 with a call of
        // addViewHistory(0) still records 120000, with today's date.
        if (time > 0) {
            obj.time = time;
        }
        articleItem.extendField = obj.toString();
        // The record is tied to the album's catalog id as its parent.
        articleItem.setParentId(catalogItem.getCatid());
        CollectionUtils.addReadRecord(this, articleItem);
    }

    /** The JSON of the item's lines: its video (an audio album plays its audio). */
    protected String media() {
        return articleItem.getVideo();
    }

    @Override
    public void success(ArticleItemReciver articleItemReciver) {
        // A reply counts only if both its state flag and its article are present. Anything else
        // shows the error view.
        if (articleItemReciver.state && articleItemReciver.articleItem != null) {
            articleItem = articleItemReciver.articleItem;
            if (fragment != null) {
                // The fragment is handed the loaded item.
                fragment.item = articleItem;
            }
            videoPlayer.setErrorViewVisible(View.GONE);

            videoPlayer.setAutoPlay(isAutoPlay);

            setvideoPlayerData();
            if (articleItem.getTitle() != null) {
                videoPlayer.showVideoTitleInfo(articleItem.getTitle());
            }

            try {
                JSONObject jsonObject = new JSONObject(media());
                String poster = jsonObject.optString("poster", "");
                videoPlayer.setPoster(poster);
                // The media JSON gives the poster and the address list. Each address entry becomes
                // one line, with its url as the address and its title as the quality label.
                JSONArray videoArray = VideoAddressGet.getAddress(jsonObject);

                VideoPlayObj obj = new VideoPlayObj();
                obj.setTitle(articleItem.getTitle());
                obj.setVID(articleItem.getVid());
                String cdnConfigEncrypt = jsonObject.optString("cdnConfigEncrypt");
                // The CDN iv and key come from the global configuration. The cdnConfigEncrypt
                // value from the media JSON is attached to every line.
                obj.setCdn_iv(AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_iv);
                obj.setCdn_key(AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_key);
                for (int i = 0; videoArray != null && i < videoArray.length(); i++) {
                    JSONObject lineJson = videoArray.optJSONObject(i);
                    VideoPlayObj.VideoLineItem lineItem = new VideoPlayObj.VideoLineItem();
                    lineItem.setAddress(lineJson.optString("url"));
                    lineItem.setQuality(lineJson.optString("title"));//取title
                    lineItem.setCdnEncypt(cdnConfigEncrypt);
                    obj.getMediaItem().add(lineItem);
                }
                // Media objects are cleared first so only this item's lines are in the player.
                videoPlayer.getMediaObjs().clear();
                videoPlayer.addMediaObjs(obj);
                CollectionUtils.ReadNewsItem item = CollectionUtils.getReadItem(this, articleItem);
                // With no lines, nothing plays and no history is written.
                if (obj.getMediaItem().size() > 0) {
                    if (item != null) {
                        ArticleItem itemTmp = ArticleItem.parse(item.newsContent);
                        VideoPlayHistory obj1 = VideoPlayHistory.parse("" + itemTmp.extendField);
                        videoPlayer.playVideobj(0);
                        if (obj1 != null && obj1.time > 0) {
                            // seekTime is set from the stored time and the record is refreshed.
                            // onPrepared later compares seekTime with the duration before seeking.
                            addViewHistory(seekTime = obj1.time);//处理播放历史时间是否小于总时长 小则跳转到上次观看时间，否则从头开始播放
                        } else {
                            addViewHistory(0);
                            seekTime = 0;
                        }
                    } else {
                        seekTime = 0;
                        videoPlayer.playVideobj(0);//播放第一组的第一个清晰度
                        addViewHistory(0);//新的专辑需要添加一条没听过的节目-拖动进度
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
                Log.e(TAG, "" + e.getMessage());
                videoPlayer.setErrorViewVisible(View.VISIBLE);
            }
        } else {
            videoPlayer.setErrorViewVisible(View.VISIBLE);
        }
        // Points are added whether or not the detail loaded, using the current articleItem's study
        // flag: "1" if it equals "1", otherwise "0".
        Addintegral.addintegral(this, 2, "1".equals(articleItem.getMovie().getIsStudyContent()) ? "1" : "0");
    }

    @Override
    public void fault(Object errormsg) {
        videoPlayer.setErrorViewVisible(View.VISIBLE);

    }

    /**
     * Replaced on each item click. finish() destroys only the latest one.
     */
    ReadStatusInvoker readStatusInvoker;

    public void readStatus() {
        readStatusInvoker = new ReadStatusInvoker(new DataInvokeCallBack<ReadDataReciver>() {
            @Override
            public void success(ReadDataReciver o) {
                // A successful reply reports its virtualIncrement. A failed one reports a fixed
                // increment of 1.
                AnalysisUtils.readsAnalysis(getApplicationContext(), articleItem, o.virtualIncrement);

            }

            @Override
            public void fault(Object errormsg) {
                AnalysisUtils.readsAnalysis(getApplicationContext(), articleItem, 1L);

            }
        });
        readStatusInvoker.readStatistics("" + articleItem.getId(), 1);
        pushBehavior();
    }


    protected void pushBehavior() {
        // The behaviour report for the same item is sent alongside the read count.
        new BehaviorInvoker(null).readStatistics(this, articleItem.getId());
    }

    @Override protected void onStart() {
        super.onStart();
        UserInfo user = UserInfo.getUserInfo(this);
        // Entry is recorded only once an item has been loaded. The first onStart, before any
        // click, sends nothing.
        if (articleItem != null) AcquisitionManager.getInstance().
                readEnter(user, "" + articleItem.getId(), DomainUtil.getDomain(articleItem.getUrl()),
                        articleItem.getUrl(), articleItem.getTitle(), articleItem.getContent());
    }

    @Override protected void onStop() {
        super.onStop();
        UserInfo user = UserInfo.getUserInfo(this);
        // The exit event mirrors the entry event in onStart, using the item current at stop time.
        if (articleItem != null) AcquisitionManager.getInstance().
                readExit(user, "" + articleItem.getId(), DomainUtil.getDomain(articleItem.getUrl()),
                        articleItem.getUrl(), articleItem.getTitle(), articleItem.getContent());
    }

}
