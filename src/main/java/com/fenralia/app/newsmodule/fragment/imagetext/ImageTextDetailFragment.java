/*
 * Shows one image-and-text news article. It reads the catalog and article from the fragment
 * arguments, asks NormalNewsDetailControl for the full detail, and renders the HTML body in a
 * WebBrowser after a background task rewrites it with Jsoup. Replies come back as EventBus events
 * and are matched against this fragment's timeStamp object, so replies meant for another detail
 * page are dropped. Around the body it fills the title, source, editor, keywords, reading count,
 * likes and rewards, an optional audio fragment or native video player with ads, and a read-aloud
 * control. Page scripts call back in for image albums, vote iframe heights and a token, while a
 * WebViewInsertHandle lays native players over the page and must be resized whenever the page
 * height or the font changes.
 */
package com.fenralia.app.newsmodule.fragment.imagetext;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.URLUtil;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lzf.easyfloat.interfaces.OnPermissionResult;
import com.lzf.easyfloat.permission.PermissionUtils;
import com.fenralia.app.admode.IAdResultItem;
import com.fenralia.app.admode.ssp.bean.SSPAdModel;
import com.fenralia.app.appfactory.cache.AppConfig;
import com.fenralia.app.appfactory.cache.UserRecommend;
import com.fenralia.app.appfactory.utils.AfpStaticsUtils;
import com.fenralia.app.assembly.interfaces.LoadNetworkBack;
import com.fenralia.app.assembly.util.AssetsManager;
import com.fenralia.app.assembly.util.FileUtil;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.cloud.ijkplayersdk.obj.AdItem;
import com.fenralia.app.cloud.ijkplayersdk.obj.ShareItem;
import com.fenralia.app.cloud.ijkplayersdk.video.VideoPlayer;
import com.fenralia.app.cloud.ijkplayersdk.video.inter.AdCliclkListenter;
import com.fenralia.app.model.activity.BaseBackActivity;
import com.fenralia.app.model.eventbus.control.NormalNewsDetailControl;
import com.fenralia.app.model.eventbus.event.AdEvent;
import com.fenralia.app.model.eventbus.event.GetSupportEvent;
import com.fenralia.app.model.fragment.BaseFragment;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.interfaces.InterfaceCommentSet;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.ArticleItemReciver;
import com.fenralia.app.model.news.BaseMessageReciver;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.model.news.CustomColumns;
import com.fenralia.app.model.news.HeadsBean;
import com.fenralia.app.model.news.ReadDataReciver;
import com.fenralia.app.model.news.ShowSwitch;
import com.fenralia.app.model.utils.DefaultBgUtil;
import com.fenralia.app.model.utils.SDKNewsItemJump;
import com.fenralia.app.model.utils.ViewUtils;
import com.fenralia.app.model.utils.WebViewUtils;
import com.fenralia.app.model.view.WebBrowser;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.activity.HandleDataCollectActivity;
import com.fenralia.app.newsmodule.activity.ImageTextDetailActivity;
import com.fenralia.app.newsmodule.adaptor.activity.HeadAdapter;
import com.fenralia.app.newsmodule.adaptor.adv.DetailAdvBaseHolder;
import com.fenralia.app.newsmodule.addnewslike.LikeRefreshUtils;
import com.fenralia.app.newsmodule.addnewslike.m.AddLikeDataInvoke;
import com.fenralia.app.newsmodule.addnewslike.p.NewsLikePresenter;
import com.fenralia.app.newsmodule.addnewslike.v.ILikesNumUpdate;
import com.fenralia.app.newsmodule.broadcast.PowerStateReciver;
import com.fenralia.app.newsmodule.fragment.audio.vod.NewsDetailAudioPlayerFragment;
import com.fenralia.app.newsmodule.fragment.baoliao.TransUtils;
import com.fenralia.app.newsmodule.fragment.recommend.RelatedRecommendationListFragment;
import com.fenralia.app.newsmodule.javascript.H5PayJavaScriptInterface;
import com.fenralia.app.newsmodule.model.JSImgItem;
import com.fenralia.app.newsmodule.model.VideoPlayObj;
import com.fenralia.app.newsmodule.model.VideoPlayerListenerImpl;
import com.fenralia.app.newsmodule.newsdetail_component.NewsDetailComponentUtils;
import com.fenralia.app.newsmodule.pay.GiveMoneyDialog;
import com.fenralia.app.newsmodule.pay.GivenMoneyPeopleListAdapter;
import com.fenralia.app.newsmodule.pay.GivenMoneyResult;
import com.fenralia.app.newsmodule.pay.PaidMetas;
import com.fenralia.app.newsmodule.pay.PayAmountListener;
import com.fenralia.app.newsmodule.service.AbsAudioPlayService;
import com.fenralia.app.newsmodule.service.AudioLivePlayService;
import com.fenralia.app.newsmodule.service.AudioVodPlayService;
import com.fenralia.app.newsmodule.utils.AdDataInvoker;
import com.fenralia.app.newsmodule.utils.Addintegral;
import com.fenralia.app.newsmodule.utils.AppfacBuyEnableUtils;
import com.fenralia.app.newsmodule.utils.CollectionController;
import com.fenralia.app.newsmodule.utils.LoginUtils;
import com.fenralia.app.newsmodule.utils.MJavaScriptInterface;
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils;
import com.fenralia.app.newsmodule.utils.ShareGridClickUtil;
import com.fenralia.app.newsmodule.utils.ToastUtil;
import com.fenralia.app.newsmodule.utils.VideoAddressGet;
import com.fenralia.app.newsmodule.utils.VideoAudioActivityRunningTask;
import com.fenralia.app.newsmodule.utils.VideoPlayerShareData;
import com.fenralia.app.newsmodule.utils.WebViewInsertHandle;
import com.fenralia.app.newsmodule.utils.WebViewLinkCMSNewsHandle;
import com.fenralia.app.newsmodule.utils.read.ReadNewsObject;
import com.fenralia.app.newsmodule.view.AppfacSpider;
import com.fenralia.app.newsmodule.view.ShareComponent;
import com.fenralia.app.newsmodule.view.WeatherSetter;
import com.fenralia.app.newsmodule.view.WrapLinearLayout;
import com.fenralia.app.reslib.analysis.AnalysisUtils;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.reslib.util.JiNanTenant;
import com.fenralia.app.reslib.util.infalte.ImgTxtNewsFontControl;
import com.fenralia.app.share.model.ShareGridItem;
import com.fenralia.app.share.utils.ShareGridDataUtil;
import com.fenralia.app.user.model.UserInfo;
import com.fenralia.app.user.utils.RxUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedTransferQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import pl.droidsonroids.gif.GifImageView;

public class ImageTextDetailFragment extends BaseFragment
        implements DataInvokeCallBack<ArticleItemReciver>, ILikesNumUpdate, WebBrowser.ZoomTouchListener, View.OnClickListener, GiveMoneyDialog.GivenMoneyStatus {

    /**
     * Identity token sent with the detail request. Every EventBus handler compares the incoming
     * otherData or timeStamp against this exact object with !=, so only replies tagged with this
     * instance's token are handled.
     */
    public Object timeStamp = System.currentTimeMillis();
    //-----------界面相关控件Begin-------------------
    private ViewGroup layoutRootTitleInfo; // 组件布局容器
    // 文章中部最顶层信息标题信息
    private TextView tvNewsTitle; // 文章标题
    private TextView tvSource; // 文章来源
    private TextView tvPublishDate; // 发布时间
    private TextView tvAuthor;
    // 文章中部第二层信息
    private TextView tvDisclaimer;// 归档
    private TextView tvEditor;
    private View weatherView;
    private WrapLinearLayout layoutKeyWord; // 文章中部最关键字(标签)信息 button X1,
    private AppfacSpider layoutSpiderInfo;

    private ViewGroup layoutLike; // 点赞布局
    private TextView zan;//点赞title
    private TextView tvLikeNumber; // 点赞number
    private TextView likeNumber;//若未点赞在title下面显示
    private TextView tvReadNumber; // 阅读量
    private ImageView ivReadNumber; // 阅读量图标
    public ViewGroup layoutReadNumber;
    private ImageView ivLikeView;
    private View rewardView;// 打赏布局
    private RecyclerView giveMoneyPeople; //打赏人列表
    private TextView tvRewardTitle;
    private LinearLayout layout_kuangkuang;//是否原创

    private ViewGroup layoutQingHai;// 青海广电
    private ViewGroup layoutQingHai2;//青海
    private TextView tvQingHaiSource; // 文章来源(青海)
    private TextView tvQingHaiAuthor; // 文章作者(青海)
    private TextView tvQingHaiPublishDate; // 发布时间(青海)
    private TextView tvQingHaiEditor; // 责任编辑(青海)
    private AbsoluteLayout floatPlayerContainer;//视频容器
    private LinearLayout layoutNormalInfo;
    private NestedScrollView mScrollView;

    private FragmentManager manager;
    private FragmentTransaction transaction;
    private GiveMoneyDialog giveMoneyDialog;
    private PayAmountListener amountListener;
    boolean isFullScreen = false;
    private RelativeLayout back;
    /**
     * Issues the detail request in getNewsDetail; its reply arrives later as an ArticleItemReciver
     * event in success. onDestroy disposes it.
     */
    private NormalNewsDetailControl normalNewsAdControl;
    public WebBrowser mWebView;
    /**
     * Lays native video and audio players over the WebView body. Scrolling, font changes,
     * JavaScript dialogs and iframe height changes all call resizeNativeControl on it, and
     * onResume may destroy and replace it.
     */
    private WebViewInsertHandle webViewInsertHandle;
    private LinearLayout mRelateRootView;
    private RelatedRecommendationListFragment rrf;
    private VideoPlayer mVideoPlayer;
    private View videoLayout, readNews;
    private GifImageView readPlayView;
    private ReadNewsObject.PlayerStatusListener playerStatusListener;
    private GivenMoneyPeopleListAdapter givenMoneyPeopleListAdapter;
    private VideoAdDataCallBack videoAdDataCallBack;
    private PowerStateReciver powerStateReciver;
    public static final String WebImgClick = "webImgClick";
    public static final String ANDROID_IFRAME = "android_iframe";
    /**
     * Placeholder text in the parsed HTML. When the custom-font resource is enabled, parseHTMLNode
     * replaces it with NATIVE_STORAGE_PREFIX followed by the path of the cached font file.
     */
    public static final String APPFACTORY_CLIENT_LOCAL_FONT_SRC = "APPFACTORY_CLIENT_LOCAL_FONT_SRC";
    public static final String XIN_ZHI_GET = "xin_zhi";
    public static final  String FROM_VOD = "FROM_VOD";
    public static final  String FROM_MICROLIVE = "FROM_MICROLIVE";
    public static final  String FROM_SHANSHIPIN = "FROM_SHANSHIPIN";

    HeadAdapter adapter;
    RecyclerView recyclerView;
    List<String> list;
    private AppConfig appConfig;
    /**
     * Maps a vote act_id, taken from an iframe URL, to that iframe's id attribute. parseHTMLNode
     * fills it and setIFrameHeight reads it. The map is static, so every open instance shares it,
     * and each parse clears it before refilling.
     */
    public static final Map<String, String> iframe_vote_releationship = new HashMap<String, String>();
    private AdDataInvoker adDataInvoker;
    private boolean readResponsed = false;//标记已经阅读数相应

    //-----------界面相关控件End-------------------
    //-----------数据Begin-------------------
    private CatalogItem catalogItem; // 分类列表 传入页面
    private ArticleItem article;

    private ShowSwitch mShowSwitch;
    private String orginHTMLData;
    public static final String Js2GroupImage = "Js2GroupImage";
    /**
     * Most recent body parse task. onDestroy cancels it.
     */
    ParseHTMLDataTask task;
    public NewsLikePresenter newsLikePresenter;

    //-----------数据End-------------------
    private CollectionController collectionController;
    private AppFactoryGlobalConfig.ServerAppConfigInfo serverInfo;
    /**
     * One-shot hand-off of HTML from a list screen, used together with video_arr and audio_arr.
     * setQuickData consumes all three and sets them back to null.
     */
    public static String listHtmlData = null;//极速版Html缓存数据
    public static String video_arr = null;
    public static String audio_arr = null;

    private boolean isVoteMode = false; // 是否为投票模式，如果是 在onresume里面会刷新。
    private DetailAdvBaseHolder detailAdTopHolder;//文档顶部广告
    private DetailAdvBaseHolder detailAdBottomHolder;//文档底部广告


    public static final String PACKAGE_FONT_SRC = "file:///android_asset/font/font.ttf";
    public static final String NATIVE_STORAGE_PREFIX = "file://";
    private ImgTxtNewsFontControl imgTxtNewsFontControl;
    /**
     * 是否直接使用了之前的数据
     * 当极速版点击列表的时候，会直接吧列表的数据传递进来，所以部分数据不进行解析
     */
    boolean isUseListData = false;
    /**
     * Every clickable body image in document order, built during parsing. An image's
     * android_imgindex attribute equals its position in this list, and openImgAlbum sends the
     * whole list as the album.
     */
    private ArrayList<JSImgItem> webImages = new ArrayList<>();
    private ImageView ivVideoThumb;
    private boolean isFromeVod = false;//是否从点播页进入

    boolean fromMicroLive = false;
    public boolean fromShanShiPin = false;

    /**
     * Registers with EventBus first, so any sticky event posted earlier is delivered at
     * registration; success filters such events by timeStamp. It then reads the catalog, the
     * article and the three origin flags, each flag defaulting to false.
     */
    @Override
    protected void initArgs() {
        super.initArgs();

        EventBus.getDefault().register(this);
        Bundle bundle = getFragmentArguments();
        catalogItem = bundle.getParcelable("catalog");
        article = bundle.getParcelable("data");
        isFromeVod= bundle.getBoolean(FROM_VOD,false);
        fromMicroLive = bundle.getBoolean(FROM_MICROLIVE,false);
        fromShanShiPin = bundle.getBoolean(FROM_SHANSHIPIN,false);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.imagetext_detailfragment;
    }


    /**
     * The order of these calls matters. Views are looked up first, and initInstance builds helpers
     * that need those views. setQuickData must run before getNewsDetail so that isUseListData is
     * already set when the detail reply reaches success. The loading state is shown last and is
     * closed later by the WebView pre-draw listener or by the end-ad callback.
     */
    @Override
    public void initView() {
        findViewById();
        initInstance();

        registerReceiver();
        setScrollListener();
        addJavaScript();
        setMicroLiveWebBackGround();
        setFromMicroLive();
        // 从正文缓存开始内容获取 getNewsDetail()之前。
        setQuickData();
        getNewsDetail();

        showActivityStateView("loading");
    }

    @Override
    protected void initOther() {
        super.initOther();

        // For payType "1" inside ImageTextDetailActivity the buy state is refreshed. The saved
        // font level is then reapplied, which needs the appConfig and webViewInsertHandle created
        // during initView.
        if ("1".equals(article.getPayType()) && (getActivity() instanceof ImageTextDetailActivity)) {
            AppfacBuyEnableUtils.refresh(this.getActivity(), false);
        }

        resizeFont(appConfig.getDetailFontScaleLevel(), AppConfig.zoomSize.get(appConfig.getDetailFontScaleLevel()));

    }

    /**
     * Replaces a missing catalog or article with empty objects so later code can dereference them,
     * then creates the helpers. The like presenter gets the activity's badge view only when the
     * host is ImageTextDetailActivity. This must run after findViewById, because the font control,
     * the insert handle and the avatar list use mWebView, floatPlayerContainer and recyclerView.
     */
    private void initInstance() {
        if (catalogItem == null) {
            catalogItem = new CatalogItem();
        }

        if (article == null) {
            article = new ArticleItem();
        }
        if ((getActivity() instanceof ImageTextDetailActivity)) {
            ImageTextDetailActivity activity = (ImageTextDetailActivity) getActivity();
            newsLikePresenter = new NewsLikePresenter(this.getActivity(),this,activity.getLikeBadgeView());
        }else {
            newsLikePresenter = new NewsLikePresenter(this.getActivity(),this);
        }
        mShowSwitch = article.getmShowSwitch();
        serverInfo = AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity());
        appConfig = new AppConfig(getContext());
        powerStateReciver = new PowerStateReciver();
        normalNewsAdControl = new NormalNewsDetailControl();
        collectionController = new CollectionController(getActivity(), catalogItem, article, null);
        imgTxtNewsFontControl = new ImgTxtNewsFontControl(getActivity());//文章样式控制
        imgTxtNewsFontControl.setWebViewFont(mWebView, imgTxtNewsFontControl.getWebViewFont(getActivity()));//设置字体

        webViewInsertHandle = new WebViewInsertHandle(getActivity(), article, catalogItem, mWebView);

        webViewInsertHandle.floatPlayerContainer = floatPlayerContainer;

        // Horizontal list of liker avatars. list is the adapter's backing data; setLikeHead
        // replaces its contents and updateLikesSuccess adds or removes single entries.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        list = new ArrayList<>();
        adapter = new HeadAdapter(getActivity(), list);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Looks up all views. videoLayout is still a ViewStub at this point and is inflated only by
     * initVideoInfo.
     */
    private void findViewById() {
        weatherView = findViewById(R.id.weatherView);
        recyclerView = findViewById(R.id.recycler);
        layoutNormalInfo = findViewById(R.id.normalInfoLayout);
        floatPlayerContainer = findViewById(R.id.floatPlayerContainer);
        mScrollView = findViewById(R.id.mNewsdetailContent);
        loadingView = findViewById(R.id.mLoadingView);
        mWebView = findViewById(R.id.mNewsContentView);
        layoutKeyWord = findViewById(R.id.keyContainer);//文章中部最关键字(标签)信息 button X1,
        layoutSpiderInfo = findViewById(R.id.appfacSpider);//文章中部采集文章

        layoutLike = findViewById(R.id.likeContainer);  //点赞
        rewardView = findViewById(R.id.giveMoney);// 打赏布局
        giveMoneyPeople = findViewById(R.id.giveMoneyPeople);
        tvRewardTitle = findViewById(R.id.giveMoneyTitle);
        tvAuthor = findViewById(R.id.authorName);
        //---------------------------------------------------------------
        layoutQingHai = findViewById(R.id.layout_qinghai);
        layoutQingHai2 = findViewById(R.id.layout_qinghai2);
        tvQingHaiSource = findViewById(R.id.text_qinghai_resource);
        tvQingHaiAuthor = findViewById(R.id.text_qinghai_author);
        tvQingHaiPublishDate = findViewById(R.id.text_qinghai_publish_data);
        tvQingHaiEditor = findViewById(R.id.text_qinghai_bianji);
        //---------------------------------------------------------------
        videoLayout = findViewById(R.id.videoLayout);  //直接添加 视频子v
        layoutRootTitleInfo = findViewById(R.id.mNewsTitleContainer); // 文章中部最顶层信息组件布局容器
        tvNewsTitle = findViewById(R.id.mNewsTitle);// 文章中部最顶层信息标题
        tvSource = findViewById(R.id.mNewsSource);
        tvPublishDate = findViewById(R.id.mNewsPublishDate);//文章中部最顶层信息来源时间
        tvReadNumber = findViewById(R.id.newsHitCountLabel);//阅读数
        mRelateRootView = findViewById(R.id.relateLayout);//推荐列表
        ivReadNumber = findViewById(R.id.hitLogo);

        layoutReadNumber = findViewById(R.id.hitContainer);//阅读数容器
        ivLikeView = findViewById(R.id.newsDetailLike);//点赞
        zan = findViewById(R.id.zan);
        tvEditor = findViewById(R.id.mDuty);// 文章中部第二层信息
        tvDisclaimer = findViewById(R.id.mDisclaimer);
        tvLikeNumber = findViewById(R.id.newsDetailLikeCount);
        likeNumber = findViewById(R.id.like_num);


        readNews = findViewById(R.id.readNews);//阅读播报文件TextView
        readPlayView = findViewById(R.id.mReadPlayView);
        layout_kuangkuang = findViewById(R.id.layout_kuangkuang);
        back = findViewById(R.id.mTop_backContainer);
        // The back area finishes the hosting activity rather than popping this fragment.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
    }

    /**
     * Wires the read-aloud controls to the shared ReadNewsObject player. With a text audio URL,
     * the play icon toggles the player's checkbox, the listener keeps this page's icons in step,
     * and the read button starts playback. Without one, the read button only shows a toast.
     */
    private void initReadNews() {
        article.getSpider();
        if (!TextUtils.isEmpty(article.getText_audio_url())) {
            readPlayView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Play and pause are switched by toggling the shared checkbox; the status
                    // listener below reacts to the resulting state change.
                    ReadNewsObject.Companion.getInstance(requireContext()).getMPlayCheckBox()
                            .setChecked(!ReadNewsObject.Companion.getInstance(requireContext())
                                    .getMPlayCheckBox().isChecked());
                }
            });

            this.playerStatusListener = new ReadNewsObject.PlayerStatusListener() {
                @Override
                public void onTimeProgress(int current_time, int total_time) {

                }

                @Override
                public void onAudioRePlay() {
                    showPlayViews();
                }

                // Each callback returns early once the fragment is detached, because the shared
                // player can keep running after this page is gone.
                @Override
                public void onAudioComplete() {
                    if (getActivity() == null) return;
                    if (readPlayView != null) {
                        readPlayView.setVisibility(View.GONE);
                        readNews.setVisibility(View.VISIBLE);
                    }

                }

                // Pause and resume change the icon only when the shared player's article id equals
                // this page's, so playback of a different article leaves this page's icon alone.
                @Override
                public void onAudioPause() {
                    if (getActivity() == null) return;
                    if (ReadNewsObject.Companion.getInstance(requireContext()).getArticle() != null
                            && ReadNewsObject.Companion.getInstance(requireContext()).getArticle()
                            .getId() == article.getId()) {                         //播放id相同
                        if (readPlayView != null) {
                            readPlayView.setImageResource(R.drawable.media_icon);
                        }
                    }
                }

                @Override
                public void onAudioResume() {
                    if (getActivity() == null) return;
                    if (ReadNewsObject.Companion.getInstance(requireContext()).getArticle() != null
                            && ReadNewsObject.Companion.getInstance(requireContext()).getArticle()
                            .getId() == article.getId()) {                         //播放id相同
                        if (readPlayView != null) {
                            readPlayView.setImageResource(R.drawable.icon_music_play);
                        }
                    }
                }
            };

            ReadNewsObject.Companion.getInstance(requireContext())
                    .addListener(playerStatusListener);

            // Restores the playing state when this article is already loaded in the shared player
            // and has not completed. The read button is hidden and the play view shows the pause
            // or play icon that matches isPause.
            if (ReadNewsObject.Companion.getInstance(requireContext()).getArticle() != null) {
                if (ReadNewsObject.Companion.getInstance(requireContext()).getArticle().getId()
                        == article.getId() && !ReadNewsObject.Companion.getInstance(requireContext()).isCompleted()) {
                    //播放id相同
                    readNews.setVisibility(View.GONE);
                    readPlayView.setVisibility(View.VISIBLE);
                    if (ReadNewsObject.Companion.getInstance(requireContext()).isPause()) {
                        readPlayView.setImageResource(R.drawable.media_icon);
                    } else {
                        readPlayView.setImageResource(R.drawable.icon_music_play);
                    }
                }
            }

            readNews.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Playback starts at once when PermissionUtils.checkPermission passes.
                    // Otherwise permission is requested, and playback starts only if the result
                    // reports it granted.
                    if (PermissionUtils.checkPermission(requireContext())) {
                        startReadNews();
                    } else {
                        PermissionUtils.requestPermission(requireActivity(), new OnPermissionResult() {
                            @Override
                            public void permissionResult(boolean isOpen) {
                                if (isOpen) {
                                    startReadNews();
                                }
                            }
                        });
                    }

                }
            });

        } else {
            readNews.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtil.show(getContext(), "未配置语音播报");
                }
            });
            Log.e("wywywy", "文稿的语音地址未配置");
        }
    }

    /**
     * Clears the completed flag and sets this article before showing and starting the shared
     * player, then swaps the read button for the play view.
     */
    private void startReadNews() {
        ReadNewsObject.Companion.getInstance(requireContext()).setCompleted(false);
        ReadNewsObject.Companion.getInstance(requireContext()).setArticleItem(article);
        ReadNewsObject.Companion.getInstance(requireContext()).show();
        ReadNewsObject.Companion.getInstance(requireContext()).play();
        showPlayViews();
    }

    private void showPlayViews() {
        readNews.setVisibility(View.GONE);
        readPlayView.setVisibility(View.VISIBLE);
    }

    /**
     * Power connect and disconnect broadcasts feed powerStateReciver, whose state decides in
     * onPause whether media keeps playing. onDestroy unregisters it.
     */
    private void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_POWER_CONNECTED);
        intentFilter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        getActivity().registerReceiver(powerStateReciver, intentFilter);
    }


    /**
     * Uses the list screen's cached HTML instead of waiting for the server. This happens only for
     * articles whose payType is not "1", and only when the cache is non-empty and the article has
     * a real title.
     */
    private void setQuickData() {
        if (!"1".equals(article.getPayType())) {
            if (!TextUtils.isEmpty(listHtmlData) && article.getReal_title() != null) {
                isUseListData = true;
                if (article.orginDataObject == null) {
                    article.orginDataObject = new JSONObject();
                }

                // If a cached string doesn't parse as a JSON array, the constructor throws. The
                // exception is swallowed and that key is left unset, so the insert handle finds no
                // inline media of that kind.
                try {
                    JSONArray array = new JSONArray(ImageTextDetailFragment.video_arr);
                    article.orginDataObject.put("video_arr", array);
                } catch (Exception e) {
                }

                try {
                    JSONArray array = new JSONArray(ImageTextDetailFragment.audio_arr);
                    article.orginDataObject.put("audio_arr", array);
                } catch (Exception e) {
                }
                // setNewsData does not load the body here because isUseListData is already true.
                // The cached HTML is shown just below, after the media arrays have been checked.
                setNewsData();

                webViewInsertHandle.haveVideoArray(article);
                webViewInsertHandle.haveAudioArray(article);
                showHTMLData(listHtmlData);
                // Cleared so that a later detail page cannot pick up this article's cached HTML or
                // media arrays.
                listHtmlData = null;
                video_arr = null;
                audio_arr = null;
                initReadNews();
            }
        }
    }

    private void setScrollListener() {

        // Touch events are posted on EventBus unless a video is full screen. Returning false
        // leaves each event to the scroll view's own handling.
        mScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!isFullScreen) {
                    EventBus.getDefault().post(event);
                }
                return false;
            }
        });
        mScrollView.setOnScrollChangeListener(((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            int scrollViewMeasuredHeight = mScrollView.getChildAt(0).getMeasuredHeight();
            // Read proportion is (viewport height + scrollY) / content height. For example, a 1800
            // px viewport scrolled to 3600 px over 7200 px of content gives 0.75.
            float readProp = (mScrollView.getMeasuredHeight() + scrollY) * 1f / scrollViewMeasuredHeight;
            if (getActivity() instanceof HandleDataCollectActivity) {
                ((HandleDataCollectActivity) getActivity()).setScrollProp(readProp);
            }
            // --------------- 文章内容视频 begin 添加悬浮框 ---------------
            webViewInsertHandle.scrollY = scrollY;
            // Once the page scrolls past the inline player's top, a playing player stays pinned at
            // playerTop while a stopped one follows the page. For example, with playerTop 300 and
            // scrollY 500 the container scrolls to 300 while playing and to 500 otherwise. A
            // playerTop of 0 or less makes the container simply follow scrollY.
            if (scrollY > webViewInsertHandle.playerTop) {
                // playerTop大于0，并且当前player在可视区域上方，那就让播放器在滑出可视区域后继续出现在可视区域上方
                if (webViewInsertHandle.playerTop > 0) {
                    if (webViewInsertHandle.videoViewPlaying()) {
                        // 播放器正在播放的时候 恢复到interface出现的时候它所在的位置
                        floatPlayerContainer.scrollTo(0, webViewInsertHandle.playerTop);
                    } else {
                        // 播放器没播放的时候就跟随页面
                        floatPlayerContainer.scrollTo(0, scrollY);
                    }
                } else {
                    floatPlayerContainer.scrollTo(0, scrollY);
                }
            } else {
                // Above the player, the container follows the page. A playing video is paused,
                // with its control bar shown, once playerTop lies more than the fixed margin below
                // scrollY.
                floatPlayerContainer.scrollTo(0, scrollY);
                // 播放器远在可视区域下方时暂停播放
                if ((scrollY + 2127) < webViewInsertHandle.playerTop && webViewInsertHandle.videoViewPlaying()) {
                    webViewInsertHandle.videoPlayer.pause();
                    webViewInsertHandle.videoPlayer.controlBarViewControl.setVisibility(View.VISIBLE);
                }
            }
            // --------------- 文章内容视频 end 添加悬浮框 ---------------
        }));
    }


    /**
     * Exposes these bridges to page scripts: one MJavaScriptInterface under both mfsign and
     * android, a payment bridge under H5APP, and this fragment under three names for image albums,
     * vote iframes and the token.
     */
    private void addJavaScript() {
        MJavaScriptInterface mjsi = new MJavaScriptInterface(getActivity(), mWebView);
        mWebView.addJavascriptInterface(mjsi, "mfsign");
        mWebView.addJavascriptInterface(mjsi, "android");
        H5PayJavaScriptInterface hpjsi = new H5PayJavaScriptInterface(getActivity());
        mWebView.addJavascriptInterface(hpjsi, "H5APP");
        mWebView.addJavascriptInterface(this, Js2GroupImage);// js图片组读取
        mWebView.addJavascriptInterface(this, ANDROID_IFRAME);//投票
        mWebView.addJavascriptInterface(this, XIN_ZHI_GET);

    }


    /**
     * 微聊添加背景
     */
    public void setMicroLiveWebBackGround() {


    }

    /**
     * 来源于微聊，删除无用的信息
     */
    protected void setFromMicroLive() {
        // Microlive pages hide the title block, the like area, the disclaimer and the editor line.
        // setNewsData and initLikeView also check fromMicroLive, so these stay hidden.
        if (fromMicroLive) {
            layoutRootTitleInfo.setVisibility(View.GONE);
            layoutLike.setVisibility(View.GONE);
            tvDisclaimer.setVisibility(View.GONE);
            tvEditor.setVisibility(View.GONE);
        }
    }

    public void setAmountListener(PayAmountListener amountListener) {
        this.amountListener = amountListener;
    }

    /**
     * Reports only the standalone player's state. The isFullScreen field holds the value last
     * received from that player's toggle callback.
     */
    public boolean isFullScreen() {
        return mVideoPlayer != null && mVideoPlayer.isFullScreen();
    }

    /**
     * Leaves full screen for the standalone player and for the inline player held by
     * webViewInsertHandle. Returns true if either one was left, and false if neither was full
     * screen.
     */
    public boolean onBackPressed() {
        boolean b = false;
        if (mVideoPlayer != null && mVideoPlayer.isFullScreen()) {
            mVideoPlayer.toggleFullScreen();
            b = true;
        }

        if (webViewInsertHandle != null && webViewInsertHandle.isFullScreen()) {
            webViewInsertHandle.toggleFullScreen();
            b = true;
        }

        return b;
    }

    // 视频广告请求  1:片头广告  2:暂停广告  3:片尾广告
    protected void getVideoAd4(int type) {
        // Requests a video ad, using the article's catalog id as the ad style. The type is stored
        // on the shared callback first because the reply handler branches on it. initVideoInfo
        // must already have created videoAdDataCallBack and adDataInvoker.
        String adstyle = article.getCatalogId() + "";
        videoAdDataCallBack.type = type;
        adDataInvoker.getVideoAd(adstyle, serverInfo.getAd_host(), getResources().getString(R.string.tenantid), type);

    }


    /**
     * Raises the saved font level by one, up to the last index of AppConfig.zoomSize; resizeFont
     * is posted to the UI thread. For example, with five sizes, level 3 becomes 4, and a call at
     * level 4 does nothing.
     */
    @Override
    public void zoomLarge() {
        final int index = appConfig.getDetailFontScaleLevel();
        if (index < AppConfig.zoomSize.size() - 1) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    resizeFont(index + 1, AppConfig.zoomSize.get(index + 1));
                }
            });
            webViewInsertHandle.resizeNativeControl();
        }
    }

    /**
     * Shows the font label plus its suffix as a toast, and posts the font type on EventBus for
     * other listeners.
     */
    protected void showCurrentFont(ImgTxtNewsFontControl.TYPE font) {
        String h = imgTxtNewsFontControl.getWebViewFontLabel(font, getActivity()) + getResources().getString(R.string.fontsizeSuffix);
        ToastUtil.showCustomView(getActivity(), h);
        EventBus.getDefault().post(font);
    }

    /**
     * Mirror of zoomLarge with level 0 as the floor: level 2 goes to 1, and a call at level 0 does
     * nothing.
     */
    @Override
    public void zoomSmall() {
        final int index = appConfig.getDetailFontScaleLevel();
        if (index > 0) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    resizeFont(index - 1, AppConfig.zoomSize.get(index - 1));
                }
            });
            webViewInsertHandle.resizeNativeControl();
        }
    }

    /**
     * Only the reward view is registered with this listener. The dialog is created on the first
     * click, bound to this article, and reused on later clicks.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.giveMoney) {
            if (giveMoneyDialog == null) {
                giveMoneyDialog = new GiveMoneyDialog(getActivity(), article);
                giveMoneyDialog.setGivenMoneyStatus(this);
            }
            giveMoneyDialog.show();
        }
    }

    /**
     * GiveMoneyDialog calls this after a payment attempt. The supporter list is reloaded whether
     * or not the payment succeeded, and nothing happens once the fragment is detached, disposed or
     * being removed.
     */
    @Override
    public void givenMoneyStatus(boolean status) {
        if (isDetached() || isDispose() || isRemoving()) return;
        refreshGivenMoneyHead();
        if (status) {
            ToastUtil.showCustomView(getActivity(), "打赏成功");
        } else {
            ToastUtil.showCustomView(getActivity(), "打赏失败");
        }
    }

    /**
     * Saves the level, scales the title from the dimen24 base by size percent, sets the WebView
     * text zoom to the same percent, and re-lays the native controls over the reflowed page. For
     * example, a 48 px base and size 120 give a 57.6 px title and 120% body text.
     */
    public void resizeFont(int index, int size) {
        // 保存配置
        appConfig.saveDetailFontScaleLevel(index);
        float factor = getActivity().getResources().getDimension(R.dimen.dimen24);
        factor *= (float) size / 100f;
        tvNewsTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, factor);
        mWebView.getSettings().setTextZoom(size);
        webViewInsertHandle.resizeNativeControl();
    }

    /**
     * Hooks the standalone player. Preparing enables full screen, pausing requests a pause ad,
     * completing leaves full screen, and toggling full screen hides or restores the title and the
     * body.
     */
    public void setVideoPlayerData() {

        mVideoPlayer.setOnPlayerListener(new VideoPlayerListenerImpl() {
            @Override
            public void onPrepared(int playState) {
                super.onPrepared(playState);
                mVideoPlayer.toggleFullScreenEnable(true);
            }

            @Override
            public void onpause(int playState) {
                super.onpause(playState);
                getVideoAd4(2);
            }

            @Override
            public void oncomplete(int playState) {
                super.oncomplete(playState);

                try {
                    if (mVideoPlayer.isFullScreen()) {
                        mVideoPlayer.toggleFullScreen();
                    }
                } catch (Exception E) {
                    E.printStackTrace();
                }
            }

            @Override
            public void ontoggleFullScreen(int playState, boolean isFullScreen) {
                super.ontoggleFullScreen(playState, isFullScreen);

                collectionController.setVideoPlayer(mVideoPlayer);

                //点击了 全屏按钮
                ImageTextDetailFragment.this.isFullScreen = isFullScreen;

                // The new full-screen state is posted as a Boolean. The stored field also stops
                // setScrollListener from forwarding touch events while the video is full screen.
                EventBus.getDefault().post(new Boolean(ImageTextDetailFragment.this.isFullScreen));

                if (isFullScreen) {
                    layoutRootTitleInfo.setVisibility(View.GONE);
                    mWebView.setVisibility(View.GONE);
                } else {
                    int margin = getResources().getDimensionPixelSize(R.dimen.appfactory_liststyle_marginlr);
                    layoutRootTitleInfo.setVisibility(View.VISIBLE);
                    mWebView.setVisibility(View.VISIBLE);
                    // After leaving full screen, the 16:9 size is restored in a posted runnable,
                    // so it is applied only after the player has been laid out again.
                    mVideoPlayer.post(new Runnable() {
                        @Override
                        public void run() {
                            setVideoLayout();
                        }
                    });
                }
            }
        });

        mVideoPlayer.setShareOnItemClick(new VideoPlayerShareData().getShareItemClickListener(article, getActivity()));
    }

    /**
     * Sizes the player to 16:9 across the screen width minus both side margins, and gives the
     * thumbnail the same height. For example, 1080 px with 30 px margins leaves 1020 px, so the
     * height is 1020 / (16/9) = 573.75, truncated to 573.
     */
    protected void setVideoLayout() {
        //根据16:9处理视频播放区域大小
        int margin = getResources().getDimensionPixelSize(R.dimen.appfactory_liststyle_marginlr);
        ViewGroup.LayoutParams lp = mVideoPlayer.getLayoutParams();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        float width = dm.widthPixels - margin * 2;//去掉左右边距
        lp.height = (int) (width / (16.f / 9.f));
        mVideoPlayer.setLayoutParams(lp);
        ivVideoThumb.getLayoutParams().height = lp.height;
        ivVideoThumb.requestLayout();

    }

    /**
     * Builds the standalone video player for an article that has a video field. videoLayout must
     * still be the ViewStub, because it is cast and then replaced by the inflated view. Unless the
     * page was opened from VOD, running video and audio activities are cleared and this activity
     * is registered as the current one.
     */
    protected void initVideoInfo() {
        videoAdDataCallBack = new VideoAdDataCallBack();
        adDataInvoker = new AdDataInvoker(videoAdDataCallBack);
        //清理正在播放的音视频的activity
        if (!isFromeVod) {
            VideoAudioActivityRunningTask.clearAllVideoTask();
            VideoAudioActivityRunningTask.VideoActivity.add((BaseBackActivity) getActivity());
        }

        videoLayout = ((ViewStub) videoLayout).inflate();
        mVideoPlayer = Utility.findViewById(videoLayout, R.id.videoPlayer);
        mVideoPlayer.setNonWifiTipsMainColor(serverInfo.getMainColor());
        mVideoPlayer.hideLoadingView();
        // Full screen stays disabled until onPrepared enables it.
        mVideoPlayer.toggleFullScreenEnable(false);//设置是否可以全屏
        mVideoPlayer.setClickable(false);
        mVideoPlayer.hideButtonBack();///隐藏全屏返回按钮
        mVideoPlayer.fullScreenAdd2WindowContentLayer = true;

        ivVideoThumb = Utility.findViewById(videoLayout, R.id.videoThumb);
        setVideoLayout();

        mVideoPlayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        mVideoPlayer.setControlanthologyEnable(false);
        mVideoPlayer.setControlProgrammeEnable(false);

        // The share button is hidden when no share items are configured.
        List<ShareItem> datas = new VideoPlayerShareData().getShareItem(getActivity());
        //分享
        if (datas.size() > 0) {
            mVideoPlayer.setShareItemData(datas);
        } else {
            mVideoPlayer.setShareBtnVisible(false);
        }
        setVideoPlayerData();
        ImageLoader.getInstance().displayImage(article.getVideo_logo(), ivVideoThumb);
        mVideoPlayer.hideVideoTitle();
        // 视频地址解析
        try {
            // Each address entry becomes one quality line carrying its url, its title as the
            // quality, and the shared cdnConfigEncrypt value. If the video JSON fails to parse,
            // the error is logged and the player keeps its earlier media, because the clear
            // happens only after parsing.
            JSONObject video = new JSONObject(article.getVideo());
            JSONArray array = VideoAddressGet.getAddress(video);
            String cdnConfigEncrypt = video.optString("cdnConfigEncrypt");
            VideoPlayObj playObj = new VideoPlayObj();
            playObj.setTitle(article.getTitle());
            playObj.setVID(article.getVid());
            playObj.setCdn_iv(AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_iv);
            playObj.setCdn_key(AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_key);
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject jsonObject = array.optJSONObject(i);
                VideoPlayObj.VideoLineItem lineItem = new VideoPlayObj.VideoLineItem();
                lineItem.setAddress(jsonObject.optString("url"));
                lineItem.setQuality(jsonObject.optString("title"));
                lineItem.setCdnEncypt(cdnConfigEncrypt);
                playObj.getMediaItem().add(lineItem);
            }
            mVideoPlayer.getMediaObjs().clear();
            mVideoPlayer.addMediaObjs(playObj);


        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "" + e.getMessage());
        }


        // 视频播放区点击广告跳转
        mVideoPlayer.setAdCliclkListenter(new AdCliclkListenter() {
            @Override
            public void OnAdCliclkListenter(String url, boolean b, AdItem adItem) {
                // Ad clicks open the ad URL as a plain link item titled with the adtitile string.
                Log.d(TAG, "adclick:" + url);
                ArticleItem ai = new ArticleItem();
                ai.setUrl(url);
                ai.setLinkNews(false);
                ai.setTitle(getString(R.string.adtitile));
                NewsItemClickUtils.OpenItemNewsHandle(getActivity(), 4, ai, null, Integer.valueOf(0), false, false);
            }
        });


    }

    /**
     * Requests the detail by article id, catalog id and user id, tagged with timeStamp so that
     * success can recognise the reply.
     */
    protected void getNewsDetail() {
        String catId = "";
        if (catalogItem != null) {
            catId = catalogItem.getCatid();
        }

        UserInfo userInfo = UserInfo.getUserInfo(getActivity());
        normalNewsAdControl.getDetail(article.getId(), catId, userInfo.getUserid(), timeStamp);
    }

    /**
     * Handles the sticky detail reply on the main thread. Replies tagged for another instance, or
     * arriving after detach, are ignored; a matching reply is removed as a sticky event so it is
     * not delivered again. On success the article is replaced by the server copy; on failure the
     * read count is hidden and fault(null) shows the network state.
     */
    @Override
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void success(ArticleItemReciver bmr) {

        if (bmr.otherData != timeStamp) return;
        if (getActivity() == null) return;
        EventBus.getDefault().removeStickyEvent(bmr);
        if (bmr.state && bmr.articleItem != null) {

            // The previous article's audio URL list is carried over to the server copy only when
            // it had a text audio URL; otherwise the new article gets an empty list.
            List<String> urlList = new ArrayList<>();
            if (article.getText_audio_url() != null) {
                if (article.getAudioUrlList() != null) {
                    urlList.addAll(article.getAudioUrlList());
                }
            }

            this.article = bmr.articleItem;
            article.setAudioUrlList(urlList);

            // When the list cache was used, setQuickData has already rendered the page and wired
            // read-aloud, so only the components below are added.
            if (!isUseListData) {
                setNewsData();
                initReadNews();
            }
            // Detail components are skipped for pages opened from VOD or ShanShiPin. They receive
            // the show-switch settings saved from the original article, because the server copy
            // replaced it.
            if (!fromShanShiPin && !isFromeVod) {
                if (bmr.components != null && bmr.components.size() > 0) {
                    article.mShowSwitch = mShowSwitch;
                    NewsDetailComponentUtils.addComponentList(mRelateRootView, bmr.components, article, getActivity(), getChildFragmentManager(), 1, this);
                }
            }
        } else {
            layoutReadNumber.setVisibility(View.GONE);
            fault(null);
        }
    }

    /**
     * Likes are shown only when the article's tagsflag is 1 and the server enables support with a
     * value above 0.
     */
    private boolean needSupport() {
        return article.getTagsflag() == 1 && serverInfo.getOtherFunction() != null && serverInfo.getOtherFunction().getSupport() > 0;
    }

    /**
     * 显示文本数据
     *
     * @param isShow 是否显示
     * @param text   要显示的内容
     * @param isBold 是否加粗
     * @param color  颜色
     */
    private void showView(boolean isShow, String text, boolean isBold, String color, TextView view) {
        // Hides the view when it is disabled or the text is empty. A given colour must be accepted
        // by Color.parseColor. Bold is only ever added here, never removed.
        if (!isShow || TextUtils.isEmpty(text)) {
            view.setVisibility(View.GONE);
            return;
        }

        view.setVisibility(View.VISIBLE);
        view.setText(text);

        if (!TextUtils.isEmpty(color))
            view.setTextColor(Color.parseColor(color));

        if (isBold) {
            view.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
    }

    /**
     * 处理点赞样式
     */
    private void initLikeView() {
        // Microlive pages never show the like area, even when support is enabled.
        if (needSupport() && !fromMicroLive)
            layoutLike.setVisibility(View.VISIBLE);
        else
            layoutLike.setVisibility(View.GONE);
    }

    /**
     * 设置阅读量
     *
     * @param hitCount
     */
    private void setNormalReadNumber(long hitCount) {
        String showHit = String.valueOf(hitCount);
        tvReadNumber.setText(showHit);
    }

    /**
     * 设置默认阅读样式
     */
    private void initNormalReadView() {

        // The read count is shown only when both the article flag and the server flag equal 1. It
        // starts at "0", and a configured colour tints both the text and the icon.
        if (article.getShowreadingcountflag() != 1 || serverInfo.content_show_hit_count != 1) {
            layoutReadNumber.setVisibility(View.GONE);
        } else {
            boolean isBold = serverInfo.show_hit_count_bold == 1;
            String color = serverInfo.show_hit_count_color;
            // 默认显示数字，不显示属性解析中的阅读数图片
            tvReadNumber.setText("0");

            if (!TextUtils.isEmpty(color)) {
                int textColor = Color.parseColor(color);
                tvReadNumber.setTextColor(textColor);
                ivReadNumber.setImageDrawable(Utility.tintDrawable(textColor, ContextCompat.getDrawable(getContext(), R.drawable.common_reads1)));
            }

            if (isBold) {
                tvReadNumber.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
        }
    }

    /**
     * Adds one label per non-empty keyword when the server enables keywords, then shows the
     * container only if it ended up with children.
     */
    private void setKeyWord() {
        // 文章中部最关键字(标签)信息 button X1,
        if (serverInfo.content_show_keyword == 1 && article.getKeyword() != null && article.getKeyword().size() > 0) {
            for (String label : article.getKeyword()) {
                if (!TextUtils.isEmpty(label)) {
                    // 文章中部最关键字(标签)信息 button X1,
                    View view = LayoutInflater.from(getActivity()).inflate(R.layout.keyword_item, null);
                    TextView kt = view.findViewById(R.id.ktv);
                    kt.setText(label);
                    layoutKeyWord.addView(kt);
                }
            }
        }

        // 文章中部最关键字(标签)信息 button X1,
        if (layoutKeyWord.getChildCount() > 0) {
            layoutKeyWord.setVisibility(View.VISIBLE);
        } else {
            layoutKeyWord.setVisibility(View.GONE);
        }
    }

    /**
     * Shows name:value with the name in bold, using the disclaimer string when the name is empty.
     * A disabled flag or an empty value hides the line. For example, name Note and value X give
     * Note:X with the first four characters bold.
     */
    private void setDisclaimer() {
        if (serverInfo.content_show_disclaimer == 1 && article.getDisclaimer() != null) {
            // 归档
            String key = article.getDisclaimer().getName();
            String value = article.getDisclaimer().getValue();

            if (!TextUtils.isEmpty(value)) {
                if (TextUtils.isEmpty(key))
                    key = getString(R.string.disclaimer);

                String txt = key + ":" + value;
                SpannableStringBuilder builder = new SpannableStringBuilder(txt);
                builder.setSpan(new StyleSpan(Typeface.BOLD), 0, key.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                tvDisclaimer.setText(builder);

            } else {
                tvDisclaimer.setVisibility(View.GONE);
            }
        } else {
            tvDisclaimer.setVisibility(View.GONE);
        }
    }

    /**
     * Fills everything around the body from the current article, and loads the body here only when
     * the list cache was not used. Microlive pages skip the title, weather, reward, pay, comment
     * count, like counts, points, like heads and style block. Like visibility, media and the
     * original badge are set for every page.
     */
    protected void setNewsData() {
        if (!isUseListData) {
            showHTMLData(article.getContent());
        }
        if (!fromMicroLive) {//非微聊使用
            setNewsTitle();

            //显示天气预报控件
            if (serverInfo.show_weather == 1) {
                weatherView.setVisibility(View.VISIBLE);
                new WeatherSetter(weatherView);
            }

            setReward();
            UserRecommend.addItemKeyWord(article, getActivity());


            // The pay listener receives the goods id and price only when a goods id exists;
            // otherwise it receives false and two nulls.
            boolean amoutable = !TextUtils.isEmpty(article.getGoodsID());
            if (amountListener != null) {
                amountListener.amount(amoutable, amoutable ? article.getGoodsID() : null, amoutable ? article.getPrice() : null);
            }

            if (getActivity() instanceof InterfaceCommentSet) {
                InterfaceCommentSet set = (InterfaceCommentSet) getActivity();
                if (set != null) {
                    set.setCommmentNum(article.getCommentCount());
                }
            }

            // With cancelSupport 0, the article is marked as not supported, so the like button
            // starts unselected.
            if (serverInfo.cancelSupport == 0) {
                article.setIsSupport(0);
            }
            tvLikeNumber.setText(String.valueOf(article.getSupportCount()));
            likeNumber.setText(String.valueOf(article.getSupportCount()) + "人已赞赏");

            // An empty source is replaced by the app name before the style blocks display it.
            if (TextUtils.isEmpty(article.getReferName())) {
                article.setReferName(getResources().getString(R.string.app_name));
            }

            addintegral();
            setLikeHead();

            updateSupporyCount(false);

            // The QingHai style replaces the normal info block, and keywords are added only in the
            // normal style.
            if (isQingHaiStyle()) {
                setQingHaiStyle();
            } else {

                setKeyWord();//关键字
                setNormalStyle();
            }
        }
        initLikeView();
        setMediaContent();


        // The original badge is shown only when the movie's isOriginal is exactly 是. A missing
        // movie or an empty flag hides it.
        if (article.getMovie() != null) {
            if (!TextUtils.isEmpty(article.getMovie().getIsOriginal())) {
                if ("是".equals(article.getMovie().getIsOriginal())) {
                    layout_kuangkuang.setVisibility(View.VISIBLE);
                } else {
                    layout_kuangkuang.setVisibility(View.GONE);
                }
            } else {
                layout_kuangkuang.setVisibility(View.GONE);
            }
            //是原创
        } else {
            //不是原创
            layout_kuangkuang.setVisibility(View.GONE);
        }
    }


    /**
     * Loads liker avatars and keeps at most the last eight. For example, eleven avatars give
     * subList(3, 11). A failed, empty or unsuccessful reply leaves the current list unchanged.
     */
    private void setLikeHead() {

        DataInvokeUtil.getHeads((int) article.getId(), new LoadNetworkBack<BaseMessageReciver>() {
            @Override
            public void Suceess(BaseMessageReciver msg) {
                String orginData = msg.orginData.toString();
                HeadsBean headsBean = new Gson().fromJson(orginData, HeadsBean.class);

                List<String> userlist = new ArrayList<String>();

                if (headsBean.isState()) {
                    if (headsBean.getData() != null && headsBean.getData().getMeta() != null) {
                        if (headsBean.getData().getMeta().size() > 0) {
                            for (int i = 0; i < headsBean.getData().getMeta().size(); i++) {
                                userlist.add(headsBean.getData().getMeta().get(i).getUser_logo());
                            }
                            list.clear();
                            if (userlist.size() > 8) {
                                list.addAll(userlist.subList(userlist.size() - 8, userlist.size()));
                            } else {
                                list.addAll(userlist);
                            }


                            adapter.notifyDataSetChanged();
                        }

                    }
                }
            }

            @Override
            public void Failure(Object msg) {

            }

            @Override
            public void otherData(String s) {

            }
        }, new BaseMessageReciver());


    }

    /**
     * The QingHai style needs the custom column flag "1" and an article without spider data.
     */
    private boolean isQingHaiStyle() {
        CustomColumns customColumns = article.getCustomColumns();
        return customColumns != null && ("1".equals(customColumns.getIsQinghaiStyle()) && article.getSpider() == null);
    }

    /**
     * Adds a native audio fragment only when the page has no inline audio array and the article
     * has an audio field. Adds the standalone video player only when the page was not opened from
     * VOD, there is no inline video array, and the article has a video field. Both paths stop
     * other audio first, and the video path then requests the pre-roll ad, whose reply leads on to
     * the end ad.
     */
    private void setMediaContent() {

        if (!webViewInsertHandle.haveAudioArray(article)) {
            if (!TextUtils.isEmpty(article.getAudio())) {
                stopPlay();
                Bundle bundle = new Bundle();
                ArticleItem newArticleItem = new ArticleItem();
                // The child fragment receives a copy of the article that holds only the id and the
                // audio fields.
                newArticleItem.setId(article.getId());
                newArticleItem.setAudio(article.getAudio());
                newArticleItem.setAudio_title(article.getAudio_title());
                newArticleItem.setAudio_logo(article.getAudio_logo());
                bundle.putParcelable("data", newArticleItem);

                NewsDetailAudioPlayerFragment fragment = new NewsDetailAudioPlayerFragment();
                fragment.setArguments(bundle);

                manager = getChildFragmentManager();
                transaction = manager.beginTransaction();
                transaction.replace(R.id.audioLayout, fragment);
                transaction.commitAllowingStateLoss();

            }
        }

        if (!isFromeVod && !webViewInsertHandle.haveVideoArray(article)) {
            if (!TextUtils.isEmpty(article.getVideo())) {
                initVideoInfo();
                stopPlay();
                getVideoAd4(1);
            }
        }


    }


    /**
     * Awards points with study mark "1" only when the movie's isStudyContent is "1", and with "0"
     * otherwise.
     */
    private void addintegral() {
        String hashistudymark = "0";
        if (article.getMovie() != null) {
            if (!TextUtils.isEmpty(article.getMovie().getIsStudyContent())) {
                if ("1".equals(article.getMovie().getIsStudyContent())) {
                    hashistudymark = "1";
                }
            }
        }
        Addintegral.addintegral(getActivity(), 2, hashistudymark);
    }

    /**
     * Shows the QingHai blocks and hides the normal info, read count, editor and disclaimer. An
     * empty author or editor hides its line, while an empty source or date just leaves that text
     * as it was.
     */
    private void setQingHaiStyle() {
        layoutQingHai.setVisibility(View.VISIBLE);
        layoutQingHai2.setVisibility(View.VISIBLE);

        layoutNormalInfo.setVisibility(View.GONE);
        layoutReadNumber.setVisibility(View.GONE);

        tvEditor.setVisibility(View.GONE);
        tvDisclaimer.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(article.getReferName())) {
            tvQingHaiSource.setText("来源：" + article.getReferName());
        }

        if (!TextUtils.isEmpty(article.getCustomColumns().getQinghaiAuthor())) {
            tvQingHaiAuthor.setText("作者：" + article.getCustomColumns().getQinghaiAuthor());
        } else {
            tvQingHaiAuthor.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(article.getPublishdate_format())) {
            tvQingHaiPublishDate.setText("发布时间：" + article.getPublishdate());
        }

        if (!TextUtils.isEmpty(article.getCustomColumns().getQinghaiEditor())) {
            tvQingHaiEditor.setText("编辑：" + article.getCustomColumns().getQinghaiEditor());
        } else {
            tvQingHaiEditor.setVisibility(View.GONE);
        }

    }

    /**
     * 设置主题文章样式
     */
    private void setNormalStyle() {

        // Editor, source, author and date each go through showView with their own server flags.
        // The editor check uses the raw editor field, because the label prefix would make the
        // shown text non-empty anyway.
        setDisclaimer();
        // 文章中部第二层信息：责任编辑

        String dutyEditor = article.zerenbianji;
        boolean isShow = serverInfo.content_show_responsible_editor == 1 && !TextUtils.isEmpty(dutyEditor);
        showView(isShow, getString(R.string.dutyEdit) + article.zerenbianji, serverInfo.show_responsible_editor_bold == 1, serverInfo.show_responsible_editor_color, tvEditor);

        // Spider articles show the spider block and hide the normal info and the read count.
        if (article.getSpider() != null) {
            layoutSpiderInfo.setVisibility(View.VISIBLE);
            layoutNormalInfo.setVisibility(View.GONE);
            layoutReadNumber.setVisibility(View.GONE);

            layoutSpiderInfo.setArticleItem(article);
            layoutSpiderInfo.appfac(false);

        } else {
            // The read view is styled first, and the article's own hit count is then shown unless
            // readResponsed is true.
            initNormalReadView();
            if (!readResponsed) {
                setNormalReadNumber(article.getHitCount());
            }
            layoutSpiderInfo.setVisibility(View.GONE);
            layoutNormalInfo.setVisibility(View.VISIBLE);

            boolean isShowSource = serverInfo.content_show_source == 1;
            showView(isShowSource, "来源：" + article.getReferName(), serverInfo.show_source_bold == 1, serverInfo.show_source_color, tvSource);
            showView(serverInfo.show_author == 1, article.getAuthor(), serverInfo.show_author_bold == 1, serverInfo.show_author_color, tvAuthor);
            isShow = serverInfo.content_show_publish_date == 1;
            showView(isShow, article.getPublishdate_format(), serverInfo.show_publish_date_bold == 1, serverInfo.show_publish_date_color, tvPublishDate);
        }

    }


    /**
     * Only payType "2" shows the reward area: a five-column grid of supporters, plus a click
     * target that opens the payment dialog.
     */
    private void setReward() {
        String s = article.getPayType();
        if ("2".equals(s)) {
            rewardView.setVisibility(View.VISIBLE);
            rewardView.setOnClickListener(this);
            givenMoneyPeopleListAdapter = new GivenMoneyPeopleListAdapter(getActivity());
            giveMoneyPeople.setLayoutManager(ViewUtils.generateRecyclerGridLayoutManager(getActivity(), true, 5));
            giveMoneyPeople.setAdapter(givenMoneyPeopleListAdapter);
            refreshGivenMoneyHead();
        }

    }

    // 打赏
    void refreshGivenMoneyHead() {

        // Fetches supporters for the article's cps_id, converts the reply with fastJSonTransform,
        // and switches threads with schedulersTransformer. A successful non-empty reply shows the
        // title with the count and replaces the adapter data; other replies and errors leave the
        // views untouched. Both callbacks return early once the fragment is detached, disposed or
        // being removed.
        DataInvokeUtil.getLanmeLorApi().getGivenMoneyPeople(0, article.getCps_id()).compose(TransUtils.<GivenMoneyResult>fastJSonTransform(GivenMoneyResult.class)).compose(RxUtils.<GivenMoneyResult>schedulersTransformer()).subscribe(new Consumer<GivenMoneyResult>() {
            @Override
            public void accept(GivenMoneyResult givenMoneyResult) throws Exception {
                if (isDetached() || isDispose() || isRemoving()) return;
                Log.w(TAG, givenMoneyResult + "");
                if (givenMoneyResult.state) {
                    if (givenMoneyResult.getData() != null && givenMoneyResult.getData().getMeta() != null &&
                            givenMoneyResult.getData().getMeta().size() > 0) {
                        giveMoneyPeople.setVisibility(View.VISIBLE);
                        tvRewardTitle.setVisibility(View.VISIBLE);
                        setGiveMoneyPeoples(givenMoneyResult.getData().getMeta().size());
                        givenMoneyPeopleListAdapter.getData().clear();
                        givenMoneyPeopleListAdapter.getData().addAll(givenMoneyResult.getData().getMeta());
                        givenMoneyPeopleListAdapter.notifyDataSetChanged();
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (isDetached() || isDispose() || isRemoving()) return;
                Log.w(TAG, throwable.getMessage() + "");
            }
        });

    }

    /**
     * Renders the count in red between grey dashes through Html.fromHtml; for 3 supporters, the
     * middle text reads 当前已有 3 人打赏文章.
     */
    private void setGiveMoneyPeoples(int count) {
        String text = String.format("<font color=\"#999999\">-</font> 当前已有 <font color=\"#FF0000\">%s</font> 人打赏文章<font color=\"#999999\"> -</font>", count);
        tvRewardTitle.setText(Html.fromHtml(text));
    }

    /**
     * The collection item goes to ImageTextDetailActivity.clickCollect and is ignored in other
     * hosts. Every other share item goes to ShareGridClickUtil with this article and catalog.
     */
    @ShareComponent.AdapterViewItemClicked
    public void onItemClick(AdapterView<?> parent, View view, int position, long id, ShareGridItem item) {

        if (ShareGridDataUtil.Collection.equals(item.label)) {
            FragmentActivity activity = getActivity();
            //收藏
            if (activity instanceof ImageTextDetailActivity) {
                ImageTextDetailActivity itda = (ImageTextDetailActivity) activity;
                itda.clickCollect();
            }
            return;
        }
        Log.i(TAG, "@ShareComponent.AdapterViewItemClicked onItemClick" + parent + "view " + view + "position " + position + "id " + id);
        ShareGridClickUtil.ShareGridClickHandle(item.label, this.article, this.catalogItem, getActivity(), null);
    }

    /**
     * Tells both the on-demand and the live audio services to stop, then sends a local HideAction
     * broadcast. Does nothing once the fragment is detached.
     */
    public void stopPlay() {

        if (getActivity() == null) return;
        //如果有音频播放需要停止
        Intent mIntent = new Intent();
        mIntent.putExtra("Action", AbsAudioPlayService.ACTION_STOP);
        mIntent.setClass(getActivity(), AudioVodPlayService.class);
        getActivity().startService(mIntent);

        Intent mLIntent = new Intent();
        mLIntent.putExtra("Action", AbsAudioPlayService.ACTION_STOP);
        mLIntent.setClass(getActivity(), AudioLivePlayService.class);
        getActivity().startService(mLIntent);

        Intent intentaudo = new Intent();
        intentaudo.setAction("HideAction");
        LocalBroadcastManager mLB = LocalBroadcastManager.getInstance(getActivity());
        mLB.sendBroadcast(intentaudo);


    }


    /**
     * A null message, as passed by success on failure, shows the network state; any other message
     * shows the no-content state.
     */
    @Override
    public void fault(Object msg) {
        Log.d(TAG, "fault" + msg);
        if (msg == null) {
            showActivityStateView("network");
        } else {
            showActivityStateView("noContent");
        }
    }

    /**
     * An alignment value of "2" centres the title and, separately, the source and time row. The
     * title is drawn in fake bold for every tenant except the one whose tenantid equals
     * tenant_jiangxi.
     */
    protected void setNewsTitle() {

        String real_title = article.getTitle();
        tvNewsTitle.setText(real_title);
        String titleAlign = AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.title_align;
        String source_time_align = AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.source_time_align;

        boolean isCenter = "2".equals(titleAlign);
        boolean isSourceCenter = "2".equals(source_time_align);
        if (isCenter) {
            tvNewsTitle.setGravity(Gravity.CENTER);
        } else {
            tvNewsTitle.setGravity(Gravity.LEFT);
        }

        if (isSourceCenter) {
            layoutNormalInfo.setGravity(Gravity.CENTER);
        }
        if (!getResources().getString(R.string.tenantid).equals(getResources().getString(R.string.tenant_jiangxi)))
            tvNewsTitle.getPaint().setFakeBoldText(true);
    }

    /**
     * Keeps the raw HTML for later reloads, enables JavaScript, DOM storage and single-column
     * layout, then parses on a background task. Each call gets its own executor with one thread
     * and an unbounded queue. shutdown lets the queued task finish and then ends that thread.
     */
    public void showHTMLData(String htmlData) {
        this.orginHTMLData = htmlData;
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setGeolocationEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.requestFocus();

        task = new ParseHTMLDataTask();
        ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, new LinkedTransferQueue<Runnable>());
        task.executeOnExecutor(executor, htmlData);
        executor.shutdown();
    }

    /**
     * Page scripts call this on a WebView background thread, so the album is opened on the UI
     * thread. All parsed images are sent as a JSON array inside an album item of type 2, and
     * imgIndex, the clicked image's android_imgindex, picks the starting image. Nothing happens
     * when no images were parsed or the fragment is detached.
     */
    @JavascriptInterface
    public void openImgAlbum(int x, int y, int width, int height, final String imgIndex) throws JSONException {
        if (webImages.size() > 0 && getActivity() != null) {
            int i = 0;
            JSONArray imgs = new JSONArray();
            for (JSImgItem img : webImages) {
                imgs.put(i++, img.toJsonObject());
            }
            final ArticleItem imgArticle = new ArticleItem();
            imgArticle.setTitle(article.getTitle());
            imgArticle.setImage(imgs.toString());
            imgArticle.setType(2);

            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() != null) {
                        NewsItemClickUtils.OpenItemNewsHandle(getActivity(), 2, imgArticle, catalogItem, imgIndex);
                    }
                }
            });

        }
    }

    /**
     * Rewrites the body off the main thread and loads the result in onPostExecute. Both the raw
     * and the rewritten HTML are saved into the cache folder, as server_content.html and
     * client_content.html.
     */
    public class ParseHTMLDataTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            // Vote mappings are rebuilt from scratch on every parse.
            iframe_vote_releationship.clear();
            String serverHTMLData = params[0];
            // 缓存到临时文件中
            FileUtil.saveData(serverHTMLData, FileUtil.CACHE, "server_content.html");
            String newData = parseHTMLNode(serverHTMLData);
            FileUtil.saveData(newData, FileUtil.CACHE, "client_content.html");

            return newData;
        }


        /**
         * Appends a CSS rule body to the given selector, so matching elements fit the screen width
         * with no padding, centred margins and automatic height.
         */
        protected String addImportantHTMLMark(String str) {
            /*
             * 配置HTMLNode的一些属性
             * 让HTML自适应屏幕大小
             */
            StringBuilder sb = new StringBuilder();
            sb.append(str);
            sb.append("{");
            sb.append("\tmax-width:100% !important;");
            sb.append("\tmargin: 0px auto; padding:0px !important;");
            sb.append("\theight: auto !important;}");

            return sb.toString();
        }

        /**
         * Same as addImportantHTMLMark, but leaves height unset, for iframes.
         */
        protected String addImportantIFrameHTMLMark(String str) {
            /*
             * 配置HTMLNode的一些属性
             * 让IFrame自适应屏幕大小
             */
            StringBuilder sb = new StringBuilder();
            sb.append(str);
            sb.append("{");
            sb.append("\tmax-width:100% !important;");
            sb.append("\tmargin: 0px auto; padding:0px !important;");
            sb.append("\t}");

            return sb.toString();
        }

        /**
         * Returns the input unchanged if Jsoup cannot parse it. Otherwise it adds two asset
         * scripts to the head, registers clickable images, strips media tags or hands them over,
         * prepares vote iframes and swaps the font placeholder, then returns the serialised
         * document.
         */
        protected String parseHTMLNode(String serverHTMLData) {
            AssetsManager.getTextFromAssetsFile(getActivity(), "web/webnews.txt");
            AssetsManager.getTextFromAssetsFile(getContext(), "web/webiframe.txt");

            Document dom = null;
            try {
                dom = Jsoup.parse(serverHTMLData);
            } catch (Exception e) {
                return serverHTMLData;
            }
            //在header中间加入webNews.js文件

            Elements headTag = dom.getElementsByTag("head");
            if (headTag != null && headTag.size() > 0) {
                String webJS = "<script src=\"file:///android_asset/web/webnews.txt\"/>";
                headTag.get(0).append("\n" + webJS);
                String webCibtestJS = "<script src=\"file:///android_asset/web/webiframe.txt\"/>";
                headTag.get(0).append("\n" + webCibtestJS);
            }


            // 济南群成走马灯特殊处理
            if (JiNanTenant.isJiNanQunCheng(getActivity())) {
                // For the JiNan QunCheng tenant, links with an empty href lose the attribute.
                // Links wrapping an image also lose it unless the href contains tag=1 or
                // isNative=true, so tapping that image no longer follows the link.
                Elements aTags = dom.getElementsByTag("a");
                for (Element a : aTags) {
                    String href = a.attr("href");
                    if (TextUtils.isEmpty(href)) {
                        a.removeAttr("href");
                    } else {
                        if (href.contains("tag=1") || href.contains("isNative=true")) {
                            //极速版 新闻跳转不处理
                        } else {
                            Elements allElements = a.getAllElements();
                            for (int i = 0; i < allElements.size(); i++) {
                                Element element = allElements.get(i);
                                if ("img".equals(element.nodeName())) {
                                    a.removeAttr("href");
                                    break;
                                }
                            }
                        }
                    }
                }
            }


            Elements imgTags = dom.getElementsByTag("img");
            for (Element img : imgTags) {
                String imgUrl = img.attr("src");

                // Images without a src, or with tag=1 in their URL, get no album index and no
                // click handler.
                if (TextUtils.isEmpty(imgUrl))
                    continue;
                // 如果图片链接包含Tag=1的标签 就不处理点击事件
                if (imgUrl.contains("tag=1")) {
                    continue;
                }
                img.attr("alt");
                String imgInfo = article.getTitle();
                JSImgItem item = new JSImgItem();
                item.info = imgInfo;
                item.src = imgUrl;

                // The index is the list size before the add, so the first image gets 0 and the
                // second gets 1, matching each item's position in webImages.
                img.attr("android_imgindex", webImages.size() + "");

                webImages.add(item);
                // Clicks call the page's webImgClick. Both load and error call
                // resizeNativeControl, so the native overlays follow the image's final height.
                img.attr("onclick", "webImgClick(this);");
                img.attr("onload", "resizeNativeControl(this)");
                img.attr("onerror", "resizeNativeControl(this)");
            }


            // 解决视频、音频播放的网页嵌入播放模式
            Elements videos = dom.getElementsByTag("video");
            // Plain video and audio tags are always removed. appvideo and appaudio tags are also
            // removed for pages opened from VOD; otherwise the insert handle turns them into
            // native players.
            if (videos != null && videos.size() > 0) {
                // 全部删除
                videos.remove();
            }

            Elements audios = dom.getElementsByTag("audio");
            if (audios != null && audios.size() > 0) {
                // 全部删除
                audios.remove();
            }
            if (isFromeVod) {
                // 全部删除
                videos = dom.getElementsByTag("appvideo");
                if (videos != null && videos.size() > 0) {
                    // 全部删除
                    videos.remove();
                }
                audios = dom.getElementsByTag("appaudio");
                if (audios != null && audios.size() > 0) {
                    // 全部删除
                    audios.remove();
                }

            } else {
                webViewInsertHandle.parseHTMLVideoNode(dom);
                webViewInsertHandle.parseHTMLAudioNode(dom);
            }


            // 只处理带morefun属性的iframe
            Elements iframeTags = dom.getElementsByTag("iframe");
            // Only iframes with both morefun and src are changed: borders and scrolling are turned
            // off, and load or resize calls resizeNativeControl. For a network URL whose query has
            // a non-empty act_id, that id is mapped to the iframe's id; for example, act_id=42 on
            // an iframe with id v1 stores 42 → v1.
            for (int i = 0; iframeTags != null && i < iframeTags.size(); i++) {
                Element iframe = iframeTags.get(i);
                if (iframe.hasAttr("morefun") && iframe.hasAttr("src")) {
                    iframe.attr("scrolling", "no");
                    iframe.attr("frameborder", "no");
                    iframe.attr("border", "0");
                    // 加载或尺寸变化时重排原生控件
                    iframe.attr("onload", "resizeNativeControl(this)");
                    iframe.attr("onresize", "resizeNativeControl(this)");

                    String iframeURL = iframe.attr("src");
                    String iframeId = iframe.attr("id");
                    if (URLUtil.isNetworkUrl(iframeURL)) {
                        Map<String, String> params = WebViewUtils.getUrlParms(iframeURL);
                        if (params.containsKey("act_id") && !TextUtils.isEmpty(params.get("act_id"))) {
                            iframe_vote_releationship.put(params.get("act_id"), iframeId);
                        }
                    }

                    iframe.attr("src", iframeURL);
                }

            }

            // 解决页面document js跨域请求
            if (dom.getElementsByTag("script") != null && dom.getElementsByTag("script").size() > 0) {
                String host = null;
                if (TextUtils.isEmpty(host)) {
                } else {
                    String javaScript = "document.domain = '" + host + "';\r\n";
                    dom.getElementsByTag("script").get(0).append(javaScript);
                }

            }

            // The document is serialised before the font step, because the placeholder is replaced
            // as plain text.
            serverHTMLData = dom.toString();

            //自定义字体处理
            if ("1".equals(getActivity().getResources().getString(R.string.use_custom_font))) {
                int id = Utility.getResId(getActivity(), "font", "raw");
                if (id > 0) {
                    try {
                        String fileName;
                        String text = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
                        fileName = FileUtil.CACHE + text + "font.ttf";

                        if (!FileUtil.isFileEnable(fileName)) {
                            Log.w("APPTAG", "copy font " + AssetsManager.copyRawFile2SDCard(getActivity(), id, fileName));
                        }
                        // 将占位符 APPFACTORY_CLIENT_LOCAL_FONT_SRC 替换为本地字体文件路径
                        serverHTMLData = serverHTMLData.replaceAll(APPFACTORY_CLIENT_LOCAL_FONT_SRC, NATIVE_STORAGE_PREFIX + fileName);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            return serverHTMLData;
        }


        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Nothing is loaded after detach. Both clients are installed before
            // loadDataWithBaseURL, so the first page load already uses them.
            if (getActivity() == null) return;
            // After each JavaScript alert, confirm or prompt, the native overlays are re-laid out.
            // An exception from that is printed and does not change the dialog's returned result.
            mWebView.setWebChromeClient(new WebBrowser.WebChrome(getActivity(), mWebView) {

                @Override
                public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                    boolean r=  super.onJsConfirm(view, url, message, result);
                    if (webViewInsertHandle != null) {
                        try {
                            webViewInsertHandle.resizeNativeControl();
                        }catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    return r;
                }

                @Override
                public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                    boolean r =  super.onJsAlert(view, url, message, result);
                    if (webViewInsertHandle != null) {
                        try {
                            webViewInsertHandle.resizeNativeControl();
                        }catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    return r;
                }

                @Override
                public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                    boolean r =  super.onJsPrompt(view, url, message, defaultValue, result);
                    if (webViewInsertHandle != null) {
                        try {
                            webViewInsertHandle.resizeNativeControl();
                        }catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    return r;
                }

                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                }
            });
            mWebView.setWebViewClient(new WebBrowser.WebClient(getActivity(), mWebView) {

                // URL of the last finished page. It is written on the UI thread in onPageFinished
                // and read on a background thread in shouldInterceptRequest, hence volatile.
                private volatile String pageUrl;

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    pageUrl = view.getUrl();
                }

                @Override
                public WebResourceResponse shouldInterceptRequest(WebView view, String url) {

                    // For requests that carry the delay-login parameter, the URL may be swapped
                    // for the last page URL, and a login prompt is raised when the user is not
                    // logged in. intoLogin moves to the UI thread because this callback runs on a
                    // background thread.
                    if (getActivity() != null) {
                        HashMap<String, String> parameters = WebViewUtils.getUrlParms(url);
                        if (WebViewUtils.judgeDelayLoginParam(getActivity(), 2, parameters)) {
                            if (WebViewUtils.judgeDelayLoginParamAndRefresh(getActivity(), 2, parameters)) {
                                url = pageUrl;
                            }
                            if (!UserInfo.isLogin(getActivity())) {
                                intoLogin(getActivity());
                            }
                        }
                    }

                    return super.shouldInterceptRequest(view, url);
                }

                // Always returns true, so the WebView never navigates by itself and every link is
                // routed here. Delay-login links may prompt a login, CMS news links and SDK links
                // go to their helpers, and any other link opens as a type 4 item with comments
                // off, a blank title and the shareable tag read from the URL.
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    Log.w("XXX", "shouldOverrideUrlLoading" + url);
                    // Double question marks are normalised before the query is parsed.
                    String tmpUrl = WebViewUtils.replaceDoubleQuesMark(url);

                    HashMap<String, String> parameters = WebViewUtils.getUrlParms(tmpUrl);
                    if (WebViewUtils.judgeDelayLoginParam(getActivity(), 2, parameters)) {
                        if (WebViewUtils.judgeDelayLoginParamAndRefresh(getActivity(), 2, parameters)) {
                            mWebView.getUrl();
                        }
                        if (!UserInfo.isLogin(getActivity())) {
                            intoLogin(getActivity());
                        }
                    } else if (WebViewLinkCMSNewsHandle.handleCMSNews(tmpUrl, getActivity(), article, catalogItem)) {

                        //如果是跳转向内容管理系统的链接则处理
                    } else if (SDKNewsItemJump.isMoreFunSDK(getActivity(), tmpUrl)) {

                    } else {
                        ArticleItem newItem = new ArticleItem();
                        newItem.setIsComment("0");
                        newItem.setContent("APPTAG");
                        newItem.setLinkNews(false);
                        newItem.setType(4);
                        newItem.setUrl(tmpUrl);
                        newItem.setTitle("  ");
                        int shareable = WebViewUtils.getNeedTokenTag(tmpUrl);
                        if (catalogItem == null) {
                            catalogItem = new CatalogItem();
                        }

                        Intent intent = new Intent();
                        intent.putExtra(Intent.EXTRA_REFERRER, 1);

                        NewsItemClickUtils.OpenItemNewsHandle(getActivity(), newItem.getType(), newItem, catalogItem, intent, shareable, false, true);
                    }
                    return true;
                }
            });


            mWebView.loadDataWithBaseURL(null, s, "text/html; charset=utf-8", "utf-8", null);

            // Waits for the first frame in which the WebView is taller than the height last seen.
            // Then it closes the loading view, lays out the overlays, reports the read proportion
            // once, and removes itself. Until then, each pre-draw just records the current height.
            mWebView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                int oldHeight;

                {
                    // The starting height is taken when the listener is created, before the new
                    // content is laid out.
                    oldHeight = mWebView.getMeasuredHeight();
                }

                @Override
                public boolean onPreDraw() {

                    if (mWebView.getMeasuredHeight() > (oldHeight)) {
                        closeActivityStateView();
                        webViewInsertHandle.resizeNativeControl();

                        mWebView.getViewTreeObserver().removeOnPreDrawListener(this);

                        int scrollViewMeasuredHeight = mScrollView.getChildAt(0).getMeasuredHeight();
                        float readProp = (mScrollView.getScrollY() + mScrollView.getMeasuredHeight()) * 1f / scrollViewMeasuredHeight;
                        if (getActivity() instanceof HandleDataCollectActivity) {
                            ((HandleDataCollectActivity) getActivity()).setScrollProp(readProp);
                        }
                    } else {
                        oldHeight = mWebView.getMeasuredHeight();
                    }
                    return true;
                }
            });

            // Zoom gestures reported by WebBrowser reach zoomLarge and zoomSmall on this fragment
            // through this field.
            mWebView.zoomTouchListener = ImageTextDetailFragment.this;
        }
    }


    public void refreshSupport() {

    }


    /**
     * Request code 1090 refreshes the spider block's follow state, and every result is also passed
     * on to the WebView.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1090) {
            layoutSpiderInfo.checkIsAttention();//采集关注
        }
        mWebView.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * While the receiver's recorded state is ACTION_POWER_CONNECTED, the players are only marked
     * as hand-mode paused and keep playing; otherwise both are paused with hand mode cleared. The
     * recorded state is then reset to null, so a later pause sees connected power only if the
     * receiver records it again.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (Intent.ACTION_POWER_CONNECTED.equals(powerStateReciver.getState())) {
            // 电源接通时只做标记，不暂停播放
            if(mVideoPlayer!=null){
                mVideoPlayer.isHandModePause = true;
            }

            if(webViewInsertHandle != null){
                webViewInsertHandle.setIsHandModePause(true);
            }
        } else {
            if(mVideoPlayer!=null){
                mVideoPlayer.isHandModePause = false;
                mVideoPlayer.pagePause = true;
                mVideoPlayer.pause();
            }

            if(webViewInsertHandle != null){
                webViewInsertHandle.setIsHandModePause(false);
                webViewInsertHandle.onPause();
            }
        }
        powerStateReciver.setState(null);
    }

    /**
     * Removes two bridge names and destroys the WebView, ignoring any exception. mfsign, android,
     * H5APP and XIN_ZHI_GET stay registered until the destroy.
     */
    public void clearWebView() {
        if (mWebView != null) {
            try {
                mWebView.removeJavascriptInterface(Js2GroupImage);
                mWebView.removeJavascriptInterface(ANDROID_IFRAME);
                mWebView.destroy();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Rechecks the collection state, then either resumes the players or reloads the page. A reload
     * happens in vote mode when stored HTML exists and the user is logged in: the insert handle is
     * rebuilt, the WebView is blanked, and the stored HTML is parsed again. Players marked
     * hand-mode paused in onPause are not resumed, and the like status is refreshed from the
     * server every time.
     */
    @Override
    public void onResume() {
        super.onResume();
        collectionController.checkCollection();
        final boolean isReloadWebView = isVoteMode && !TextUtils.isEmpty(orginHTMLData) && UserInfo.isLogin(getActivity());
        if (!isReloadWebView) {
            if (webViewInsertHandle != null && !webViewInsertHandle.isHandModePause()) {
                webViewInsertHandle.onResume();
            }
        }

        //视频控件处理
        if(mVideoPlayer != null && !mVideoPlayer.isHandModePause){
            mVideoPlayer.resume();
            mVideoPlayer.adResume();
        }

        if (isReloadWebView) {
            if (webViewInsertHandle != null) {
                webViewInsertHandle.destory();
                webViewInsertHandle = null;
                webViewInsertHandle = new WebViewInsertHandle(getActivity(), article, catalogItem, mWebView);
            }

            mWebView.loadUrl("about:blank");
            showHTMLData(orginHTMLData);
        }
        updateSupporyCount(true);
    }

    /**
     * Binds the like views to the presenter when likes are enabled. In ImageTextDetailActivity
     * five views are collected: the page icon, the badge icon, the badge text, the zan title and
     * the badge view itself; other hosts use only the icon and the count. The like status is
     * fetched from the server only when the flag is true, as it is from onResume.
     */
    protected void updateSupporyCount(boolean isRefreshLikeStatus) {
        if (needSupport()) {
            View[] views;
            if (getActivity() instanceof ImageTextDetailActivity) {
                ImageTextDetailActivity imageTextDetailActivity = ((ImageTextDetailActivity) getActivity());
                ImageView[] likeview = {ivLikeView, imageTextDetailActivity.getLikeBadgeView().getBadgeImageView()};
                TextView[] likeCount = {imageTextDetailActivity.getLikeBadgeView().getBadgeTextView(), zan};
                views = new View[5];
                NewsLikePresenter.initLikes(newsLikePresenter.addLikeDataInvoke, likeview, likeCount, article, getActivity(), false);
                System.arraycopy(likeview, 0, views, 0, 2);
                System.arraycopy(likeCount, 0, views, 2, 2);
                views[4] = imageTextDetailActivity.getLikeBadgeView();
            } else {
                views = new View[]{ivLikeView, tvLikeNumber};
                NewsLikePresenter.initLikes(newsLikePresenter.addLikeDataInvoke, ivLikeView, tvLikeNumber, article, getActivity());
            }
            // 刷新点赞状态
            if (isRefreshLikeStatus)
                LikeRefreshUtils.getLikeStatus(getActivity(), article.getId(), newsLikePresenter, 1, views);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void rereshSupportButtonStatus(GetSupportEvent gse) {
        if (gse.timeStamp != timeStamp) return;
        if (gse.getType() == GetSupportEvent.Invoke) {
        }
    }

    /**
     * Releases what the page started: EventBus, the read-aloud listener, the detail request, the
     * insert handle, the parse task, the player and its receiver, the ad and like requests, the
     * parsed image list, the article body, the recommendation fragment and the power receiver.
     * Failures while stopping the player, removing the fragment or unregistering the receiver are
     * ignored.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        orginHTMLData = null;
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (playerStatusListener != null) {
            ReadNewsObject.Companion.getInstance(requireContext()).removeListener(playerStatusListener);
        }
        if (normalNewsAdControl != null) {
            normalNewsAdControl.dispose();
        }

        if (webViewInsertHandle != null)
            webViewInsertHandle.destory();
        webViewInsertHandle = null;
        // cancel(true) interrupts a parse that is still running; a cancelled AsyncTask does not
        // reach onPostExecute.
        if (task != null) {
            task.cancel(true);
        }

        if (mVideoPlayer != null) {
            try {
                mVideoPlayer.stop();
                mVideoPlayer.onUnregisterReceiver();
            } catch (Exception e) {
            }
        }

        if (adDataInvoker != null) {
            adDataInvoker.destory();
        }

        webImages.clear();
        if (newsLikePresenter != null)
            newsLikePresenter.addLikeDataInvoke.destory();

        if (article != null) {
            article.setContent(null);
        }

        if (rrf != null) {
            try {
                manager = getChildFragmentManager();
                transaction = manager.beginTransaction();
                transaction.remove(rrf);
                transaction.commitAllowingStateLoss();
            }catch (Exception e) {

            }
        }

        try {
            getActivity().unregisterReceiver(powerStateReciver);
        }catch (Exception e) {

        }
    }

    /**
     * The vote iframe's script calls this with a height and a vote id, and unknown ids are
     * ignored. Otherwise, JavaScript that sets the mapped iframe's height is evaluated on the UI
     * thread, and the overlays are re-laid out. JSONObject.quote turns the id into a string
     * literal; for id v1 and height 600 the script is document.getElementById("v1").height=600;.
     */
    @JavascriptInterface
    public void setIFrameHeight(final int height, String voteid) {
        if (iframe_vote_releationship.containsKey(voteid)) {
            if (getActivity() == null) return;
            final String js = "document.getElementById(" + JSONObject.quote(iframe_vote_releationship.get(voteid)) + ")." + "height=" + (height) + ";";
            Log.w("iframe", js);
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mWebView != null) {
                        mWebView.evaluateJavascript(js, null);
                    }
                    if (webViewInsertHandle != null) {
                        webViewInsertHandle.resizeNativeControl();
                    }
                }
            });
        }
    }

    /**
     * Exposed to page scripts; returns the xinzhi_token from the server config.
     */
    @JavascriptInterface
    public String getXinZhiToken() {
        return AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.xinzhi_token;
    }

    /**
     * Posts to the UI thread, because callers include WebView callbacks that run on background
     * threads.
     */
    protected void  intoLogin(final Activity context) {
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.show(context, R.string.please_login);
                LoginUtils.invokeLogin(context);
            }
        });
    }


    @Override
    public void updateLikesNum(int likesNum) {
    }

    /**
     * Applies a like or unlike locally, without reloading. When both ivLikeView and zan are
     * selected, the action was an unlike: on success the count drops by one, the avatar leaves the
     * head list, and all like views are deselected. Otherwise it was a like: the count rises by
     * one and the avatar is added. The count is read back from tvLikeNumber, so a non-numeric
     * label makes parseInt throw and the whole update is skipped.
     */
    @Override
    public void updateLikesSuccess(AddLikeDataInvoke.AddLikeDataReciver result) {
        /**@notice
         * 根据点亮的地方优先  所以下面的函数设置都为 如果有且点亮两者设置为true
         */
        UserInfo userInfo = UserInfo.getUserInfo(requireContext());
        try {
            int supportCount = Integer.parseInt(tvLikeNumber.getText().toString());
            if (ivLikeView.isSelected() && zan.isSelected()) {
                if (result.state) {
                    if (userInfo.isLogin()) {
                        list.remove(userInfo.avatar);
                        adapter.notifyDataSetChanged();
                    }

                    // 取消点赞操作
                    supportCount--;
                    tvLikeNumber.setText(String.valueOf(supportCount));
                    likeNumber.setText(String.valueOf(supportCount)+"人已赞赏");
                    zan.setText("赞赏支持");
                    ToastUtil.show(ivLikeView.getContext(), com.fenralia.app.newsmodule.R.string.dianzan_fase);
                    ivLikeView.setSelected(false);
                    zan.setSelected(false);
                    tvLikeNumber.setSelected(false);
                    likeNumber.setSelected(false);
                    tvLikeNumber.setTextColor(getResources().getColor(R.color.news_commentnum_color));
                    article.setIsSupport(0);
                } else {
                    updateLikesFault(null);
                }
            } else {
                if (result.state) {
                    // 点赞操作
                    supportCount++;
                    tvLikeNumber.setText(String.valueOf(supportCount));
                     likeNumber.setText(String.valueOf(supportCount)+"人已赞赏");
                    if (userInfo.isLogin()) {
                        list.add(userInfo.avatar);
                        adapter.notifyDataSetChanged();
                    }
                    ToastUtil.show(ivLikeView.getContext(), com.fenralia.app.newsmodule.R.string.dianzan_true);

                    // 判断 可否可以取消支持
                    if (serverInfo.cancelSupport == 0) {
                        // With cancelSupport 0, the views return to unselected after a like, so
                        // the next tap counts as another like rather than an unlike.
                        ivLikeView.setSelected(false);
                        zan.setSelected(false);
                        tvLikeNumber.setSelected(false);
                        likeNumber.setSelected(false);
                        article.setIsSupport(0);
                    } else {
                        ivLikeView.setSelected(true);
                        zan.setSelected(true);
                        article.setIsSupport(1);
                        tvLikeNumber.setSelected(true);
                        likeNumber.setSelected(true);
                        tvLikeNumber.setTextColor(DefaultBgUtil.getTintColor(getActivity()));

                    }

                } else {
                    updateLikesFault(null);
                }
            }
            // The count and the support state are saved to the article and the presenter even
            // after a failed result, in which case the count is unchanged.
            article.setSupportCount(supportCount);
            this.newsLikePresenter.setIsSupport(article.getIsSupport());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The toast depends on the icon state: selected means an unlike failed, and unselected means a
     * like failed.
     */
    @Override
    public void updateLikesFault(Object s) {
        // 按当前点赞状态提示
        if (ivLikeView.isSelected()) {
            ToastUtil.show(ivLikeView.getContext(), com.fenralia.app.newsmodule.R.string.cancel_dianzan_fase);
        } else {
            ToastUtil.show(ivLikeView.getContext(), com.fenralia.app.newsmodule.R.string.dianzan_fail);
        }
    }


    /**
     * Takes the read-count reply for this instance, after which the fragment is no longer
     * registered with EventBus. Analytics receive the virtual increment in both cases, but only a
     * successful reply updates the spider block and the read label.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reciveReadsCount(ReadDataReciver bmr) {
        if (bmr.otherData != timeStamp) return;

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        if (bmr.state) {
            AnalysisUtils.readsAnalysis(getActivity(), article, bmr.virtualIncrement);
            layoutSpiderInfo.updateReads(bmr.reads);
            setNormalReadNumber(bmr.reads);
        } else {
            AnalysisUtils.readsAnalysis(getActivity(), article, bmr.virtualIncrement);
        }
    }

    /**
     * Shows the first SSP result as the top detail ad, except on microlive pages. Any error, such
     * as an empty result list or a result that is not an IAdResultItem, is swallowed and the slot
     * stays empty. A show statistic is sent after binding.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reciveDetailAdData(AdEvent<SSPAdModel> bmr) {

        if (bmr.otherData != timeStamp) return;
        if (fromMicroLive) return;// 微聊页不显示

        try {
            IAdResultItem item = (IAdResultItem) bmr.getData().getAdResults().get(0);
            // 加载顶部广告
            detailAdTopHolder = new DetailAdvBaseHolder(Utility.findViewById(mRootView, R.id.detailAdTop));
            ArticleItem ai = new ArticleItem();
            ai.setType(1001011);
            ai.setTitle(item.getAdTitle());
            ai.setUrl(item.getClickJumpUrl());
            ai.setLogo(item.getSrcUrl());
            ai.setExtendField(bmr.getData());
            detailAdTopHolder.setAdData(ai);
            AfpStaticsUtils.showStatics(item);
        } catch (Exception e) {

        }
    }

    /**
     * Handles video ad replies according to the type stored by getVideoAd4. Pre-roll (1) adds its
     * ads and total time, then requests the end ad (3), whether the pre-roll request succeeded or
     * failed. Pause (2) shows the first ad as closable. End (3) adds its ads and closes the
     * loading state, which also happens when the end request fails.
     */
    class VideoAdDataCallBack implements DataInvokeCallBack<AdDataInvoker.AdDataReciver> {
        public int type;

        public VideoAdDataCallBack() {

        }

        @Override
        public void success(AdDataInvoker.AdDataReciver msg) {
            Log.d(TAG, "ad success");
            if (type == 1) {
                if (msg.adList != null && msg.adList.size() > 0) {
                    // 处理广告
                    mVideoPlayer.addAdstartItem(msg.adList);
                    mVideoPlayer.setAdStartTotalTime();
                }
                getVideoAd4(3);
            } else if (type == 2) {
                if (msg.adList != null && msg.adList.size() > 0) {
                    // 处理广告
                    AdDataInvoker.AdDataReciver.AdvItemX ad = msg.adList.get(0);
                    ad.setCanClose(true);
                    mVideoPlayer.showAdPausevertiseView(ad);
                }
            } else if (type == 3) {
                if (msg.adList != null && msg.adList.size() > 0) {
                    // 处理广告
                    mVideoPlayer.addAdEndItem(msg.adList);
                    mVideoPlayer.setAdEndTotalTime();
                }
                closeActivityStateView();

            }

        }

        @Override
        public void fault(Object msg) {
            Log.d(TAG, "ad fault");
            if (type == 1) {
                getVideoAd4(3);
            } else if (type == 2) {

            } else if (type == 3) {
                closeActivityStateView();
            }
        }

    }


    /**
     * State views are shown and closed only inside ImageTextDetailActivity; in other hosts both
     * methods do nothing.
     */
    private void showActivityStateView(String idf) {
        Activity activity = getActivity();
        if (activity instanceof ImageTextDetailActivity) {
            ((ImageTextDetailActivity) activity).showStateView(idf, false);
        }
    }

    private void closeActivityStateView() {
        Activity activity = getActivity();
        if (activity instanceof ImageTextDetailActivity) {
            ((ImageTextDetailActivity) activity).closeStateView();
        }
    }


    /**
     * After a purchase, replaces the article's audio and video arrays with the paid ones and lets
     * the insert handle re-read them. Any parse error is printed, and the remaining steps are
     * skipped.
     */
    public void updateBuyContent(PaidMetas paidMetas) {
        // 解析购买后的音视频数据
        try {
            if (article != null) {
                JSONArray audioarray = new JSONArray(paidMetas.getAudio());
                article.orginDataObject.put("audio_arr", audioarray);
                JSONArray videoarray = new JSONArray(paidMetas.getVideo());
                article.orginDataObject.put("video_arr", videoarray);
                webViewInsertHandle.haveAudioArray(article);
                webViewInsertHandle.haveVideoArray(article);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
