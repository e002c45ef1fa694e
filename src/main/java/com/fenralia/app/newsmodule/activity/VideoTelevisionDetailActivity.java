/*
 * Builds a TV-channel video detail page: it requests the article's detail, plays its stream lines
 * with a resume position, and shows a program guide of day tabs and programs beneath the player.
 * getVideoDetail sends a request tagged with the current mark, and reciveVideoDetail receives the
 * answer through EventBus and passes it to success. success then calls setVideoContent, which
 * parses the video JSON into videoPlayObj, lineMap and cdn and starts playback, and it also loads
 * the guide through ProgramListCallBack. handleItem depends on that state: a LIVE program replays
 * videoPlayObj, and a REPLAY program asks LiveMediaPlayBackInvoker for a playback address, which
 * LivePlayBackUrlReciver then plays. Read history in CollectionUtils stores the resume position;
 * seekTime and isOutView carry it, and the page's visibility, across the player callbacks.
 */
package com.fenralia.app.newsmodule.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvarex.collect.AcquisitionManager;
import com.fenralia.app.appfactory.cache.AppConfig;
import com.fenralia.app.appfactory.cache.UserRecommend;
import com.fenralia.app.assembly.util.DateParse;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.cloud.ijkplayers.listener.AdPlayListener;
import com.fenralia.app.cloud.ijkplayersdk.auth.AuthMode;
import com.fenralia.app.cloud.ijkplayersdk.auth.URLAuth;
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
import com.fenralia.app.model.news.BaseMessageReciver;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.model.news.LiveProgramListReciver;
import com.fenralia.app.model.news.ProgramListItem;
import com.fenralia.app.model.news.ReadDataReciver;
import com.fenralia.app.model.news.ShowSwitch;
import com.fenralia.app.model.utils.DefaultBgUtil;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.activity.microlive.BaseRecyclerAdapter;
import com.fenralia.app.newsmodule.activity.microlive.BaseRecyclerAdapterX;
import com.fenralia.app.newsmodule.broadcast.PowerStateReciver;
import com.fenralia.app.newsmodule.fragment.album.TVProgramContentItemViewHolder;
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
import com.fenralia.app.newsmodule.utils.CollectionUtils;
import com.fenralia.app.newsmodule.utils.DisplayCutoutManager;
import com.fenralia.app.newsmodule.utils.DomainUtil;
import com.fenralia.app.newsmodule.utils.LiveMediaPlayBackInvoker;
import com.fenralia.app.newsmodule.utils.NewsDetailInvoker;
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils;
import com.fenralia.app.newsmodule.utils.ShareGridPopUtils;
import com.fenralia.app.newsmodule.utils.ReadStatusInvoker;
import com.fenralia.app.newsmodule.utils.SBShareUtils;
import com.fenralia.app.newsmodule.utils.ShareGridClickUtil;
import com.fenralia.app.newsmodule.utils.ToastUtil;
import com.fenralia.app.newsmodule.utils.VideoAddressGet;
import com.fenralia.app.newsmodule.utils.VideoAudioActivityRunningTask;
import com.fenralia.app.newsmodule.utils.VideoLiveProgramListInvoker;
import com.fenralia.app.newsmodule.utils.VideoPlayerShareData;
import com.fenralia.app.newsmodule.view.PosterShareGridPop;
import com.fenralia.app.reslib.analysis.AnalysisUtils;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.share.SocialShareControl;
import com.fenralia.app.share.utils.ShareGridDataUtil;
import com.fenralia.app.user.model.UserInfo;

import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Serves as the item listener for the poster share grid (onItemClick) and as the callback for
 * article detail results (success and fault), which reciveVideoDetail also invokes directly.
 */
public class VideoTelevisionDetailActivity extends HandleDataCollectActivity implements AdapterView.OnItemClickListener, DataInvokeCallBack<ArticleItemReciver> {

    public VideoPlayer videoPlayer;

    /**
     * Read from AppConfig in onCreate and forced to true when RecommendClickHandle switches to
     * another article; while true, the program list auto-selects the first LIVE item it binds and
     * loading views are shown before playback.
     */
    protected boolean isAutoPlay;
    ShowSwitch showSwitch;

    /**
     * Switches the page to another article when it receives a message whose obj is an ArticleItem;
     * readStatus also posts to it after a delay.
     */
    protected Handler handler = new RecommendClickHandle();

    NewsDetailInvoker newsDetailInvoker;

    /**
     * Resume position taken from read history in setVideoContent and applied once, one second
     * after onPrepared; a finished seek or a completed playback resets it to 0.
     */
    long seekTime = 0;
    /**
     * True from onPause until onResume; also set back to false when back dismisses the share
     * popup. While true, the resume toast is suppressed and playback that starts is paused again
     * by stopShareBgPlayBug.
     */
    boolean isOutView = false;

    /**
     * Holds only the first item of the latest pause-ad event; shown on every player pause and set
     * back to null when RecommendClickHandle switches articles.
     */
    AppVideoAdItem pauseAd;
    final int SPIDER_LOGIN = 1090;
    protected SBShareUtils shareGridDataUtil;
    protected PosterShareGridPop sharePopGridWindow;
    private TextView videoTitle;
    private TextView pushTime;
    private TextView playedTime;
    private TextView videoCommentLabel;
    private TextView text_jianjie;
    private TextView text_zhangkai;
    private TextView jizheTv;
    PowerStateReciver powerStateReciver;

    ReadStatusInvoker readStatusInvoker;

    CatalogItem catalogItem;
    private String cdn;
    VideoPayUtil videoPayUtil;
    /**
     * Field initializers run in declaration order, so this callback exists before the next line
     * passes it to VideoLiveProgramListInvoker.
     */
    private ProgramListCallBack programListCallBack = new ProgramListCallBack();
    private BaseRecyclerAdapterX<ProgramListItem> mProgramAdapter;
    private BaseRecyclerAdapterX<LiveProgramListReciver.ProgramWeekItem> mTabAdapter;
    private VideoLiveProgramListInvoker videoLiveProgramListInvoker = new VideoLiveProgramListInvoker(programListCallBack);
    /**
     * Index into mTabAdapter of the highlighted day; after ProgramListCallBack reverses the list,
     * index 0 is the tab labelled as today.
     */
    private int checkedTabPosition = 0;
    /**
     * Id of the highlighted program; -1 means none is chosen yet, which lets the program adapter
     * auto-select a LIVE item while autoplay is on.
     */
    private int checkedProgramId = -1;
    /**
     * Live-stream lines built by setVideoContent; handleItem plays this same object again when a
     * LIVE program is tapped.
     */
    VideoPlayObj videoPlayObj = new VideoPlayObj();
    public String mp4Data;
    LiveMediaPlayBackInvoker liveMediaPlayBackInvoker;
    /*回放地址对应线路*/
    Map<String, String> lineMap = new LinkedHashMap<>();
    /*用于解析视频地址*/
    VideoDetailControl videoDetailControl;
    /**
     * A boxed Long compared by reference (!=) with the mark carried by detail and ad events, so
     * only events tagged with this exact object are accepted; RecommendClickHandle replaces it so
     * answers for the previous article are dropped.
     */
    Object mark = System.currentTimeMillis();
    /**
     * Set by initDetailFragment so that its bundle is built only for the first successful detail
     * result.
     */
    boolean hadAdded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //去掉Activity上面的状态栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // The window feature and fullscreen flags must be set before any content view exists, so
        // they come ahead of super.onCreate; EventBus is registered this early too, and the
        // running-task lists are cleared so this page is the only video activity recorded.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        videoDetailControl = new VideoDetailControl();
        EventBus.getDefault().register(this);
        VideoAudioActivityRunningTask.clearAllVideoTask();
        VideoAudioActivityRunningTask.clearAllAudioTask();
        VideoAudioActivityRunningTask.VideoActivity.add(VideoTelevisionDetailActivity.this);
        super.onCreate(savedInstanceState);
        //处理通过模板样式跳转进来
        Uri uri = getIntent().getData();
        // A deep link supplies the article id, title and catalog name as query parameters instead
        // of parcelable extras.
        if (uri != null){
            String articleid = uri.getQueryParameter("articleid");
            String title = uri.getQueryParameter("title");
            String catname = uri.getQueryParameter("cname");
            String cattag = uri.getQueryParameter("tag");
            catalogItem = new CatalogItem();
            catalogItem.setCatname(catname);
            articleItem = new ArticleItem();

            // The title is set before the id is parsed, so a missing or non-numeric articleid
            // makes Long.valueOf throw after the title is stored; the exception is ignored and the
            // id keeps its default.
            try {
                articleItem.setTitle(title);
                articleItem.setId(Long.valueOf(articleid));
            }catch (Exception e){

            }
        }else{
            // Either extra may be absent; a null article stops onCreate after the player is set
            // up.
            catalogItem = getIntent().getParcelableExtra("catalog");
            articleItem = getIntent().getParcelableExtra("data");
        }


        // showSwitch is kept here because success replaces articleItem with the server copy and
        // copies this value back onto it.
        if (articleItem != null) {
            readStatus();
            showSwitch = articleItem.getmShowSwitch();
        }

        // A blank catalog keeps later getCatid and getCatname calls from dereferencing null.
        if (catalogItem == null) {
            catalogItem = new CatalogItem();
        }

        LivePlayBackUrlReciver livePlayBackUrlReciver = new LivePlayBackUrlReciver();

        liveMediaPlayBackInvoker = new LiveMediaPlayBackInvoker(livePlayBackUrlReciver);
        {
            // The day tabs are bound to recycler_horizontal_table and the programs for the chosen
            // day to recycler_content.
            RecyclerView mVRecyclerView = (RecyclerView) Utility.findViewById(mRootView, R.id.recycler_horizontal_table);
            RecyclerView mHRecyclerView = (RecyclerView) Utility.findViewById(mRootView, R.id.recycler_content);
            (mTabAdapter = new BaseRecyclerAdapterX<LiveProgramListReciver.ProgramWeekItem>(this) {
                @NonNull
                @Override
                public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                    return new TableViewHolder(LayoutInflater.from(VideoTelevisionDetailActivity.this).inflate(R.layout.item_television_tab, parent, false));
                }

                @Override
                public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                    super.onBindViewHolder(holder, position);
                    if (holder instanceof TableViewHolder) {
                        TableViewHolder tableViewHolder = (TableViewHolder) holder;
                        // Only the tab at checkedTabPosition gets the bold, larger accent style
                        // and a visible indicator; every other tab is reset, because holders are
                        // recycled.
                        if (checkedTabPosition == position) {
                            tableViewHolder.tvTime.setTextColor(Color.parseColor("#49A2E4"));
                            tableViewHolder.tvTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.font_15));
                            tableViewHolder.tvTime.setTypeface(null, Typeface.BOLD);
                            tableViewHolder.viewIndicator.setVisibility(View.VISIBLE);
                        } else {
                            tableViewHolder.tvTime.setTextColor(Color.parseColor("#9A9B9C"));
                            tableViewHolder.tvTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.font_16));
                            tableViewHolder.tvTime.setTypeface(null, Typeface.NORMAL);
                            tableViewHolder.viewIndicator.setVisibility(View.GONE);
                        }
                        // The first tab is always labelled as today; other tabs convert the item's
                        // yyyyMMdd date into MM.dd text.
                        if (position == 0) {
                            tableViewHolder.tvTime.setText("今天");
                        } else {
                            tableViewHolder.tvTime.setText(Utility.date2SuitFormat(getItem(position).getDate(), "MM.dd", "yyyyMMdd"));
                        }
                    }
                }
            }).setItemClickListener(new BaseRecyclerAdapter.ItemClickListener() {
                // Choosing a day replaces the program list with that day's programList;
                // mProgramAdapter is only assigned further down, which is fine because clicks
                // arrive after onCreate.
                @Override
                public void onItemClick(int position, boolean isLongClick, BaseRecyclerAdapter adapter) {
                    checkedTabPosition = position;
                    mTabAdapter.notifyDataSetChanged();
                    mProgramAdapter.getData().clear();
                    mProgramAdapter.addAll(mTabAdapter.getItem(position).programList);
                    mProgramAdapter.notifyDataSetChanged();
                }
            });
            (mProgramAdapter = new BaseRecyclerAdapterX<ProgramListItem>(this) {
                @NonNull
                @Override
                public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                    return TVProgramContentItemViewHolder.Companion.createViewHolder(parent);
                }

                @Override
                public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                    super.onBindViewHolder(holder, position);
                    if (holder instanceof TVProgramContentItemViewHolder) {
                        int padding = getResources().getDimensionPixelSize(R.dimen.dimen15);
                        holder.itemView.setPadding(padding, 0, padding, 0);
                        TVProgramContentItemViewHolder viewHolder = (TVProgramContentItemViewHolder) holder;
                        // The program whose id equals checkedProgramId is drawn bold and dark; all
                        // others are grey.
                        if (mProgramAdapter.getItem(position).getId() == checkedProgramId) {
                            viewHolder.getTvName().getPaint().setFakeBoldText(true);
                            viewHolder.getTvName().setTextColor(Color.parseColor("#323334"));
                            viewHolder.getTvStartTime().setTextColor(Color.parseColor("#323334"));
                        } else {
                            viewHolder.getTvName().getPaint().setFakeBoldText(false);
                            viewHolder.getTvName().setTextColor(Color.parseColor("#9A9B9C"));
                            viewHolder.getTvStartTime().setTextColor(Color.parseColor("#9A9B9C"));
                        }
                        viewHolder.getTvName().setText(getItem(position).getName());
                        try {
                            // Takes characters 11 to 15 of the start time, which is HH:mm when the
                            // value is laid out as yyyy-MM-dd HH:mm:ss; a shorter string throws,
                            // the exception is printed, and the recycled view keeps its old text.
                            viewHolder.getTvStartTime().setText(getItem(position).getStarttime().substring(11, 16));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // The status label and play indicator are hidden on every bind, and only
                        // the REPLAY and LIVE branches below show them again.
                        viewHolder.getTvProgramStatus().setVisibility(View.GONE);
                        viewHolder.getMReadPlayView().setVisibility(View.GONE);
                        viewHolder.getMReadPlayView().resetPaintColor(Color.parseColor("#49A2E4"));
                        // A REPLAY program shows the play-back image with empty text.
                        if (ProgramListItem.GuideItemState.REPLAY == ProgramListItem.getItemState(getItem(position))) {
                            viewHolder.getTvProgramStatus().setVisibility(View.VISIBLE);
                            viewHolder.getTvProgramStatus().setText("");
                            viewHolder.getTvProgramStatus().setBackgroundResource(R.drawable.play_back);
                        } else if (ProgramListItem.GuideItemState.LIVE == ProgramListItem.getItemState(getItem(position))) {
                            // With autoplay on and nothing selected, the first LIVE item bound
                            // becomes the selection; the full refresh is posted rather than run
                            // immediately, because RecyclerView throws if it is notified while it
                            // is binding during layout.
                            if (isAutoPlay && checkedProgramId == -1) {
                                checkedProgramId = getItem(position).getId();
                                holder.itemView.post(()-> notifyDataSetChanged());
                            }
                            viewHolder.getTvProgramStatus().setVisibility(View.VISIBLE);
                            viewHolder.getTvProgramStatus().setText("直播中");
                            viewHolder.getTvProgramStatus().setBackground(null);
                            viewHolder.getMReadPlayView().setVisibility(View.VISIBLE);
                            // The playing animation runs only for the selected live program and is
                            // paused on other live rows.
                            if (getItem(position).getId() == checkedProgramId) {
                                viewHolder.getMReadPlayView().start();
                            } else {
                                viewHolder.getMReadPlayView().pause();
                            }
                        } else {
                            viewHolder.getTvProgramStatus().setText("直播中");
                            viewHolder.getTvProgramStatus().setBackground(null);
                        }
                    }
                }
            }).setItemClickListener(new BaseRecyclerAdapter.ItemClickListener() {
                @Override
                public void onItemClick(int position, boolean isLongClick, BaseRecyclerAdapter adapter) {
                    // Taps on programs that are neither LIVE nor REPLAY are ignored; for the
                    // others, the tap updates the selection before handleItem starts playback.
                    ProgramListItem item = mProgramAdapter.getItem(position);
                    if (ProgramListItem.getItemState(item) == ProgramListItem.GuideItemState.LIVE || ProgramListItem.getItemState(item) == ProgramListItem.GuideItemState.REPLAY) {
                        checkedProgramId = item.getId();
                        mProgramAdapter.notifyDataSetChanged();
                        handleItem(item);
                    }
                }
            });
            mVRecyclerView.setAdapter(mTabAdapter);
            mHRecyclerView.setAdapter(mProgramAdapter);
        }

        videoPlayer = (VideoPlayer) Utility.findViewById(mRootView, R.id.videoPlayer);
        videoPlayer.setNonWifiTipsMainColor(DefaultBgUtil.getTintColor(this));
        videoPlayer.setDamuEnable(false);
        AppConfig appConfig = new AppConfig(this);
        boolean value = appConfig.isAutoplay();
        isAutoPlay = value;
        // Any earlier playback is stopped before the autoplay setting is applied.
        videoPlayer.stop();
        videoPlayer.setAutoPlay(value);


        newsDetailInvoker = new NewsDetailInvoker(this);
        initShare();

        ViewGroup.LayoutParams layoutParams = videoPlayer.getLayoutParams();
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        // Sets a 16:9 player: a screen 1080 px wide gives 1080 / 1.777… = 607.5, which truncates
        // to 607 px.
        layoutParams.height = (int) (screenWidth / (16 / 9f));
        videoPlayer.setLayoutParams(layoutParams);
        videoPlayer.setControlanthologyEnable(false);
        videoPlayer.setControlProgrammeEnable(false);
        // When no share targets are configured, the player's share button is hidden.
        List<ShareItem> data = new VideoPlayerShareData().getShareItem(this);
        if (data.size() > 0) {
            videoPlayer.setShareItemData(data);
        } else {
            videoPlayer.setShareBtnVisible(false);
        }
        // A tapped ad with an empty URL does nothing; otherwise the URL opens as a plain, non-link
        // article with the ad title, after the click-tracking URLs of the ad item are reported.
        videoPlayer.setAdCliclkListenter(new AdCliclkListenter() {

            @Override
            public void OnAdCliclkListenter(String url, boolean isStartAD, AdItem adItem) {
                Log.d(TAG, "adclick:" + url);
                if (TextUtils.isEmpty(url))
                    return;

                ArticleItem adnews = new ArticleItem();
                adnews.setLinkNews(false);
                adnews.setUrl(url);
                adnews.setTitle(getString(R.string.adtitile));
                // The cast assumes every ad item given to the player is an AppVideoAdItem, which
                // holds for the lists this page passes in.
                AppVideoAdItem adItem1 = (AppVideoAdItem) adItem;
                if (adItem1 != null) {
                    DataInvokeUtil.invokeAfpStatics(adItem1.clickTracking);
                }

                NewsItemClickUtils.OpenItemNewsHandle(VideoTelevisionDetailActivity.this, 1001011, adnews, null, 0, false, false);

            }

        });
        // Without an article the rest of onCreate is skipped: no detail request, power receiver,
        // title, pay helper or page tracking.
        if (articleItem == null) {
            return;
        }
        // With autoplay on, the audio services are stopped first so that audio and video do not
        // play at the same time.
        if (isAutoPlay) {
            stopAuidoPlay();
        }

        // Fullscreen stays disabled until start ads arrive (setBufferAd) or the video is prepared
        // (onPrepared).
        videoPlayer.toggleFullScreenEnable(false);
        getVideoDetail();
        // onPause reads the last power state recorded by this receiver to decide whether playback
        // continues in the background.
        powerStateReciver = new PowerStateReciver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_POWER_CONNECTED);
        filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        registerReceiver(powerStateReciver, filter);

        setNewsTitle();
        videoPlayer.showButtonBack();
        videoPlayer.showPlayCenterButton(true);
        mTitlebar_MoreContainer.setVisibility(View.VISIBLE);
        // When paid content becomes available, its video JSON goes through setVideoContent, which
        // rebuilds the stream lines and restarts playback.
        videoPayUtil = new VideoPayUtil(this, catalogItem, videoPlayer, new PaidContentListener() {
            @Override
            public void onPaidContent(@Nullable PaidMetas paid) {
                setVideoContent(paid.getVideo());
            }
        });

        onPageStart();
        showPageTransition();
        new DisplayCutoutManager(this).set(1);
    }

    public ArticleItem getArticleItem(){
        return articleItem;
    }

    protected void setNewsTitle() {
        int common_template = AppFactoryGlobalConfig.getAppServerConfigInfo(this).getBase();
        // The server's base template picks the title: 0 uses the frame-type title, 1 the catalog
        // name, 2 the article title, and 3 a blank title; any other value leaves the title
        // unchanged.
        switch (common_template) {
            case 0:
                this.setFrameTypeTitle();
                break;
            case 1:
                this.setTitle(this.catalogItem != null ? this.catalogItem.getCatname() : "");
                break;
            case 2:
                this.setTitle(this.articleItem != null ? this.articleItem.getTitle() : "");
                break;
            case 3:
                this.setTitle("");
            default:
                break;
        }
    }

    /*停止音频播放*/
    protected void stopAuidoPlay() {
        // Sends a stop action to both the live and on-demand audio services and broadcasts
        // HideAction locally; this runs at creation when autoplay is on and on every onPrepared.
        Intent i = new Intent();
        i.putExtra("Action", AbsAudioPlayService.ACTION_STOP);
        i.setClass(this, AudioLivePlayService.class);
        startService(i);


        Intent i1 = new Intent();
        i1.putExtra("Action", AbsAudioPlayService.ACTION_STOP);
        i1.setClass(this, AudioVodPlayService.class);
        startService(i1);


        Intent i2 = new Intent();
        i2.setAction("HideAction");
        LocalBroadcastManager.getInstance(this).sendBroadcast(i2);

    }

    /**
     * 获取视频地址
     */
    protected void getVideoDetail() {
        // The column id is read from the catalog extra again, not from the catalogItem field, so a
        // deep-link entry sends an empty column id; the reply is posted later as a
        // VideoDetailEvent tagged with mark.
        CatalogItem item = (CatalogItem) getIntent().getParcelableExtra("catalog");
        String colid = item != null ? item.getCatid() : "";
        UserInfo info = UserInfo.getUserInfo(getBaseContext());

        videoDetailControl.getVideoDetail(articleItem.getId() + "", colid, info.getUserid(), mark);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reciceVideoAdData(VideoAdEvent<List<AppVideoAdItem>> adEvent) {
        // Reference comparison: ad events tagged for an earlier article are dropped. Empty lists
        // are also dropped, so previously loaded ads stay in place.
        if (adEvent.mark != mark)
            return;
        if (adEvent.getData() == null || adEvent.getData().size() == 0) {
            return;
        }
        if (adEvent.getType() == VideoAdEvent.PauseAd) {
            setPauseAd(adEvent.getData());
        } else if (adEvent.getType() == VideoAdEvent.EndAd) {
            setEndAd(adEvent.getData());
        }
    }

    protected void setPauseAd(List<AppVideoAdItem> datas) {
        pauseAd = datas != null && datas.size() > 0 ? datas.get(0) : null;

    }

    protected void setEndAd(List<AppVideoAdItem> datas) {
        // Clearing first stops repeated end-ad events from stacking items in the player.
        videoPlayer.clearAdEndItem();
        videoPlayer.addAdEndItem(datas);
        videoPlayer.setAdEndTotalTime();

    }

    /**
     * Builds the poster share grid; Comment, Likes and Collection are removed before the list is
     * passed to the popup, whose item taps come back to onItemClick.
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
        // position indexes BaseShareGridData, so that list must match what the popup shows; for
        // this reason, after the poster entry is chosen the list is rebuilt without poster,
        // comment, link, collection and like items, with a save option added, and is then set on
        // the popup again.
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
            // In poster mode, the save label writes the image to the phone and any other label is
            // mapped to a share target through shareMediaMap; outside poster mode, taps on other
            // items do nothing here.
            if (sharePopGridWindow.isPosterShareMode()) {
                if (SBShareUtils.Save2Phone.equals(shareGridDataUtil.BaseShareGridData.get(position).label)) {
                    sharePopGridWindow.saveImage();
                } else {
                    sharePopGridWindow.shareImage(ShareGridClickUtil.shareMediaMap.get(shareGridDataUtil.BaseShareGridData.get(position).label));
                }
            }
        }
    }

    @Override
    protected void moreClicked() {
        super.moreClicked();
        ShareGridPopUtils.show(this, articleItem, catalogItem, true, false, mRootView);
    }

    @Override
    public void onBackPressed() {
        boolean canExit = false;
        // The first back press leaves fullscreen, dismisses the share popup, or both; the activity
        // closes only on a press where neither applied.
        if (videoPlayer != null && videoPlayer.isFullScreen()) {
            videoPlayer.toggleFullScreen();
            canExit = true;
        }

        if (sharePopGridWindow.isShowing()) {
            sharePopGridWindow.dismiss();
            isOutView = false;
            canExit = true;
        }

        if (canExit) return;

        super.onBackPressed();
    }

    protected void initVideoInfoHeader() {
        videoTitle = (TextView) Utility.findViewById(mRootView, R.id.videoTitile);

        text_jianjie = (TextView) Utility.findViewById(mRootView, R.id.text_jianjie);
        text_zhangkai = (TextView) Utility.findViewById(mRootView, R.id.text_zhangkai);

        pushTime = (TextView) Utility.findViewById(mRootView, R.id.pushTime);
        jizheTv = (TextView) Utility.findViewById(mRootView, R.id.text_jizhe);
        playedTime = (TextView) Utility.findViewById(mRootView, R.id.playedTime);
        videoCommentLabel = (TextView) Utility.findViewById(mRootView, R.id.videoCommentLabel);

        // The title text is filled in, but its container layout is hidden.
        videoTitle.setText(articleItem.getTitle());
        findViewById(R.id.layout_video_title).setVisibility(View.GONE);
        text_jianjie.setText(articleItem.getSummary());

        text_zhangkai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The expand label toggles by comparing its own text: the detail label expands the
                // summary to 100 lines, and any other text collapses it to one line.
                if ("详情".equals(text_zhangkai.getText())) {
                    text_zhangkai.setText("收起");
                    Drawable drawableRight = getResources().getDrawable(R.drawable.icon_shouqi);
                    text_zhangkai.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableRight, null);
                    text_jianjie.setMaxLines(100);
                } else {
                    text_zhangkai.setText("详情");
                    Drawable drawableRight = getResources().getDrawable(R.drawable.icon_zhankai);
                    text_zhangkai.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableRight, null);
                    text_jianjie.setMaxLines(1);
                }
                text_jianjie.setText(articleItem.getSummary());
            }
        });

        videoCommentLabel.setText(articleItem.getCommentCount() + "");


        // Articles with spider data hide the publish time and reporter rows.
        if (articleItem.getSpider() != null) {
            pushTime.setVisibility(View.GONE);
            jizheTv.setVisibility(View.GONE);
        } else {
            pushTime.setText(articleItem.getPublishdate_format() + "  " + articleItem.getReferName());
            jizheTv.setText(articleItem.getAuthor() + "");
        }

    }

    @Override
    protected void onPause() {
        // isOutView is set before anything else so callbacks arriving during the pause already see
        // the page as hidden.
        isOutView = true;
        super.onPause();
        Log.w("zxd", "videoactivity onPause 了。。。。");
        if (videoPlayer != null) {
            // When finishing, this step is skipped because finish saves history and stops the
            // player itself.
            if (!isFinish && powerStateReciver != null) {
                saveViewHistory();
                // If the last recorded power event was charging, playback continues and is marked
                // as a manual pause; otherwise the player is paused as a page pause.
                if (Intent.ACTION_POWER_CONNECTED.equals(powerStateReciver.getState())) {
                    videoPlayer.isHandModePause = true;
                } else {
                    videoPlayer.isHandModePause = false;
                    videoPlayer.pagePause = true;
                    videoPlayer.pause();
                }
                // The state is cleared so that a later pause with no new power event pauses
                // playback.
                powerStateReciver.setState(null);
            }
        }


    }

    @Override
    protected void onResume() {
        isOutView = false;
        Log.w("zxd", "videoactivity onResume 了。。。。");
        super.onResume();
        // Ads resume only when the previous pause was not marked as manual by onPause.
        if (videoPlayer != null && !videoPlayer.isHandModePause) {
            videoPlayer.adResume();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // finish already unregisters from EventBus, so this call is guarded by isRegistered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (powerStateReciver != null) {
            // finish may already have unregistered this receiver; a second unregisterReceiver
            // throws IllegalArgumentException, which is ignored here.
            try {
                unregisterReceiver(powerStateReciver);
            } catch (Exception er) {
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Releases the read-status invoker and the detail control so late network replies are not
        // delivered to a finishing page.
        if (readStatusInvoker != null)
            readStatusInvoker.destory();
        readStatusInvoker = null;
        if (videoDetailControl != null) {
            videoDetailControl.dispose();
            videoDetailControl = null;
        }

        EventBus.getDefault().unregister(this);
        if (videoPlayer != null) {
            // History is saved before stop so the current position and completion state can still
            // be read from the player.
            saveViewHistory();
            videoPlayer.stop();
            videoPlayer.onUnregisterReceiver();
        }

        VideoAudioActivityRunningTask.VideoActivity.clear();
        if (newsDetailInvoker != null) {
            newsDetailInvoker.destory();
        }
        try {
            unregisterReceiver(powerStateReciver);
        } catch (Exception e) {

        }


    }


    /**
     * 视频全屏时状态栏颜色为0，非全屏时为默认颜色
     */
    @Override
    public int getStatusBarColor() {
        // Returns 0 while the player is fullscreen and the inherited colour otherwise.
        if (videoPlayer != null && videoPlayer.isFullScreen()) {
            return 0;
        }
        return super.getStatusBarColor();
    }

    @Override
    public int getLayoutResID() {
        return R.layout.aappfactory_activity_video_television_detail;
    }

    public void setVideoPlayerData() {

        // The quality selector is shown only after a start ad has finished successfully.
        videoPlayer.setAdPlayListener(new AdPlayListener() {
            @Override
            public void adComplete(boolean status, ADType type) {
                if (status && type == ADType.START_AD) {
                    videoPlayer.setvideoQualityTitleViseble(View.VISIBLE);
                }
            }
        });
        // Installs the playback callbacks; this runs again after every setVideoContent with
        // playable lines and every handleItem.
        videoPlayer.setOnPlayerListener(new VideoPlayerListenerImpl() {
            @Override
            public void onPrepared(int position) {
                super.onPrepared(position);
                // Fullscreen becomes available and audio services are stopped once the video is
                // ready.
                videoPlayer.toggleFullScreenEnable(true);

                stopAuidoPlay();

                try {
                    // prop4 holds HH:MM:SS; for example 01:02:03 gives 3600 + 120 + 3 = 3723
                    // seconds. The duration is applied only when positive, and a missing value or
                    // fewer than three parts throws, which is printed.
                    String time = articleItem.getProp4();
                    String[] times = time.split(":");
                    int hours = Integer.valueOf("" + times[0]);
                    int minutes = Integer.valueOf("" + times[1]);
                    int seconds = Integer.valueOf("" + times[2]);
                    int all = hours * 60 * 60 + minutes * 60 + seconds;

                    if (all > 0) {
                        videoPlayer.setConfigDuration(all);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Seeks after one second, and only when the saved position is less than the
                // duration; seekTime is then cleared, and the toast appears only while the page is
                // visible. A position at or past the end is not applied.
                if (seekTime > 0) {
                    videoPlayer.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (seekTime < videoPlayer.getDuration()) {
                                videoPlayer.seek(seekTime);
                                String text = getResources().getString(R.string.seek_last_position_tips);
                                text = text + Tools.convertTimeFormat((int) seekTime);
                                seekTime = 0;
                                if (!isOutView)
                                    ToastUtil.show(VideoTelevisionDetailActivity.this, text, Gravity.CENTER);
                            }
                        }
                    }, 1000);

                } else {

                    // With no resume seek, playback that started while the page is hidden is
                    // paused shortly after.
                    if (isOutView) {
                        stopShareBgPlayBug();
                    }
                }

            }

            // A seek that finishes while the page is hidden is paused as well, and any pending
            // resume position is dropped.
            @Override
            public void onSeekComplete(int position) {
                super.onSeekComplete(position);
                if (isOutView) {
                    stopShareBgPlayBug();
                }
                seekTime = 0;
            }

            @Override
            public void onVideoComletionAd() {
                super.onVideoComletionAd();

            }

            // Completion resets the saved position to 0 so the next visit starts from the
            // beginning.
            @Override
            public void oncomplete(int position) {
                super.oncomplete(position);

                seekTime = 0;
                if (!isFinish) {
                    deleteHistoryPosition();
                }
            }

            // A stop also resets the saved position, unless the page is finishing.
            @Override
            public void onstop(int position) {
                super.onstop(position);
                if (!isFinish) {
                    deleteHistoryPosition();
                }
            }

            // Each pause shows the pause ad, if one was received.
            @Override
            public void onpause(int position) {
                super.onpause(position);
                if (pauseAd != null) {
                    videoPlayer.showAdPausevertiseView(pauseAd);
                }

            }

            // Fullscreen hides the title bar and bottom content; on screens with a display cutout
            // the player also switches to sticky immersive mode and returns to visible system UI
            // when fullscreen ends.
            @Override
            public void ontoggleFullScreen(int position, boolean isfullScreen) {
                super.ontoggleFullScreen(position, isfullScreen);
                DisplayCutoutManager manager = new DisplayCutoutManager(VideoTelevisionDetailActivity.this);
                if (isfullScreen) {
                    mTitileBar.setVisibility(View.GONE);
                    findViewById(R.id.vodBottomContent).setVisibility(View.GONE);
                    if (manager.isCutoutScreen()) {
                        videoPlayer.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                    }
                } else {
                    findViewById(R.id.vodBottomContent).setVisibility(View.VISIBLE);
                    mTitileBar.setVisibility(View.VISIBLE);
                    if (manager.isCutoutScreen()) {
                        videoPlayer.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                    }
                }
            }

        });
        videoPlayer.setShareOnItemClick(new VideoPlayerShareData().getShareItemClickListener(this.articleItem, this));
    }


    /**
     * Pauses 500 ms later, and only if the page is still hidden then; returning within that time
     * keeps playback running.
     */
    protected final void stopShareBgPlayBug() {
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
        // Concatenation turns a null extendField into the text null, so the empty check skips only
        // an empty string; parse then decides, and a null result falls back to a new entry dated
        // now.
        String extendField = articleItem.extendField + "";
        if (!TextUtils.isEmpty(extendField)) {
            VideoPlayHistory item = VideoPlayHistory.parse(extendField);
            if (item == null) {
                item = new VideoPlayHistory();
                item.date = DateParse.getNowDate(null);
            }

            // The position is zeroed and the record is written back to read history.
            item.time = 0;
            articleItem.extendField = item;
        }
        CollectionUtils.addReadRecord(this, articleItem);
    }

    public void saveViewHistory() {
        if (videoPlayer != null) {
            // A completed video clears its position; otherwise only positions strictly between 0
            // and the duration are saved, so position 0 or the very end leaves the stored record
            // unchanged.
            if (videoPlayer.isComplete()) {
                deleteHistoryPosition();
            } else {
                if (videoPlayer.getcurrentPlayPosition() > 0 && videoPlayer.getcurrentPlayPosition() < videoPlayer.getDuration()) {
                    addViewHistory(videoPlayer.getcurrentPlayPosition());
                }
            }
        }
    }

    protected void addViewHistory(long time) {
        CollectionUtils.ReadNewsItem remove = CollectionUtils.getReadItem(this, articleItem);
        VideoPlayHistory item = null;
        // Starts from the stored record's history so fields already saved are carried forward; a
        // missing or unparsable record gives a new entry.
        if (remove != null) {
            item = VideoPlayHistory.parse(ArticleItem.parse(remove.newsContent).extendField + "");
        } else {
            item = new VideoPlayHistory();
        }
        if (item == null) {
            item = new VideoPlayHistory();
        }
        item.date = DateParse.getNowDate(null);
        // The time is replaced only when positive, so addViewHistory(0) refreshes the date and
        // keeps any earlier position.
        if (time > 0) {
            item.time = time;
        }
        // The history is stored as text together with the catalog id as parent, then saved as the
        // read record.
        articleItem.extendField = item.toString();
        articleItem.setParentId(catalogItem.getCatid());
        CollectionUtils.addReadRecord(this, articleItem);
    }

    /**
     * 接收视频详情和片头广告数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reciveVideoDetail(VideoDetailEvent<List<AppVideoAdItem>, ArticleItemReciver> data) {
        // A ResultDetail event is dropped when it carries a different mark. Other event types are
        // handled whatever mark they carry.
        if (data.getType() == VideoDetailEvent.ResultDetail && data.getData().otherData != mark) {
            return;
        }
        // Start ads from the previous result are removed before this result's ads are added, and
        // the article data then goes through success.
        videoPlayer.clearAdStartItem();
        setBufferAd(data.adData);
        success(data.getData());
    }

    /**
     * Fullscreen is allowed only while start ads are queued; with none, it waits for onPrepared.
     */
    protected void setBufferAd(List<AppVideoAdItem> data) {
        if (data != null && data.size() > 0) {
            videoPlayer.addAdstartItem(data);
            videoPlayer.setAdStartTotalTime();
            videoPlayer.toggleFullScreenEnable(true);
        } else {
            videoPlayer.toggleFullScreenEnable(false);
        }
    }


    @Override
    public void success(ArticleItemReciver s) {
        // On success the server article replaces the current one, feeds the recommendation
        // keywords, and gets the saved showSwitch back.
        if (s.state && s.articleItem != null) {
            articleItem = s.articleItem;
            UserRecommend.addItemKeyWord(articleItem, this);
            articleItem.mShowSwitch = showSwitch;

            // An empty goods id counts as app-side purchasable content, so the paid view is shown
            // directly; otherwise the pay helper decides from the article.
            if (TextUtils.isEmpty(articleItem.getGoodsID())) {
                initDetailFragment(s, true);
                videoPayUtil.showPaidView();
            } else {
                initDetailFragment(s, false);
                videoPayUtil.judgeShowPayView(articleItem);
            }
            // The player is reset before setVideoContent so a previous error view or stream does
            // not remain.
            videoPlayer.stop();
            videoPlayer.setErrorViewVisible(View.GONE);
            if (articleItem.getTitle() != null) {
                videoPlayer.showVideoTitleInfo(articleItem.getTitle());
            }
            setVideoContent(articleItem.getVideo());

            initVideoInfoHeader();
            // Asks for the guide of this channel's vid; ProgramListCallBack receives the result.
            videoLiveProgramListInvoker.getLiveVideoProgramListByDays(articleItem.getVid(), 6, 0);
        } else {
            // A false state or a missing article only shows the error view; the header and guide
            // are left as they were.
            videoPlayer.setErrorViewVisible(View.VISIBLE);
        }

        // Points are added on both paths, with the flag set to 1 for study content and 0
        // otherwise, using whichever articleItem is current.
        Addintegral.addintegral(this, 2, "" + ("1".equals(articleItem.getMovie().getIsStudyContent()) ? "1" : "0"));
    }

    /**
     * Fills the day tabs and the program list from the guide response.
     */
    private class ProgramListCallBack implements DataInvokeCallBack<LiveProgramListReciver> {

        @Override
        public void success(LiveProgramListReciver s) {
            if (s.state && s.programListItems != null && s.programListItems.size() != 0) {
                // The list is reversed so the entry that arrived last is first, where the tab
                // adapter labels position 0 as today.
                Collections.reverse(s.programListItems);
                mTabAdapter.getData().clear();
                mProgramAdapter.getData().clear();
                mTabAdapter.addAll(s.programListItems);
                // The program list starts with the programs of the first tab.
                mProgramAdapter.addAll(s.programListItems.get(0).programList);
                mTabAdapter.notifyDataSetChanged();
                mProgramAdapter.notifyDataSetChanged();
            } else {
                ToastUtil.show(VideoTelevisionDetailActivity.this, "没有节目单信息");
            }
        }

        @Override
        public void fault(Object errormsg) {
            ToastUtil.show(VideoTelevisionDetailActivity.this, "获取节目单失败");
        }
    }

    public void handleItem(ProgramListItem item) {
        try {
            videoPlayer.setErrorViewVisible(View.GONE);
            videoPlayer.stop();
            videoPlayer.setAutoPlay(true);
            // Only the first entry of lineMap is used, and LinkedHashMap keeps the order in which
            // setVideoContent inserted lines; an empty map means no request is sent after the
            // player has been stopped.
            Iterator<Map.Entry<String, String>> iterator = lineMap.entrySet().iterator();
            if (ProgramListItem.GuideItemState.REPLAY == ProgramListItem.getItemState(item)) {
                VideoPlayObj videoPlayObj = new VideoPlayObj();
                if (iterator.hasNext()) {
                    Map.Entry<String, String> next = iterator.next();
                    String key = next.getKey();
                    String value = next.getValue();
                    Date startDate = DateParse.parseDate(item.getStarttime(), null);
                    Date endDate = DateParse.parseDate(item.getEndtime(), null);
                    long startTime = startDate.getTime();
                    long endTime = endDate.getTime();

                    // Builds the auth code from the encrypted cdn config with the server's key and
                    // iv, and sends an empty code when no mode is returned; the playback request
                    // then covers the program's start and end times in epoch milliseconds.
                    AuthMode authMode = URLAuth.EncrptMode(cdn, AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_key, AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_iv);
                    liveMediaPlayBackInvoker.getLiveUrlPlayBackUrl(value, authMode != null ? authMode.getCode() : "", startDate.getTime(), endDate.getTime());
                }

            } else if (ProgramListItem.GuideItemState.LIVE == ProgramListItem.getItemState(item)) {
                // A LIVE program replays the lines built by setVideoContent and turns off the
                // replay flag set by LivePlayBackUrlReciver.
                videoPlayer.getMediaObjs().clear();
                videoPlayer.isLiveReplay = false;
                videoPlayer.addMediaObjs(videoPlayObj);
                if (videoPlayObj.getMediaItem().size() > 0) {
                    videoPlayer.setBegin(true);
                    videoPlayer.playVideobj(0);
                }
            }
            setVideoPlayerData();
        } catch (Exception e) {
            e.printStackTrace();
            videoPlayer.setErrorViewVisible(View.VISIBLE);
        }
    }


    private void setVideoContent(String videoValue) {
        try {
            JSONObject json = new JSONObject(videoValue);
            // cdn is kept in a field because handleItem and LivePlayBackUrlReciver reuse it for
            // replay requests and replay lines.
            cdn = json.optString("cdnConfigEncrypt");
            String poster = json.optString("poster", "");
            videoPlayer.setPoster(poster);
            JSONArray array = VideoAddressGet.getAddress(json);
            if (array != null) {
                mp4Data = array.toString();
            }
            videoPlayObj = new VideoPlayObj();
            videoPlayObj.setTitle(articleItem.getTitle());
            videoPlayObj.setVID(articleItem.getVid());
            videoPlayObj.setCdn_iv(AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_iv);
            videoPlayObj.setCdn_key(AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_key);

            // Each address entry becomes a quality line titled by its title; the entry's reviewUrl
            // goes into lineMap under the same title, which is added to here and not cleared, so a
            // repeated title keeps its first position.
            for (int k = 0; array != null && k < array.length(); k++) {
                JSONObject jsonObject = array.optJSONObject(k);
                String title = jsonObject.optString("title");
                String url = jsonObject.optString("url");
                lineMap.put(title, jsonObject.optString("reviewUrl"));
                VideoPlayObj.VideoLineItem videoLineItem = new VideoPlayObj.VideoLineItem();
                videoLineItem.setAddress(url);
                videoLineItem.setQuality(title);
                videoLineItem.setCdnEncypt(cdn);
                // Entries with an empty url stay in lineMap but are not playable lines.
                if (!TextUtils.isEmpty(videoLineItem.getAddress()))
                    videoPlayObj.getMediaItem().add(videoLineItem);
            }
            videoPlayer.getMediaObjs().clear();
            videoPlayer.addMediaObjs(videoPlayObj);
            // An existing read record means the page resumes: playback starts and seekTime takes
            // the saved position, which onPrepared applies; with no record playback starts at 0
            // and a record is created.
            CollectionUtils.ReadNewsItem remove = CollectionUtils.getReadItem(this, articleItem);

            if (videoPlayObj.getMediaItem().size() > 0) {
                setVideoPlayerData();
                if (remove != null) {
                    VideoPlayHistory item = VideoPlayHistory.parse(ArticleItem.parse(remove.newsContent).extendField + "");
                    if (isAutoPlay)
                        videoPlayer.showLoadingView();
                    videoPlayer.playVideobj(0);
                    if (item != null && item.time > 0) {
                        seekTime = item.time;
                        addViewHistory(seekTime);
                    } else {
                        addViewHistory(0);
                        seekTime = 0;
                    }
                } else {
                    seekTime = 0;
                    if (isAutoPlay)
                        videoPlayer.showLoadingView();
                    videoPlayer.playVideobj(0);
                    addViewHistory(0);
                }


            } else {
                videoPlayer.setErrorViewVisible(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "" + e.getMessage());
            videoPlayer.setErrorViewVisible(View.VISIBLE);
        }
    }

    protected void initDetailFragment(ArticleItemReciver s, boolean isAppfacBuy) {
        // Only the first successful result builds the bundle: a copy of the original article data
        // without content, the catalog, the purchase flag and the components.
        if (hadAdded) {
            return;
        }
        Bundle bundle = new Bundle();

        ArticleItem temp = ArticleItem.parse(s.articleItem.orginDataObject);
        temp.setContent(null);
        bundle.putParcelable("data", temp);
        bundle.putParcelable("catalog", catalogItem);
        bundle.putBoolean("appfacBuy", isAppfacBuy);
        bundle.putParcelableArrayList("components", s.components);
        hadAdded = true;
    }

    @Override
    public void fault(Object errormsg) {
        videoPlayer.setErrorViewVisible(View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 12135 returning buyVip true makes the pay helper check the article again;
        // every result is also passed on to the share control.
        if (requestCode == 12135 && data != null) {
            boolean result = data.getBooleanExtra("buyVip", false);
            if (result) {
                videoPayUtil.judgeShowPayView(articleItem);
            }
        }
        SocialShareControl.onActivityResult(requestCode, resultCode, data);
    }

    //文章阅读数

    public void readStatus() {

        readStatusInvoker = new ReadStatusInvoker(new DataInvokeCallBack<ReadDataReciver>() {
            @Override
            public void success(ReadDataReciver s) {

                // A successful reply reports its virtual increment and posts message 100, carrying
                // the read count, to handler after two seconds; a failed reply reports an
                // increment of 1.
                AnalysisUtils.readsAnalysis(VideoTelevisionDetailActivity.this.getApplicationContext(), articleItem, s.virtualIncrement);
                Message mes = new Message();
                mes.what = 100;
                mes.arg1 = (int) s.reads;
                handler.sendMessageDelayed(mes, 2000);
            }

            @Override
            public void fault(Object errormsg) {
                AnalysisUtils.readsAnalysis(VideoTelevisionDetailActivity.this.getApplicationContext(), articleItem, 1);
            }
        });

        // Sends the read count for this article, then reports a read behaviour.
        readStatusInvoker.readStatistics(articleItem.getId() + "", 1);
        pushBehavior();
    }

    protected void pushBehavior() {
        BehaviorInvoker behaviorInvoker = new BehaviorInvoker(null);
        behaviorInvoker.readStatistics(this, articleItem.getId());
    }

    /**
     * Switches the page to the article carried in msg.obj.
     */
    protected class RecommendClickHandle extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                ArticleItem item = (ArticleItem) msg.obj;
                // The article already shown is ignored, so its playback is not restarted.
                if (articleItem.getId() == item.getId())
                    return;
                // The outgoing article's position is saved before articleItem is replaced.
                saveViewHistory();
                articleItem = item;
                videoPlayer.resume_button_playstatus();
                isAutoPlay = true;

                videoPlayer.setAutoPlay(true);
                videoPlayer.showLoadingView();
                videoPlayer.clearAdEndItem();
                videoPlayer.clearAdStartItem();


                pauseAd = null;

                // A new mark object makes reciveVideoDetail and reciceVideoAdData drop answers for
                // the previous article's requests.
                mark = System.currentTimeMillis();
                getVideoDetail();
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(TAG, "" + e.getMessage());
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reports entering the read with id, domain, url, title and content; onStop reports
        // leaving with the same fields, and both skip when there is no article.
        if (articleItem != null) {
            UserInfo info = UserInfo.getUserInfo(this);
            AcquisitionManager.getInstance().readEnter(info, "" + articleItem.getId(), DomainUtil.getDomain(articleItem.getUrl()), articleItem.getUrl(), articleItem.getTitle(), articleItem.getContent());
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (articleItem != null) {
            UserInfo info = UserInfo.getUserInfo(this);
            AcquisitionManager.getInstance().readExit(info, "" + articleItem.getId(), DomainUtil.getDomain(articleItem.getUrl()), articleItem.getUrl(), articleItem.getTitle(), articleItem.getContent());
        }
    }


    class LivePlayBackUrlReciver implements DataInvokeCallBack<BaseMessageReciver> {

        @Override
        public void success(BaseMessageReciver s) {
            Log.d(TAG, "LivePlayBackUrlReciver success");
            // A failed state does nothing; a successful reply without a url shows a toast.
            if (s.state) {
                JSONObject json = s.orginData.optJSONObject("data");
                if (json != null && !TextUtils.isEmpty(json.optString("url"))) {
                    String url = json.optString("url");


                    videoPlayer.setErrorViewVisible(View.GONE);
                    videoPlayer.stop();
                    VideoPlayObj videoPlayObj = new VideoPlayObj();
                    VideoPlayObj.VideoLineItem videoLineItem = new VideoPlayObj.VideoLineItem();
                    // The replay address becomes a single standard-quality line using the same cdn
                    // config and key as the live lines; it replaces the player's media and plays
                    // with the replay flag on.
                    videoLineItem.setCdnEncypt(cdn);
                    videoPlayObj.setCdn_iv(AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_iv);
                    videoPlayObj.setCdn_key(AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_key);
                    videoLineItem.setAddress(url);
                    videoLineItem.setQuality(getString(R.string.standard_quility));
                    videoPlayObj.getMediaItem().add(videoLineItem);
                    videoPlayer.getMediaObjs().clear();
                    videoPlayer.addMediaObjs(videoPlayObj);
                    videoPlayer.setAutoPlay(true);
                    if (videoPlayObj.getMediaItem().size() > 0) {
                        videoPlayer.isLiveReplay = true;
                        videoPlayer.setBegin(true);
                        videoPlayer.playVideobj(0);
                    }
                    // The guide is redrawn so the selected replay program is highlighted.
                    mProgramAdapter.notifyDataSetChanged();

                } else {
                    ToastUtil.show(VideoTelevisionDetailActivity.this, R.string.getplaybackurlerror);
                }
            }
        }

        @Override
        public void fault(Object errormsg) {
            Log.d(TAG, "LivePlayBackUrlReciver fault");
            ToastUtil.show(VideoTelevisionDetailActivity.this, R.string.getplaybackurlerror);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {
        // After a login, the detail is requested again with the current mark so content that
        // depends on the user is refreshed.
        if (UserInfo.getUserInfo(this).isLogin()) {
            getVideoDetail();
        }
    }

    @Override
    protected boolean getFitSystemWindow() {
        return true;
    }
}
