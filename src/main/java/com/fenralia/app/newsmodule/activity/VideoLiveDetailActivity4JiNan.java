/*
 * Shows a live video article and plays its stream, with a program schedule, comments,
 * recommendations, collection, sharing and likes around the player. The article comes from
 * deep-link query parameters or from intent extras. NewsDetailInvoker then fetches the full
 * record, and success() builds the playlist from the article's video JSON and starts playback.
 * While building the playlist, setVideoContent fills the shared fields videoPlayObj, lineMap and
 * cdnEncypt. handleItem later reads them when a schedule item from LiveProgramTableFragment is
 * picked: live items replay videoPlayObj, and replay items request a time-shifted URL that
 * LivePlayBackUrlReciver receives. finish releases the invokers, the player and the local
 * broadcast receiver.
 */
package com.fenralia.app.newsmodule.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.fenralia.app.appfactory.cache.AppConfig;
import com.fenralia.app.appfactory.cache.UserRecommend;
import com.fenralia.app.assembly.interfaces.LoadNetworkBack;
import com.fenralia.app.assembly.util.DateParse;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.assembly.views.BadgeView;
import com.fenralia.app.assembly.views.ImageButtonX;
import com.fenralia.app.assembly.views.XRefreashListView;
import com.fenralia.app.assembly.widget.EmbedGridView;
import com.fenralia.app.cloud.ijkplayersdk.auth.AuthMode;
import com.fenralia.app.cloud.ijkplayersdk.auth.URLAuth;
import com.fenralia.app.cloud.ijkplayersdk.obj.MediaProgramItem;
import com.fenralia.app.cloud.ijkplayersdk.video.VideoPlayer;
import com.fenralia.app.cloud.ijkplayersdk.video.inter.ProgramClickListener;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.ArticleItemReciver;
import com.fenralia.app.model.news.BaseMessageReciver;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.model.news.ProgramListItem;
import com.fenralia.app.model.news.ReadDataReciver;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.comment.x.XCommentActivity;
import com.fenralia.app.newsmodule.adaptor.video.live.LiveJinanRecomdAdapter;
import com.fenralia.app.newsmodule.addnewslike.m.AddLikeDataInvoke;
import com.fenralia.app.newsmodule.addnewslike.p.NewsLikePresenter;
import com.fenralia.app.newsmodule.addnewslike.v.ILikesNumUpdate;
import com.fenralia.app.newsmodule.broadcast.LiveReplayBroadcast;
import com.fenralia.app.newsmodule.fragment.video.live.LiveProgramTableFragment;
import com.fenralia.app.newsmodule.model.ProgramListItemX;
import com.fenralia.app.newsmodule.model.VideoPlayObj;
import com.fenralia.app.newsmodule.model.VideoPlayerListenerImpl;
import com.fenralia.app.newsmodule.pay.PaidContentListener;
import com.fenralia.app.newsmodule.pay.PaidMetas;
import com.fenralia.app.newsmodule.pay.VideoPayUtil;
import com.fenralia.app.newsmodule.service.AbsAudioPlayService;
import com.fenralia.app.newsmodule.service.AudioLivePlayService;
import com.fenralia.app.newsmodule.service.AudioVodPlayService;
import com.fenralia.app.newsmodule.utils.Addintegral;
import com.fenralia.app.newsmodule.utils.AppfacBuyEnableUtils;
import com.fenralia.app.newsmodule.utils.BehaviorInvoker;
import com.fenralia.app.newsmodule.utils.CollectionController;
import com.fenralia.app.newsmodule.utils.LiveMediaPlayBackInvoker;
import com.fenralia.app.newsmodule.utils.LoginUtils;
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
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The activity is its own callback in several roles: the share grid listener (set in initShare),
 * the replay broadcast handle, the article-detail callback passed to NewsDetailInvoker, the
 * schedule source for the fragment, the like presenter's view and the collection status listener.
 */
public class VideoLiveDetailActivity4JiNan extends HandleDataCollectActivity implements AdapterView.OnItemClickListener,
        LiveReplayBroadcast.LiveReplayHandle, DataInvokeCallBack<ArticleItemReciver>, LiveProgramTableFragment.GetProgramData, ILikesNumUpdate, CollectionController.CollectStatusListener {
    /**
     * Built by getProgram as one single-key map per schedule group, mapping the group title to
     * converted items. It is handed to the player only when entering full screen.
     */
    ArrayList<HashMap<String, List<? extends MediaProgramItem>>> allProgramList;
    protected TextView liveChannelName;
    protected TextView channelDes;
    protected ImageButtonX collectionVideo, shareBtn, vido_likes;
    protected boolean isAutoPlay;
    protected VideoPlayer videoPlayer;
    /**
     * Maps quality title to that line's reviewUrl in insertion order. handleItem uses the first
     * entry's value as the base URL for replays. A later setVideoContent overwrites entries that
     * have the same title.
     */
    Map<String, String> lineMap = new LinkedHashMap<>();
    /**
     * The live line set. setVideoContent rebuilds it, and handleItem puts it back into the player
     * for LIVE items.
     */
    VideoPlayObj videoPlayObj = new VideoPlayObj();
    /**
     * Read from "cdnConfigEncrypt" in the video JSON. It is attached to every live line and passed
     * to URLAuth.EncrptMode when a replay is requested.
     */
    String cdnEncypt;
    LiveProgramTableFragment fragment;
    /**
     * Stays empty unless success() sees barrage enabled for a logged-in user with a token.
     * Full-screen barrage needs it to be non-empty.
     */
    String chatroomId = "";
    protected View desSwitch;
    VideoPayUtil videoPayUtil;
    NewsDetailInvoker newsDetailInvoker;
    ReadStatusInvoker readStatusInvoker;
    LiveMediaPlayBackInvoker liveMediaPlayBackInvoker;
    LivePlayBackUrlReciver livePlayBackUrlReciver;
    protected SharePopGridWindow sharePopGridWindow;
    protected ShareGridDataUtil shareGridDataUtil;

    CatalogItem catalogItem;


    View                      mLiveContent;
    private XRefreashListView mListContent;
    private ImageButton       mBtn_collect;
    private ImageButton       mBtn_share;
    private ImageView         mImge_bill;
    private TextView          mTx_titles;
    private TextView          mTx_description;
    private View              mV0;
    private TextView          mTx_positive_title;
    private EmbedGridView     mEmbedGridView;

    /**
     * Shared by reference with mLiveJinanRecomdAdapter. getRecomdData appends to it, so the
     * adapter only needs notifyDataSetChanged.
     */
    public ArrayList<ArticleItem> mArticleItems = new ArrayList<>();
    private NewsLikePresenter newsLikePresenter;
    TextView mComment;
    private CollectionController collectionController;
    BadgeView badgeView;
    RelativeLayout mCommendFlag;
    /**
     * Replaced together with mArticleItems in getRecomdData. A recommendation grid click looks up
     * the same position in this list.
     */
    public ArrayList<CatalogItem> mCatalogItem;

    LiveJinanRecomdAdapter mLiveJinanRecomdAdapter;

    /**
     * Builds the scrolling header with title, poster, description and the recommendation grid, and
     * wires its buttons. It relies on mRootView from the superclass, so it runs after
     * super.onCreate. The collect and share handlers use collectionController and the share
     * window, which are created later in onCreate but before any click can arrive.
     */
    private void initNewLiveView() {
        mLiveJinanRecomdAdapter = new LiveJinanRecomdAdapter();
        mLiveJinanRecomdAdapter.setData(mArticleItems);
        // Inflated without a parent, so the list supplies its layout params when the view is added
        // as a header.
        mLiveContent = LayoutInflater.from(this).inflate(R.layout.view_video_jinan_content, null);
        mListContent = Utility.findViewById(mRootView, R.id.list_container);
        badgeView = Utility.findViewById(mRootView, R.id.badgeView_comments);
        badgeView.setVisibility(View.VISIBLE);
        Utility.findViewById(mRootView, R.id.letmeSaybtn).setVisibility(View.GONE);
        mComment = Utility.findViewById(mRootView, R.id.letmeSay);

        // No data adapter is set, so the inflated content scrolls as the list's header.
        // Pull-to-load and pull-to-refresh are turned off below.
        mListContent.addHeaderView(mLiveContent);
        mListContent.setAdapter(null);
        mCommendFlag = Utility.findViewById(mRootView, R.id.com_flag);
        mBtn_collect = mLiveContent.findViewById(R.id.btn_collect);
        mBtn_share = mLiveContent.findViewById(R.id.btn_share);
        mImge_bill = mLiveContent.findViewById(R.id.imge_bill);
        mTx_titles = mLiveContent.findViewById(R.id.tx_titles);
        mTx_description = mLiveContent.findViewById(R.id.tx_description);
        mV0 = mLiveContent.findViewById(R.id.v0);
        mTx_positive_title = mLiveContent.findViewById(R.id.tx_positive_title);
        mEmbedGridView = mLiveContent.findViewById(R.id.grid_recomd);
        mEmbedGridView.setAdapter(mLiveJinanRecomdAdapter);
        mBtn_collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collectionController.collection();
            }
        });
        mBtn_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Articles that disallow comments lose the Comment entry before the grid is shown.
                if ("0".equals(articleItem.getIsComment())) //  不允许发表言论。
                {
                    shareGridDataUtil.removeGridItem(ShareGridDataUtil.Comment);
                }
                sharePopGridWindow.setShareGridAdaptorData(shareGridDataUtil.BaseShareGridData);
                // Refreshes the like entry from the current article, so counts from the detail
                // response are shown.
                shareGridDataUtil.initLike(ShareGridDataUtil.Likes, articleItem.getIsSupport(), articleItem.getSupportCount());
                sharePopGridWindow.show(mRootView);
            }
        });
        mListContent.setPullLoadEnable(false);
        mListContent.setPullRefreshEnable(false);
        mEmbedGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid adapter shows mArticleItems, while the click opens the CatalogItem at
                // the same index in mCatalogItem. Both lists come from the same response.
                CatalogItem catalogItemd = mCatalogItem.get(position);
                NewsItemClickUtils.OpenItemNewsHandle(VideoLiveDetailActivity4JiNan.this, catalogItemd.getCatalogStyle(), catalogItemd, catalogItem);
            }
        });
        badgeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent();
                // XCommentActivity receives the current article parcel under "data".
                mIntent.putExtra("data", articleItem);
                mIntent.setClass(VideoLiveDetailActivity4JiNan.this, XCommentActivity.class);
                startActivity(mIntent);
            }
        });
        mComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog gets the current article on every show, because success() replaces
                // articleItem after the view is built.
                commentDialogFram.articleItem = articleItem;
                commentDialogFram.show(mRootView);
            }
        });
    }

    private void buildData() {
        mTx_titles.setText(articleItem.getTitle());
        mTx_description.setText(articleItem.getSummary());
        ImageLoader.getInstance().displayImage(articleItem.getLogo(), mImge_bill);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Empties the video and audio task lists before registering this activity as the running
        // video activity.
        VideoAudioActivityRunningTask.clearAllVideoTask();
        VideoAudioActivityRunningTask.clearAllAudioTask();
        VideoAudioActivityRunningTask.VideoActivity.add(this);
        super.onCreate(savedInstanceState);
        // Deep-link path. The article is built from query parameters, and ISPUSH_TAG is set on the
        // intent. The title is set before the id, so it survives when Long.valueOf throws on a
        // missing or non-numeric articleid, which the empty catch swallows.
        Uri data = getIntent().getData();
        if (data != null) {
            String articleid = data.getQueryParameter("articleid");
            String title = data.getQueryParameter("title");
            String cname = data.getQueryParameter("cname");
            String tag = data.getQueryParameter("tag");
            getIntent().putExtra("ISPUSH_TAG", true);
            catalogItem = new CatalogItem();
            catalogItem.setCatname(cname);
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
        // Falls back to empty objects so the getters called during setup never run on null.
        if (catalogItem == null)
            catalogItem = new CatalogItem();
        if (articleItem == null) {
            articleItem = new ArticleItem();
        }
        if (articleItem != null) {
            // Read statistics are sent with the id known now, before the detail request returns.
            readStatus();
        }

        initNewLiveView();
        collectionVideo = Utility.findViewById(mRootView, R.id.collectionVideo);
        shareBtn = Utility.findViewById(mRootView, R.id.shareBtn);
        vido_likes = Utility.findViewById(mRootView, R.id.vido_likes);
        vido_likes.setVisibility(View.GONE);
        videoPlayer = Utility.findViewById(mRootView, R.id.videoPlayer);

        videoPlayer.setNonWifiTipsMainColor(AppFactoryGlobalConfig.getAppServerConfigInfo(this).getMainColor());

        AppConfig appConfig = new AppConfig(this);
        isAutoPlay = appConfig.isAutoplay();
        videoPlayer.setAutoPlay(isAutoPlay);
        desSwitch = Utility.findViewById(mRootView, R.id.desSwitch);
        desSwitch.setVisibility(View.GONE);
        liveChannelName = Utility.findViewById(mRootView, R.id.liveChannelName);
        channelDes = Utility.findViewById(mRootView, R.id.channelDes);


        newsDetailInvoker = new NewsDetailInvoker(this);


        ViewGroup.LayoutParams layoutParams = videoPlayer.getLayoutParams();
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // For a screen 1080 pixels wide: 1080 / 1.7777… = 607.5, and the int cast truncates it to
        // 607.
        layoutParams.height = (int) (metrics.widthPixels / 1.7777777777777777f);//按16:9由宽度计算高度
        videoPlayer.setLayoutParams(layoutParams);
        videoPlayer.showLoadingView();
        // Anthology, programme list, alarm and full screen start disabled. onPrepared turns full
        // screen on once a stream is ready, and full-screen toggling turns the programme list on.
        videoPlayer.setControlanthologyEnable(false);
        videoPlayer.setControlProgrammeEnable(false);
        videoPlayer.setShareItemData(new VideoPlayerShareData().getShareItem(this));
        videoPlayer.setControlProgrammeAlarmEnable(false);
        videoPlayer.toggleFullScreenEnable(false);

        liveChannelName.setText(articleItem.getTitle());
        liveChannelName.getPaint().setFakeBoldText(true);
        channelDes.setText(articleItem.getSummary());

        initShare();

        // With autoplay on, audio is stopped at once. Otherwise onPrepared stops it when playback
        // actually starts.
        if (isAutoPlay) {
            stopAuidoPlay();
        }

        // Asynchronous. The answer arrives in success() or fault(), because this activity was
        // passed to NewsDetailInvoker as its callback.
        getVideoDetail();


        initBroad();
        // Uses the comment count carried in with the article. The badge text is shown only when
        // that count is above zero.
        badgeView.setBadgeText(articleItem.getCommentCount() + "");
        if (articleItem.getCommentCount() > 0) {
            badgeView.showBadgeText(true);
        } else {
            badgeView.showBadgeText(false);
        }
        newsLikePresenter = new NewsLikePresenter(VideoLiveDetailActivity4JiNan.this, this);

        // The receiver must exist before the invoker is built, since the invoker delivers replay
        // URLs to it.
        livePlayBackUrlReciver = new LivePlayBackUrlReciver();
        liveMediaPlayBackInvoker = new LiveMediaPlayBackInvoker(livePlayBackUrlReciver);

        buildData();
        getRecomdData();
        setNewsTitle();
        videoPlayer.hideButtonBack();
        mTitlebar_MoreContainer.setVisibility(View.VISIBLE);
        // Created near the end of onCreate. Its first use, checkCollection in onResume, follows
        // onCreate in the lifecycle.
        collectionController = new CollectionController(this, catalogItem, articleItem, this);
        // When paid content is unlocked, its video JSON is played through the same setVideoContent
        // path as a normal article.
        videoPayUtil = new VideoPayUtil(this, catalogItem, videoPlayer, new PaidContentListener() {
            @Override
            public void onPaidContent(PaidMetas paidMetas) {
                setVideoContent(paidMetas.getVideo());
            }
        });
        AppfacBuyEnableUtils.refresh(this, false);
        onPageStart();
        showPageTransition();
    }


    /**
     * The server's base value selects the title: 0 uses the frame type title, 1 the catalog name,
     * 2 the article title and 3 an empty title. Any other value leaves the title unchanged.
     */
    protected void setNewsTitle() {
        int base = AppFactoryGlobalConfig.getAppServerConfigInfo(this).getBase();

        if (base == 0) {
            setFrameTypeTitle();
        } else {
            if (base == 1) {
                setTitle(catalogItem != null ? catalogItem.getCatname() : "");
            } else if (base == 2) {
                setTitle(articleItem != null ? articleItem.getTitle() : "");
            } else if (base == 3) {
                setTitle("");
            }
        }
    }


    @Override
    protected void moreClicked() {
        super.moreClicked();
        ShareGridPopUtils.show(this, articleItem, catalogItem, true, false, mRootView);
    }


    /**
     * Sends ACTION_STOP to both the live and the on-demand audio service, then broadcasts
     * "HideAction" locally. It runs on autoplay and again on every onPrepared.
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

        Intent intent3 = new Intent();
        intent3.setAction("HideAction");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent3);

    }


    protected LiveReplayBroadcast liveReplayBroadcast;

    /**
     * Listens locally for "PlayAction" and routes it to this activity through liveReplayHandle.
     * finish clears the handle and unregisters the receiver.
     */
    protected void initBroad() {


        liveReplayBroadcast = new LiveReplayBroadcast();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("PlayAction");
        LocalBroadcastManager.getInstance(this).registerReceiver(liveReplayBroadcast, intentFilter);
        liveReplayBroadcast.liveReplayHandle = this;
    }

    /**
     * Builds the share grid from SBShareUtils with the Comment and Collection entries removed.
     * This activity is the grid's listener, so taps reach onItemClick. It runs after shareBtn and
     * collectionVideo are looked up in onCreate.
     */
    protected void initShare() {
        shareGridDataUtil = new SBShareUtils();
        sharePopGridWindow = new SharePopGridWindow(this);
        sharePopGridWindow.setShareGirdListener(this);
        shareGridDataUtil.initBaseShareGridData(this);
        shareGridDataUtil.removeGridItem(ShareGridDataUtil.Comment);
        shareGridDataUtil.removeGridItem(ShareGridDataUtil.Collection);
        sharePopGridWindow.setShareGridAdaptorData(shareGridDataUtil.BaseShareGridData);
        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("0".equals(articleItem.getIsComment())) //  不允许发表言论。
                {
                    shareGridDataUtil.removeGridItem(ShareGridDataUtil.Comment);
                }
                sharePopGridWindow.setShareGridAdaptorData(shareGridDataUtil.BaseShareGridData);
                sharePopGridWindow.show(mRootView);
            }
        });
        collectionVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button stays disabled until one of the three collection callbacks re-enables
                // it, so taps cannot stack while a request is pending.
                collectionVideo.setEnabled(false);
                collectionController.collection();
            }
        });
    }

    /**
     * Only the header's collect button changes icon. collectionVideo is just re-enabled by the
     * callbacks.
     */
    protected void showCollectionBtnStatus(boolean collected) {
        if (collected) {
            mBtn_collect.setImageResource(R.drawable.common_collected);
        } else {
            mBtn_collect.setImageResource(R.drawable.common_un_collect);

        }
    }

    protected void intoLogin(Context mContext) {
        ToastUtil.show(mContext, R.string.please_login);
        LoginUtils.invokeLogin(mContext);
    }

    /**
     * 分享栏 点击监听
     *
     * @param parent   ViewGroup
     * @param view     View
     * @param position int
     * @param id       long
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The share-grid position is resolved by ShareGridClickUtil against the same
        // shareGridDataUtil whose items the window shows.
        ShareGridClickUtil.ShareGridClickHandle(collectionController, shareGridDataUtil, position, articleItem, catalogItem, this, newsLikePresenter);
    }

    @Override
    public void onBackPressed() {
        // 当全屏时，按返回会先恢复竖屏
        if (videoPlayer != null && videoPlayer.isFullScreen()) {
            videoPlayer.toggleFullScreen();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (videoPlayer != null) {
            // pagePause is set before pause() so the player can tell that the page is paused and
            // not the user.
            videoPlayer.pagePause = true;
            videoPlayer.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (videoPlayer != null) {
            videoPlayer.resume();
        }
        connectRongYun();
        // Re-checks the collection state on every resume. The result arrives in
        // onCollectionStatus.
        collectionController.checkCollection();
    }

    /**
     * Cleanup runs in finish, after super.finish. VideoActivity.clear empties the whole task list,
     * not only this entry. liveMediaPlayBackInvoker is released without a null check because
     * onCreate always creates it.
     */
    @Override
    public void finish() {
        super.finish();

        if (readStatusInvoker != null) {
            readStatusInvoker.destory();
        }
        readStatusInvoker = null;
        VideoAudioActivityRunningTask.VideoActivity.clear();
        if (videoPlayer != null) {
            videoPlayer.stop();
            videoPlayer.onUnregisterReceiver();
        }
        if (commentDialogFram != null) {
            commentDialogFram.dismiss();
            commentDialogFram.destory();
        }

        if (newsDetailInvoker != null)
            newsDetailInvoker.destory();
        newsDetailInvoker = null;
        if (liveReplayBroadcast != null) {
            liveReplayBroadcast.liveReplayHandle = null;
            LocalBroadcastManager.getInstance(this).unregisterReceiver(liveReplayBroadcast);
        }
        liveReplayBroadcast = null;
        liveMediaPlayBackInvoker.destory();

        if (newsLikePresenter != null) {
            newsLikePresenter.addLikeDataInvoke.destory();
        }
    }

    @Override
    public int getStatusBarColor() {
        //手机状态栏颜色设置（沉浸状态栏时起作用）
        if (videoPlayer != null && videoPlayer.isFullScreen()) {
            // In full screen the status bar color is 0. Otherwise the superclass value is used.
            return 0;
        }
        return super.getStatusBarColor();
    }

    @Override
    public int getLayoutResID() {
        return R.layout.aappfactory_activity_jinan_live_detail;
    }

    /**
     * Requests page 1 with 20 items for the article id known at onCreate. The results are
     * appended, and failures and other data are ignored.
     */
    private void getRecomdData() {
        DataInvokeUtil.getArticleById(
                articleItem.getId() + "",
                UserInfo.getUserInfo(this).getUserid(),
                null,
                1,
                20,
                new LoadNetworkBack<ArticleItemReciver>() {

                    @Override
                    public void Suceess(ArticleItemReciver state) {

                        if (state.mArticleItems != null) {
                            mArticleItems.addAll(state.mArticleItems);
                            mCatalogItem = state.mCatalogItem;
                            mLiveJinanRecomdAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void Failure(Object e) {

                    }

                    @Override
                    public void otherData(String s) {

                    }
                },
                new ArticleItemReciver()
        );
    }

    /**
     * The catalog id is an empty string when no catalog is known.
     */
    protected void getVideoDetail() {
        String catid = "";
        if (catalogItem != null)
            catid = catalogItem.getCatid();
        newsDetailInvoker.getArticleById("" + articleItem.getId(), UserInfo.getUserInfo(this).getUserid(), catid);
    }

    /**
     * Reinstalls the program-click, player and share listeners. It runs after every successful
     * detail response and after every handleItem.
     */
    protected void setVideoPlayerData() {


        videoPlayer.setOnProgramClickListener(new ProgramClickListener() {
            @Override
            public void onProgramClickListener(MediaProgramItem mediaProgramItem
                    , int groupPosition, int subPosition) {
                // Items in allProgramList are built as ProgramListItemX in getProgram, so the cast
                // holds for lists the player got from there.
                ProgramListItemX programListItem = (ProgramListItemX) mediaProgramItem;
                if (ProgramListItem.GuideItemState.COMING_SOON == ProgramListItem.getItemState(programListItem)) {
                    //未播出
                    return;
                }
                // Plays the item, then moves the fragment's table selection to the same group and
                // child so the two lists stay in step.
                handleItem(programListItem);
                selectLiveTableChild(groupPosition, subPosition);
            }
        });
        videoPlayer.setOnPlayerListener(new VideoPlayerListenerImpl() {
            @Override
            public void onPrepared(int playType) {
                super.onPrepared(playType);
                stopAuidoPlay();
                // Full screen becomes available only after a stream is prepared.
                videoPlayer.toggleFullScreenEnable(true);
            }

            @Override
            public void ontoggleFullScreen(int screenOritation, boolean isFullScreen) {
                super.ontoggleFullScreen(screenOritation, isFullScreen);
                if (isFullScreen) {
                    mTitileBar.setVisibility(View.GONE);
                } else {
                    mTitileBar.setVisibility(View.VISIBLE);
                }
                // The controller gets the player on every toggle, before the collect button state
                // is read back in portrait.
                collectionController.setVideoPlayer(videoPlayer);
                if (!isFullScreen) {
                    videoPlayer.setControlProgrammeEnable(false);
                    videoPlayer.hideprogrammeList();
                    showCollectionBtnStatus(collectionController.isCollected());
                    videoPlayer.hideDamuViewSend();
                    videoPlayer.setDamuEnable(false);
                    mCommendFlag.setVisibility(View.VISIBLE);
                } else {
                    mCommendFlag.setVisibility(View.GONE);
                    // The programme list is enabled only in full screen, and only when getProgram
                    // produced at least one group.
                    if (allProgramList != null && allProgramList.size() > 0) {
                        videoPlayer.setControlProgrammeEnable(true);
                        videoPlayer.addProgramListItem(allProgramList);
                    }
                    UserInfo userInfo = UserInfo.getUserInfo(VideoLiveDetailActivity4JiNan.this);
                    // Barrage requires all four conditions: the article's isBarrage is 1, the user
                    // is logged in, the user has a token, and chatroomId is non-empty.
                    if (articleItem.getIsBarrage() == 1 && userInfo.isLogin() && (!TextUtils.isEmpty(userInfo.getRongyunToken())) && !TextUtils.isEmpty(chatroomId)) {
                        videoPlayer.setDamuEnable(true);
                    } else {
                        videoPlayer.setDamuEnable(false);
                    }
                }
            }
        });
        VideoPlayerShareData videoPlayerShareData = new VideoPlayerShareData();
        videoPlayer.setShareOnItemClick(videoPlayerShareData.getShareItemClickListener(articleItem, this));
    }

    /**
     * Installs a fresh schedule fragment with the current article under "data".
     * commitNowAllowingStateLoss runs at once and does not throw after state is saved. success()
     * calls this each time it succeeds.
     */
    private void initfragment() {
        fragment = new LiveProgramTableFragment();
        fragment.programGetHandle = this;

        Bundle bundle = new Bundle();
        bundle.putParcelable("data", articleItem);
        fragment.setArguments(bundle);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.liveListContent, fragment);
        transaction.show(fragment);
        transaction.commitNowAllowingStateLoss();
    }

    @Override
    public void success(ArticleItemReciver mArticleItemReciver) {
        // A response counts only with state true and a non-null article. Otherwise the player
        // shows its error view.
        if (mArticleItemReciver.state && mArticleItemReciver.articleItem != null) {
            articleItem = mArticleItemReciver.articleItem;
            UserRecommend.addItemKeyWord(articleItem, this);
            initfragment();
            int jTrue = AppFactoryGlobalConfig.getAppServerConfigInfo(this).cancelSupport;
            if (jTrue == 0) {//不开启赞功能，将isSupport设置为0
                // With cancelSupport at 0, isSupport is forced to 0 before initLike reads it.
                articleItem.setIsSupport(0);
            }
            mTx_titles.setText(articleItem.getTitle());
            shareGridDataUtil.initLike(ShareGridDataUtil.Likes, articleItem.getIsSupport(), articleItem.getSupportCount());
            liveChannelName.setText(articleItem.getTitle());
            UserInfo userInfo = UserInfo.getUserInfo(this);
            if (articleItem.getIsBarrage() == 1 && userInfo.isLogin() && (!TextUtils.isEmpty(userInfo.getRongyunToken()))) {
                chatroomId = mArticleItemReciver.chatRoomId;
                String token = userInfo.getRongyunToken();
            }

            // Without a goods ID the pay util's showPaidView path runs. With one, judgeShowPayView
            // checks the article.
            if (TextUtils.isEmpty(articleItem.getGoodsID())) {
                videoPayUtil.showPaidView();
            } else {
                videoPayUtil.judgeShowPayView(articleItem);
            }
            setVideoPlayerData();
            videoPlayer.showVideoTitleInfo(articleItem.getTitle());
            // The playlist is built last, after the listeners are installed.
            setVideoContent(articleItem.getVideo());
        } else {
            videoPlayer.setErrorViewVisible(View.VISIBLE);
        }
        // Runs after either branch with type 2. It passes "1" only when the movie's isStudyContent
        // equals "1", and "0" otherwise.
        Addintegral.addintegral(VideoLiveDetailActivity4JiNan.this, 2, !"1".equals(articleItem.getMovie().getIsStudyContent()) ? "0" : "1");
    }

    /**
     * Example: a lines array of HD(url a) and SD(url b) puts HD and SD into lineMap, builds the
     * media list [HD, SD], reverses it to [SD, HD] and plays SD at index 0. A line with an empty
     * url still enters lineMap but is left out of the media list. Invalid JSON ends in the catch,
     * which shows the error view.
     */
    private void setVideoContent(String videoContent) {
        try {
            // isLive is set before parsing, so it stays set even when parsing fails.
            videoPlayer.isLive = true;
            JSONObject obj = new JSONObject(videoContent);
            cdnEncypt = obj.optString("cdnConfigEncrypt");
            String videoUrl = obj.optString("poster", "");
            videoPlayer.setPoster(videoUrl);
            JSONArray videos = VideoAddressGet.getAddress(obj);
            // Clears the previous lines, so a second call, for example from paid content, replaces
            // the playlist rather than extending it.
            videoPlayObj.getMediaItem().clear();
            videoPlayObj.setTitle(articleItem.getTitle());
            videoPlayObj.setVID(articleItem.getVid());
            videoPlayObj.setCdn_iv(AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_iv);
            videoPlayObj.setCdn_key(AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_key);
            // The null check in the loop condition turns a missing address array into zero lines.
            for (int i = 0; videos != null && i < videos.length(); i++) {
                JSONObject item = videos.optJSONObject(i);
                String quality = item.optString("title");
                String address = item.optString("url");
                String reviewAddress = item.optString("reviewUrl");
                lineMap.put(quality, reviewAddress);
                VideoPlayObj.VideoLineItem video = new VideoPlayObj.VideoLineItem();
                video.setAddress(address);
                video.setQuality(quality);
                video.setCdnEncypt(cdnEncypt);
                if (!TextUtils.isEmpty(video.getAddress()))
                    videoPlayObj.getMediaItem().add(video);
            }
            // The reversal puts the last line from the JSON first, and that line is the one
            // played.
            Collections.reverse(videoPlayObj.getMediaItem());
            videoPlayer.getMediaObjs().clear();
            videoPlayer.addMediaObjs(videoPlayObj);
            // With no usable line, nothing is played and no error is shown.
            if (videoPlayObj.getMediaItem().size() > 0) {
                videoPlayer.playVideobj(0);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.e(TAG, ex.getMessage() + "");
            videoPlayer.setErrorViewVisible(View.VISIBLE);
        }
    }

    @Override
    public void fault(Object object) {
        videoPlayer.setErrorViewVisible(View.VISIBLE);
    }

    protected void connectRongYun() {
        UserInfo userInfo = UserInfo.getUserInfo(this);
        if (userInfo.isLogin()) {
            String token = userInfo.getRongyunToken();
        }
    }

    @Override
    public void onCollectionStatus(boolean isCollected) {
        collectionVideo.setEnabled(true);
        showCollectionBtnStatus(isCollected);
    }

    @Override
    public void onCollectionOk(boolean isCollected, String mess) {
        collectionVideo.setEnabled(true);
        showCollectionBtnStatus(isCollected);
    }

    @Override
    public void onCollectionErr(String mess) {
        collectionVideo.setEnabled(true);
    }

    /**
     * Receives the time-shifted URL requested in handleItem and plays it as a single
     * standard-quality line. An empty "data.url" shows a toast, and a response with state false is
     * ignored.
     */
    class LivePlayBackUrlReciver implements DataInvokeCallBack<BaseMessageReciver> {

        @Override
        public void success(BaseMessageReciver mBaseMessageReciver) {
            Log.d(TAG, "LivePlayBackUrlReciver success");
            if (mBaseMessageReciver.state) {
                JSONObject dataObj = mBaseMessageReciver.orginData.optJSONObject("data");
                if (dataObj != null && !TextUtils.isEmpty(dataObj.optString("url"))) {
                    String liveUrl = dataObj.optString("url");
                    videoPlayer.setErrorViewVisible(View.GONE);
                    videoPlayer.stop();
                    VideoPlayObj videoPlayObj = new VideoPlayObj();
                    VideoPlayObj.VideoLineItem video = new VideoPlayObj.VideoLineItem();
                    video.setAddress(liveUrl);
                    video.setQuality(getString(R.string.standard_quility));
                    videoPlayObj.getMediaItem().add(video);
                    videoPlayer.getMediaObjs().clear();
                    videoPlayer.addMediaObjs(videoPlayObj);
                    // The object holds exactly the one line just added, so the flag ends true and
                    // playback starts from the beginning.
                    videoPlayer.isLiveReplay = false;
                    if (videoPlayObj.getMediaItem().size() > 0) {
                        videoPlayer.isLiveReplay = true;
                        videoPlayer.setBegin(true);
                        videoPlayer.playVideobj(0);
                    }
                } else {
                    ToastUtil.show(VideoLiveDetailActivity4JiNan.this, R.string.getplaybackurlerror);
                }
            }
        }

        @Override
        public void fault(Object object) {
            Log.d(TAG, "LivePlayBackUrlReciver fault");
            ToastUtil.show(VideoLiveDetailActivity4JiNan.this, R.string.getplaybackurlerror);
        }
    }

    /**
     * The fragment exists only after a successful detail response, and that is also where the
     * program lists come from.
     */
    protected void selectLiveTableChild(int groupPosition, int subPosition) {
        fragment.selectLiveTableChild(groupPosition, subPosition);
    }

    /**
     * For REPLAY items, the first lineMap entry supplies the playback URL. The start and end times
     * are turned into epoch milliseconds, an auth code is derived from cdnEncypt and the vms key
     * and IV, and the request goes to the invoker. For LIVE items, the stored live lines are
     * played again. Every path stops the current playback first and then reinstalls the listeners.
     * Any exception shows the error view.
     */
    @Override
    public void handleItem(ProgramListItem programListItem) {
        try {
            videoPlayer.setErrorViewVisible(View.GONE);
            videoPlayer.stop();
            // The iterator is taken before the state check. With an empty lineMap, a replay sends
            // no request and the player stays stopped.
            Iterator<Map.Entry<String, String>> entryIterator = lineMap.entrySet().iterator();
            if (ProgramListItem.GuideItemState.REPLAY == ProgramListItem.getItemState(programListItem)) {
                VideoPlayObj videoPlayObj = new VideoPlayObj();

                String playbackUrl = "";
                if (entryIterator.hasNext()) {
                    Map.Entry<String, String> mNext = entryIterator.next();
                    String mQuality = mNext.getKey();
                    playbackUrl = mNext.getValue();
                    // An unparsable start or end time gives a null date. getTime() then throws,
                    // and the catch below shows the error view.
                    Date startDate = DateParse.parseDate(programListItem.getStarttime(), null);
                    Date endDate = DateParse.parseDate(programListItem.getEndtime(), null);
                    long liveStartTime = startDate.getTime();
                    long liveEndTime = endDate.getTime();
                    AuthMode get_route_auth = URLAuth.EncrptMode(cdnEncypt, AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_key, AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_iv);

                    // A null auth result sends an empty code.
                    String liveCdnConfigEncrypt = "";
                    if (get_route_auth != null) {
                        liveCdnConfigEncrypt = get_route_auth.getCode();
                    }
                    liveMediaPlayBackInvoker.getLiveUrlPlayBackUrl(playbackUrl, liveCdnConfigEncrypt, liveStartTime, liveEndTime);
                }


            } else if (ProgramListItem.GuideItemState.LIVE == ProgramListItem.getItemState(programListItem)) {
                // Uses the field built by setVideoContent, not the local object from the replay
                // branch.
                videoPlayer.getMediaObjs().clear();
                videoPlayer.isLiveReplay = false;
                videoPlayer.addMediaObjs(videoPlayObj);
                if (this.videoPlayObj.getMediaItem().size() > 0) {
                    videoPlayer.playVideobj(0);
                }
            }
            setVideoPlayerData();
        } catch (Exception ex) {
            ex.printStackTrace();
            videoPlayer.setErrorViewVisible(View.VISIBLE);
        }
    }

    /**
     * Rebuilds allProgramList on every call. Each map's first key becomes the group title, and
     * every item is converted with ProgramListItemX.parse. A null item list gives an empty group.
     * Each map must hold at least one key, because an empty map makes next() throw
     * NoSuchElementException.
     */
    @Override
    public void getProgram(List<Map<String, List<ProgramListItem>>> mapList) {
        allProgramList = new ArrayList<>();
        VideoPlayObj.VideoLineItem videoLineItem;
        if (videoPlayObj.getMediaItem().size() > 0) {
            videoLineItem = videoPlayObj.getMediaItem().get(0);
            String currentAddress = videoLineItem.getAddress();
        }

        for (int i = 0; i < mapList.size(); i++) {
            Map<String, List<ProgramListItem>> map = mapList.get(i);
            String mKey = map.keySet().iterator().next();
            List<ProgramListItem> mListProgramListItem = map.get(mKey);
            ArrayList<MediaProgramItem> mArrayList = new ArrayList<>();
            for (int j = 0; mListProgramListItem != null && j < mListProgramListItem.size(); j++) {
                ProgramListItem item = mListProgramListItem.get(j);
                ProgramListItemX programListItemX = new ProgramListItemX();
                programListItemX.parse(item);
                mArrayList.add(programListItemX);
            }
            // A LinkedHashMap with exactly one entry, matching the player's one-group-per-map
            // layout.
            HashMap<String, List<? extends MediaProgramItem>> menuMap = new LinkedHashMap<>();
            menuMap.put(mKey, mArrayList);
            allProgramList.add(menuMap);
        }
    }

    @Override
    public void updateLikesSuccess(AddLikeDataInvoke.AddLikeDataReciver reciver) {
        // The like count is updated only when the response state is true. Failures and direct
        // count updates are ignored.
        if (reciver.state) {
            articleItem.setSupportCount(reciver.supportCount);
        }
    }

    @Override
    public void updateLikesFault(Object o) {

    }

    @Override
    public void updateLikesNum(int count) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When request code 12135 returns with buyVip true, the pay view is judged again. Every
        // result is then also forwarded to SocialShareControl.
        if (requestCode == 12135) {
            if (data != null) {
                boolean buyVip = data.getBooleanExtra("buyVip", false);
                if (buyVip) {
                    videoPayUtil.judgeShowPayView(articleItem);
                }
            }
        }
        SocialShareControl.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Sends read statistics with count 1. On success the reads analysis uses the server's
     * virtualIncrement, and on fault it counts 1. The behavior record is sent afterwards.
     */
    public void readStatus() {
        readStatusInvoker = new ReadStatusInvoker(new DataInvokeCallBack<ReadDataReciver>() {
            @Override
            public void success(ReadDataReciver readData) {

                AnalysisUtils.readsAnalysis(getApplicationContext(), articleItem, readData.virtualIncrement);
            }

            @Override
            public void fault(Object ob) {

                AnalysisUtils.readsAnalysis(getApplicationContext(), articleItem, 1L);
            }
        });
        readStatusInvoker.readStatistics(articleItem.getId() + "", 1);

        pushBehavior();
    }


    /**
     * No callback is passed, so no result of this call is handled.
     */
    protected void pushBehavior() {
        BehaviorInvoker invoker = new BehaviorInvoker(null);
        invoker.readStatistics(this, articleItem.getId());
    }

}
