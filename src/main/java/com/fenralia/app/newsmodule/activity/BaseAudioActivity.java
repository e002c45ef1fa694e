/*
 * Base for the audio playback screens. It reads the article and catalog from a deep-link URI or
 * from intent extras, then inflates one of three layouts picked by audioStyle: full screen, half
 * screen, or half screen with a chat room. It wires the like, collect, comment, share, pay and
 * network-notice controls around a play button, while the actual playback goes to subclasses
 * through abstract methods such as bindAudioService, startPlay and togglePauseAudio. Play state
 * arrives as Boolean events on the default EventBus and from the bound service's binder, and it
 * drives both the toggle icon and what finish() stores in the "Audio" preferences. onCreate must
 * set audioStyle before the base class runs, and its init steps run in a fixed order because later
 * steps read views and fields that earlier steps set.
 */
package com.fenralia.app.newsmodule.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.palette.graphics.Palette;

import com.jaeger.library.StatusBarUtil;
import com.fenralia.app.appfactory.cache.AppConfig;
import com.fenralia.app.assembly.util.BitmapUtil;
import com.fenralia.app.assembly.util.GlideUtils;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.assembly.views.BadgeView;
import com.fenralia.app.assembly.views.ImageButtonX;
import com.fenralia.app.assembly.views.LikeBadgeView;
import com.fenralia.app.assembly.widget.SeekBarX;
import com.fenralia.app.model.adaptor.BaseAdaptor;
import com.fenralia.app.model.component.ComponentItem;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.model.news.ReadDataReciver;
import com.fenralia.app.model.news.TopicDetailDataReciver;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.comment.x.XCommentActivity;
import com.fenralia.app.newsmodule.addnewslike.LikeRefreshUtils;
import com.fenralia.app.newsmodule.addnewslike.m.AddLikeDataInvoke;
import com.fenralia.app.newsmodule.addnewslike.p.NewsLikePresenter;
import com.fenralia.app.newsmodule.addnewslike.v.ILikesNumUpdate;
import com.fenralia.app.newsmodule.newsdetail_component.NewsDetailComponentUtils;
import com.fenralia.app.newsmodule.pay.NormalPayUtil;
import com.fenralia.app.newsmodule.pay.PaidContentListener;
import com.fenralia.app.newsmodule.pay.PaidMetas;
import com.fenralia.app.newsmodule.service.AbsAudioPlayService;
import com.fenralia.app.newsmodule.service.AudioLivePlayService;
import com.fenralia.app.newsmodule.service.AudioVodPlayService;
import com.fenralia.app.newsmodule.utils.AppfacBuyEnableUtils;
import com.fenralia.app.newsmodule.utils.AudioMngHelper;
import com.fenralia.app.newsmodule.utils.BehaviorInvoker;
import com.fenralia.app.newsmodule.utils.BitmapUtils;
import com.fenralia.app.newsmodule.utils.BlurTransformation;
import com.fenralia.app.newsmodule.utils.CollectionController;
import com.fenralia.app.newsmodule.utils.LoginUtils;
import com.fenralia.app.newsmodule.utils.ReadStatusInvoker;
import com.fenralia.app.newsmodule.utils.SBShareUtils;
import com.fenralia.app.newsmodule.utils.ShareGridClickUtil;
import com.fenralia.app.newsmodule.utils.ToastUtil;
import com.fenralia.app.newsmodule.utils.TopicListDataInvoker;
import com.fenralia.app.newsmodule.view.PosterShareGridPop;
import com.fenralia.app.reslib.analysis.AnalysisUtils;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.reslib.shared.AppSharePreference;
import com.fenralia.app.share.SocialShareControl;
import com.fenralia.app.share.utils.ShareGridDataUtil;
import com.fenralia.app.user.model.UserInfo;
import com.fenralia.app.user.utils.DeviceInfo;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Subclasses must supply service binding, play/pause toggling, stream line choice, the program
 * list, playback start and paid-audio handling. Everything else shown on the page is driven from
 * here.
 */
abstract
public class BaseAudioActivity extends HandleDataCollectActivity implements View.OnClickListener, CollectionController.CollectStatusListener, ILikesNumUpdate {

    protected final String REPLAY_MARK_FLAG = "REPLAY_MARK_FLAG";
    protected AbsAudioPlayService.AudioPlayBinder serviceBinder;
    /**
     * isFirst and isAutoPlay together decide what the first tap on the toggle button does. When
     * auto play is off in AppConfig, that tap stops VOD playback and calls startPlay with url and
     * cdnEncrypt instead of toggling. It then sets isAutoPlay to true and isFirst to false, so
     * every later tap goes to togglePauseAudio.
     */
    protected boolean isFirst = true;
    protected boolean isAutoPlay = true;
    /**
     * Mirrors the player state last posted on the EventBus. It picks the toggle icon in
     * updateToggleDrawable, and in finish() it decides whether the floating window is asked for
     * and whether the article id is kept.
     */
    protected boolean isPlay = false;
    protected boolean isComplete = false;
    protected boolean getDeatils = false;
    public BadgeView commentsBadgeView;
    protected NetChangeReceiver receiver;
    /**
     * The two notice kinds that showNoticeDialog builds. dialogType remembers which one the
     * current dialog shows; it starts at -1, so the first notice of either kind always builds a
     * new dialog.
     */
    protected final int TYPE_NO_NETWORK = 0;
    protected final int TYPE_NOT_WIFI = 1;
    protected int dialogType = -1;
    protected Dialog dialog;
    /**
     * Gates the Wi-Fi branch of checkNetType: a change to Wi-Fi calls netChangePlay only while
     * this is true. A mobile or missing network stops playback whatever its value.
     */
    public boolean isGetDeatils = false;
    /**
     * These hold the same strings that getArgs and finish() use literally as the preferences key
     * and file name for the remembered audio id.
     */
    public final String AudioID = "Audio_ID";
    public final String Audio = "Audio";
    /**
     * Paging arguments passed to both TopicListDataInvoker requests in getComponentData. They keep
     * these starting values in this class.
     */
    protected int pageNum = 1;
    protected int pageSize = 15;
    protected ImageButtonX togglePauseBtn; // play and pause
    protected ImageButtonX collectionBtn;
    protected ImageButtonX loopModeBtn;
    protected PosterShareGridPop sharePopWindow;
    protected SBShareUtils shareGridDataUtil;
    protected ImageButtonX prev_audioBtn;//上一个
    protected ImageButtonX next_audioBtn;
    protected ImageButtonX programBtn; //节目单
    protected RelativeLayout layout_jiemudan;
    protected ImageButtonX vodRelevant; //点播时的相关部分
    protected LikeBadgeView likeBadgeView;
    /**
     * Computed once in initView from the article's tagsflag and the server's support setting. It
     * decides whether the like badge is shown and initialised at all.
     */
    protected boolean openLikeBtn;
    protected TextView streamLineBtn; //流线按钮
    protected TextView collapsedTextView;
    protected TextView text_name;//节目单名称
    protected TextView text_author;// 主持人
    protected TextView text_pingduan;// 频率/频段
    protected TextView text_time;   //时间
    protected ViewGroup componentLinear;
    protected TextView tvInfoTitle;
    //评论
    protected View letmeSay;
    protected RelativeLayout letmeSayLayout;
    //缓冲中的任务条
    protected View progressLayoutView;
    protected ImageView mBgImage;
    protected SeekBarX seekbar;
    protected TextView currentPlayPosition;
    protected TextView totoalLength;
    protected View dotContainer;
    protected View logoDot;
    protected View desDot;
    protected TextView audioDesTitle;
    protected AudioMngHelper audioMngHelper;
    protected ProgressBar fullVoiceSeekBar;
    protected TextView payAmount;
    protected TextView tvVipPayHowmuch;
    protected NormalPayUtil normalPayUtil;
    protected CatalogItem catalogItem;

    protected RelativeLayout fullRelativeSwitch;
    protected RelativeLayout fullRelativeInfo;

    protected View playBtnContainer;
    protected ImageView fullImageGuide;
    protected ImageView fullImageBottomBg;
    protected TextView fullTvGuideInfo;

    /**
     * 全屏状态下，顶部遮罩view
     */
    protected View fullTopMaskView;
    /**
     * Colour source for the like badge's selected colour, the collected icon in full screen and
     * the chat room program list. It is filled from the full-screen background image in setArgs,
     * or from the blurred logo in setHalfTitleImage in chat room mode. While it is null,
     * getPaletteColor returns red.
     */
    protected Palette palette;

    NewsLikePresenter newsLikePresenter;

    ReadStatusInvoker readStatusInvoker;

    private CollectionController collectionController;
    protected View mLoadingView;
    /**
     * Written as Audio_ID to the "Audio" preferences in finish() when audio is playing or the
     * device is a pad. On the next open, getArgs compares the stored value with the article id to
     * decide continuePlay.
     */
    protected long AudioIDs;
    View mBottom_shareBtn;

    public boolean chatRoomOpen;

    private ImageView imageToggleBg;

    private TextView tv_audio_title;

    protected TopicListDataInvoker topicListDataInvoker;

    /**
     * audioStyle holds one of these two values. onCreate takes it from the intent's ChatRoomOpen
     * flag or from the server config, and getLayoutResID resets any other value to full screen.
     */
    public static final int AUDIO_STYLE_FULL_SCREEN = 0;
    public static final int AUDIO_STYLE_HALF_SCREEN = 1;
    protected int audioStyle;

    /**
     * Reads audioStyle, so it gives a meaningful answer only after onCreate has set the style.
     * Most layout branches in this class test it.
     */
    protected boolean isFullScreen() {
        return audioStyle == AUDIO_STYLE_FULL_SCREEN;
    }

    /**
     * Keeps setArgs from loading the half-screen logo and toggle background more than once when
     * setArgs runs again for the same page.
     */
    boolean loadedImg;

    private ImageView newTitleBgImage;
    private BitmapDrawable newTitleBitmapDrawable;
    /**
     * Arguments handed to startPlay on the first toggle tap when auto play is off; this class
     * reads them but never assigns them.
     */
    protected  String cdnEncrypt;
    protected  String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The display metrics are read only for the log line below; nothing else uses them.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        float density = displayMetrics.density;

        // Chat room mode forces the half-screen style whatever the server config says, and it
        // records chatRoomOpen for the later layout and view choices.
        if (getIntent().getBooleanExtra("ChatRoomOpen", false)) {
            audioStyle = AUDIO_STYLE_HALF_SCREEN;
            chatRoomOpen = true;
        } else {
            audioStyle = AppFactoryGlobalConfig.getAppServerConfigInfo(this).getAudio_style();
        }
        Log.d(TAG, "onCreate  onCreate  density: " + density + "  widthPixels :" + width + "  heightPixels :" + height + "   " + audioStyle);

        // audioStyle is already set at this point; getLayoutResID, getFitSystemWindow,
        // getStatusBarColor and refreshStatusBarColor all read it.
        super.onCreate(savedInstanceState);
        newsLikePresenter = new NewsLikePresenter(this, this);
        // getArgs must come before initView, which reads articleItem for the like button and
        // duration text. setArgs must come after initView because it fills the views that initView
        // finds.
        getArgs();
        initView();
        setArgs();
        setNewsTitle();
        initNetStatusBroad();
        intPayViews();
        // setArgs may already have built a controller with the same arguments. This instance
        // replaces it and is the one that onResume, openShare and the share grid use.
        collectionController = new CollectionController(this, catalogItem, articleItem, this);
        // readStatus reads the article id, so it runs only when an article was found.
        if (articleItem != null)
            readStatus();
        initShare();
        setListener();
        sendHideFloaWinMsg();
        // The auto-play setting is read after the views are built. The first tap on the toggle
        // button checks it together with isFirst.
        isAutoPlay = new AppConfig(this).isAutoplay();
        // Registered here and unregistered in finish() or onDestroy(). togglePlayStatus receives every Boolean
        // posted on the default bus.
        EventBus.getDefault().register(this);
        AppfacBuyEnableUtils.refresh(this, false);
        likeBadgeView.setArticleItem(articleItem);
        likeBadgeView.setLikeNum(articleItem);

        // The service is bound last. The binder arrives later through audioServiceConnect, so
        // nothing earlier in onCreate can use serviceBinder.
        showPageTransition();
        bindAudioService();
        // The chat room program list receives the article, the palette colour, the current play
        // state and the startLong/endLong bounds. Those bounds stay 0 unless a subclass sets them.
        if (chatRoomOpen) {
            TextView programListButton = (TextView) mRootView.findViewById(R.id.programListButton);
            programListButton.setVisibility(View.VISIBLE);
            programListButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(BaseAudioActivity.this, ChatLiveProgressListActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("data", articleItem);
                    bundle.putInt("COLOR", getPaletteColor());
                    bundle.putBoolean("fullScreen", true);
                    bundle.putBoolean("isPlay", isPlay);
                    bundle.putLong("START_LONG", startLong);
                    bundle.putLong("END_LONG", endLong);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
        }

    }

    /**
     * serviceBinder is null until the service connects and again after it disconnects, so callers
     * must check it before use. An item that still plays from before shows its play state.
     */
    protected ServiceConnection audioServiceConnect = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            serviceBinder = (AbsAudioPlayService.AudioPlayBinder) service;
            if (continuePlay) {
                togglePlayStatus(serviceBinder.isPlaying());
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            serviceBinder = null;
        }
    };

    /**
     * Implementations should bind with audioServiceConnect, so that onServiceConnected can store
     * the binder. onDestroy unbinds that same connection without checking whether it was bound.
     */
    protected abstract void bindAudioService();

    /**
     * Works from the number shown on the badge, not from a server count. With 5 shown and the
     * badge unselected, a successful response shows 6 and the like toast; with it selected, it
     * shows 4 and the cancel toast. A failed response goes to updateLikesFault and leaves the
     * count alone. Text that does not parse, such as an empty badge, throws at once into the
     * catch, so nothing changes.
     */
    @Override
    public void updateLikesSuccess(AddLikeDataInvoke.AddLikeDataReciver reciver) {
        int temp = 0;
        try {
            temp = Integer.parseInt(likeBadgeView.getBadgeTextView().getText().toString());
            int supportZan = temp;
            // collectLike reads isSelected before any branch below changes it, and it runs only
            // when reciver.state is true.
            if (reciver.state) collectLike(!likeBadgeView.isSelected(),articleItem.getCatalogId()+"",articleItem.getId()+"");
            if (!likeBadgeView.isSelected()) {
                if (reciver.state) {
                    supportZan = temp + 1;
                    likeBadgeView.setBadgeText(String.valueOf(supportZan));
                    ToastUtil.show(this, R.string.dianzan_true);
                    // When the server config's cancelSupport is 0, a like leaves the badge
                    // unselected and isSupport at 0. The next tap then likes again instead of
                    // cancelling.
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

                if (reciver.state) {
                    supportZan = temp - 1;
                    likeBadgeView.setBadgeText(String.valueOf(supportZan));
                    ToastUtil.show(this, R.string.dianzan_fase);
                    likeBadgeView.setSelected(false);
                    articleItem.setIsSupport(0);
                } else {
                    updateLikesFault(null);
                    return;
                }
            }

            // A count of zero or less hides the number instead of showing 0 or a negative value.
            if (supportZan <= 0) {
                likeBadgeView.showBadgeText(false);
            } else {
                likeBadgeView.showBadgeText(true);
            }
            // The article keeps the new count and the presenter the new support flag, so later
            // requests and screens start from what the badge shows.
            articleItem.setSupportCount(supportZan);
            newsLikePresenter.setIsSupport(articleItem.getIsSupport());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void updateLikesFault(Object reciver) {

        if (likeBadgeView.isSelected()) {
            ToastUtil.show(this, R.string.cancel_dianzan_fase);
        } else {
            ToastUtil.show(this, R.string.dianzan_fail);
        }

    }

    @Override
    public void updateLikesNum(int num) {
    }

    /**
     * Collection and like status are checked again each time the page resumes, so the button and
     * badge follow changes made while the page was in the background.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (articleItem != null) {
            collectionController.checkCollection();
            LikeRefreshUtils likeRefreshUtils = LikeRefreshUtils.INSTANCE;
            LikeRefreshUtils.getLikeStatus(this, articleItem.getId(), newsLikePresenter, 1, likeBadgeView);
        }
    }

    /**
     * Poster mode is switched on here, but openShare turns it off before showing the normal grid.
     * The grid listener turns it back on when the poster item is chosen.
     */
    protected void initShare() {

        sharePopWindow = new PosterShareGridPop(this);

        sharePopWindow.setShareGirdListener(new ShareGirdItemListener());

        sharePopWindow.setPosterShareMode(true);

        shareGridDataUtil = new SBShareUtils();
        shareGridDataUtil.initBaseShareGridData(this);
        shareGridDataUtil.removeGridItem(ShareGridDataUtil.Comment);
    }


    /**
     * Time bounds passed to the chat room program list. This class never changes them from 0.
     */
    long startLong = 0;
    long endLong = 0;

    /**
     * Finds the views that both layouts share and then decides the like button and duration text.
     * It ends with the two mode-specific initializers. Most lookups go through
     * Utility.findViewById on mRootView, while the comment badge uses the activity's own
     * findViewById.
     */
    protected void initView() {

        text_name = (TextView) Utility.findViewById(mRootView, R.id.text_name);//节目单名称
        text_author = (TextView) Utility.findViewById(mRootView, R.id.text_author);// 主持人
        text_pingduan = (TextView) Utility.findViewById(mRootView, R.id.text_pingduan);// 频率/频段
        text_time = (TextView) Utility.findViewById(mRootView, R.id.text_time);   //时间

        progressLayoutView = Utility.findViewById(mRootView, R.id.progress_layout);

        mBgImage = (ImageView) Utility.findViewById(mRootView, R.id.bgImage);

        seekbar = (SeekBarX) Utility.findViewById(mRootView, R.id.seekbar);

        playBtnContainer = Utility.findViewById(mRootView, R.id.playBtnContainer);


        letmeSayLayout = (RelativeLayout) Utility.findViewById(mRootView, R.id.letmeSayLayout);
        mLoadingView = Utility.findViewById(mRootView, R.id.mLoadingView);
        currentPlayPosition = (TextView) Utility.findViewById(mRootView, R.id.currentPlayPosition);
        totoalLength = (TextView) Utility.findViewById(mRootView, R.id.totoalLength);
        dotContainer = Utility.findViewById(mRootView, R.id.dotContainer);
        logoDot = Utility.findViewById(mRootView, R.id.logoDot);
        desDot = Utility.findViewById(mRootView, R.id.desDot);
        audioDesTitle = (TextView) Utility.findViewById(mRootView, R.id.audioDesTitle);

        programBtn = (ImageButtonX) Utility.findViewById(mRootView, R.id.programBtn);
        layout_jiemudan = (RelativeLayout) Utility.findViewById(mRootView, R.id.layout_jiemudan);
        vodRelevant = (ImageButtonX) Utility.findViewById(mRootView, R.id.vodRelevant);
        loopModeBtn = (ImageButtonX) Utility.findViewById(mRootView, R.id.loopModeBtn);
        streamLineBtn = (TextView) Utility.findViewById(mRootView, R.id.streamLineBtn);
        likeBadgeView = (LikeBadgeView) Utility.findViewById(mRootView, R.id.like_badge_view);
        likeBadgeView.setNeedNewIcon(false);
        AppFactoryGlobalConfig.getAppServerConfigInfo(this).getMainColor();
        mTitlebar_More.updateEffDrawable();
        collectionBtn = (ImageButtonX) Utility.findViewById(mRootView, R.id.collectionBtn);
        text_collect = (TextView) Utility.findViewById(mRootView, R.id.text_collect);//收藏
        letmeSay = Utility.findViewById(mRootView, R.id.letmeSay);//评论
        // In half screen the comment entry is a TextView and gets a grey hint colour; full screen
        // keeps its layout colour.
        if (!isFullScreen()) {
            ((TextView) letmeSay).setHintTextColor(0xff999999);
        }
        // The comment badge is forced visible here; setArgs later hides its number when the
        // article has no comments.
        commentsBadgeView = (BadgeView) findViewById(R.id.badgeView_comments);
        commentsBadgeView.setBadgeTextBgColor(getResources().getDimensionPixelOffset(R.dimen.dimen8), 0xFFFF0000);
        commentsBadgeView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                intoComment();
            }
        });
        commentsBadgeView.setVisibility(View.VISIBLE);
        commentsBadgeView.showBadgeText(true);

        togglePauseBtn = (ImageButtonX) Utility.findViewById(mRootView, R.id.togglePauseBtn);
        prev_audioBtn = (ImageButtonX) Utility.findViewById(mRootView, R.id.prev_audioBtn);
        next_audioBtn = (ImageButtonX) Utility.findViewById(mRootView, R.id.next_audioBtn);
        // In full screen the title bar becomes transparent; initFullScreenView then moves it over
        // the backdrop.
        if (isFullScreen()) {
            mTitileBar.setBackgroundColor(Color.TRANSPARENT);


        }
        // The like button shows only for an article whose tagsflag is 1 and when the server's
        // support setting is above 0. In every other case the badge and its number are hidden,
        // including when there is no article.
        openLikeBtn = articleItem != null && articleItem.getTagsflag() == 1
                && AppFactoryGlobalConfig.getAppServerConfigInfo(this).getOtherFunction() != null
                && AppFactoryGlobalConfig.getAppServerConfigInfo(this).getOtherFunction().getSupport() > 0;
        if (openLikeBtn) {
            likeBadgeView.setVisibility(View.VISIBLE);
            NewsLikePresenter.initLikes(newsLikePresenter.addLikeDataInvoke, likeBadgeView, likeBadgeView.getBadgeTextView(), articleItem, this);
        } else {
            likeBadgeView.showBadgeText(false);
            likeBadgeView.setVisibility(View.GONE);
        }

        // The total-length text comes from prop4. Strings of five or more characters lose their
        // first three, so "00:03:25" shows as "03:25"; shorter strings are shown whole.
        if (articleItem != null && articleItem.getProp4() != null) {
            String prop4 = articleItem.getProp4();
            if (!TextUtils.isEmpty(prop4) && prop4.length() >= 5) {
                prop4 = prop4.substring(3, prop4.length());
            }
            totoalLength.setText(prop4);
        }

        componentLinear = (ViewGroup) Utility.findViewById(mRootView, R.id.linear_layout_relative_component);
        if (!chatRoomOpen) {
            // The invoker is created outside chat room mode only. Each successful load replaces
            // all views in componentLinear with the returned components.
            topicListDataInvoker = new TopicListDataInvoker(new DataInvokeCallBack<TopicDetailDataReciver>() {
                @Override
                public void success(TopicDetailDataReciver data) {
                    Log.d(TAG, "success");
                    componentLinear.removeAllViews();
                    ArrayList<ComponentItem> componentItems = data.componentItems;
                    NewsDetailComponentUtils.addComponentList(componentLinear, componentItems, articleItem, BaseAudioActivity.this, getSupportFragmentManager(), 1);
                }

                @Override
                public void fault(Object errmsg) {
                    Log.e(TAG, "fault");
                }
            });
        }

        // Only one of the two initializers below does any work; each returns early in the other
        // mode. The summary view is read by setArgs in both modes.
        collapsedTextView = (TextView) Utility.findViewById(mRootView, R.id.collapsed_text);
        setBackgroundImage();

        initHalfScreenView();
        initFullScreenView();
    }

    /**
     * 全屏模式时的 view初始化
     */
    protected void initFullScreenView() {
        if (!isFullScreen()) {
            return;
        }

        // the title bar lies over the page, on its backdrop
        ((ViewGroup) mRootView).removeView(mTitileBar);
        ((ViewGroup) findViewById(R.id.baseContent)).addView(mTitileBar);
        mTop_back.setImageResource(R.drawable.video_back);
        collapsedTextView = (TextView) Utility.findViewById(mRootView, R.id.collapsed_text);
        ViewGroup.LayoutParams mTop_backLayoutParams = mTop_back.getLayoutParams();
        mTop_backLayoutParams.width = (int) getResources().getDimension(R.dimen.dimen10);
        mTop_backLayoutParams.height = (int) getResources().getDimension(R.dimen.dime_18);
        mTop_back.requestLayout();
        mTitlebar_More.setTint(Color.WHITE, Color.WHITE);
        mTitlebar_name.setTextColor(Color.WHITE);
        mTitlebar_MoreContainer.setVisibility(View.VISIBLE);

        fullImageBottomBg = (ImageView) Utility.findViewById(mRootView, R.id.bottom_bg_image);

        fullRelativeSwitch = (RelativeLayout) Utility.findViewById(mRootView, R.id.relative_switch);
        fullImageGuide = (ImageView) Utility.findViewById(mRootView, R.id.image_guide);
        fullTvGuideInfo = (TextView) Utility.findViewById(mRootView, R.id.tv_guide_info);
        fullRelativeInfo = (RelativeLayout) Utility.findViewById(mRootView, R.id.relative_info);

        fullTopMaskView= Utility.findViewById(mRootView, R.id.view_top_mask);

        // All three click targets toggle through relativeInfoShow with animation, so a tap on any
        // of them shows a hidden panel or hides a shown one.
        fullRelativeInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFullRelativeInfo(!relativeInfoShow, true);
            }
        });
        fullTvGuideInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFullRelativeInfo(!relativeInfoShow, true);
            }
        });
        fullRelativeSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFullRelativeInfo(!relativeInfoShow, true);
            }
        });

        /**
         * 控制音频音量大小
         */
        likeBadgeView.setNormalColor(Color.WHITE);
        fullVoiceSeekBar = (ProgressBar) Utility.findViewById(mRootView, R.id.audio_voice_seekbar);
        audioMngHelper = new AudioMngHelper(this);
        audioMngHelper.setVoiceStep100(1);   //音量步进调整为1

        fullVoiceSeekBar.setProgress(audioMngHelper.get100CurrentVolume());
    }

    /**
     * 半屏模式时的 view初始化
     */
    protected void initHalfScreenView() {
        if (isFullScreen()) {
            return;
        }

        mTop_back.setImageResource(R.drawable.video_back);
        mBottom_shareBtn = Utility.findViewById(mRootView, R.id.mBottom_shareBtn);
        mBottom_shareBtn.setOnClickListener(this);
        mBottom_shareBtn.setVisibility(View.VISIBLE);
        mTitlebar_MoreContainer.setVisibility(View.VISIBLE);
        Drawable shareDrawable = ContextCompat.getDrawable(this, R.drawable.iocn_share_top);
        mTitlebar_More.normalImg = shareDrawable;
        mTitlebar_More.pressImg = shareDrawable;
        mTitlebar_More.updateEffDrawable();
        renderTitleBarIconColor();

        tv_audio_title = (TextView) Utility.findViewById(mRootView, R.id.tv_audio_title);
        tvInfoTitle = (TextView) Utility.findViewById(mRootView, R.id.tv_audio_title);

        newTitleBgImage = (ImageView) Utility.findViewById(mRootView, R.id.image_title_bg);
        if (!chatRoomOpen) {
            // The bundled background is scaled to the 360dp by 150dp dimensions before blurring,
            // and the result is kept as newTitleBitmapDrawable.
            Bitmap titleBgBitmap = BitmapUtils.blurBitmap(this, BitmapUtil.zoomImage(getResources(), R.drawable.audio_play_small_btn_bg,
                    (int) getResources().getDimension(R.dimen.dimen_360dp),
                    (int) getResources().getDimension(R.dimen.dime_150dp)), 25F);
            newTitleBitmapDrawable = new BitmapDrawable(getResources(), titleBgBitmap);
        }
        imageToggleBg = (ImageView) Utility.findViewById(mRootView, R.id.image_toggle_bg);
        GlideUtils.loadUrl("", imageToggleBg, null, AppFactoryGlobalConfig.getDefaultImageLoadDrawable(), false, true, null);
        if (!chatRoomOpen) {
            BitmapUtils.blurBitmap(this, Bitmap.createBitmap(((BitmapDrawable) AppFactoryGlobalConfig.getDefaultImageLoadDrawable()).getBitmap()), 25F);
        }
    }


    /**
     * Half screen passes every key on. This check must come first because audioMngHelper and
     * fullVoiceSeekBar exist only in full screen. There, the volume keys change volume through the
     * helper, update the on-screen bar and are consumed instead of reaching the default handling;
     * one more key code is swallowed with no action.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (!isFullScreen()) {
            return super.onKeyDown(keyCode, event);
        }

        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                int currentVolume100 = audioMngHelper.addVoice100();
                fullVoiceSeekBar.setProgress(currentVolume100);
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                int currentVolume100Down = audioMngHelper.subVoice100();
                fullVoiceSeekBar.setProgress(currentVolume100Down);
                return true;
            case 164:
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Broadcasts ShowAction locally with the article and catalog, 350 ms later, from a post on the
     * root view. The application context is captured first, because the post runs after finish()
     * has been called.
     */
    protected final void sendShowFloaWinMsg() {

        final Intent intent = new Intent();
        intent.setAction("ShowAction");
        intent.putExtra("data", articleItem);
        intent.putExtra("catalog", catalogItem);  //catalog
        final Context context = getApplicationContext();
        mRootView.postDelayed(new Runnable() {
            @Override
            public void run() {
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }
        }, 350);

    }


    /**
     * Sent from onCreate, so any floating audio window is asked to hide while this page is open.
     */
    protected final void sendHideFloaWinMsg() {

        Intent intent = new Intent();
        intent.setAction("HideAction");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

    }

    /**
     * Whether the full-screen info panel is showing. It starts false, setArgs hides the panel
     * without animation, and each of the three click listeners flips it.
     */
    private boolean relativeInfoShow;


    /**
     * 显示或隐藏全屏模式的内容部分
     * @param showContent 是否需要展示 info部分内容
     * @param fromUser 是否是用户手动点击的，以便于是否展示动画
     */
    protected void showFullRelativeInfo(boolean showContent, boolean fromUser) {
        // On API 23 and above, the top mask fades together with the panel: 300 ms when the user
        // tapped, 10 ms otherwise. Below API 23 the mask is left as it is.
        relativeInfoShow = showContent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (showContent) {
                AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
                if (!fromUser) {
                    alphaAnimation.setDuration(10);
                } else {
                    alphaAnimation.setDuration(300);
                }
                // fillAfter keeps the mask at its end alpha after the animation, and the
                // visibility is set straight after starting it.
                alphaAnimation.setFillAfter(true);
                fullTopMaskView.startAnimation(alphaAnimation);
                fullTopMaskView.setVisibility(View.VISIBLE);
            } else {
                AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
                if (!fromUser) {
                    alphaAnimation.setDuration(10);
                } else {
                    alphaAnimation.setDuration(300);
                }
                alphaAnimation.setFillAfter(true);
                fullTopMaskView.startAnimation(alphaAnimation);
                fullTopMaskView.setVisibility(View.GONE);
            }
        }

        // When showing, the panel becomes visible first so the fade-in can be seen. When hiding
        // with animation, GONE is set only in onAnimationEnd, so the panel stays visible while it
        // fades out. Without user action, hiding skips the animation.
        if (showContent) {
            fullRelativeInfo.setVisibility(View.VISIBLE);
            if (fromUser) {
                AlphaAnimation alphaAnimationInfo = new AlphaAnimation(0.0f, 1.0f);
                alphaAnimationInfo.setDuration(300);
                fullRelativeInfo.startAnimation(alphaAnimationInfo);
            }
        } else {
            if (fromUser) {
                AlphaAnimation alphaAnimationInfo = new AlphaAnimation(1.0f, 0.0f);
                alphaAnimationInfo.setDuration(300);
                alphaAnimationInfo.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        fullRelativeInfo.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                fullRelativeInfo.startAnimation(alphaAnimationInfo);
            } else {
                fullRelativeInfo.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 在 fullImageGuide 与 fullRelativeInfo 之间切换显示
     * @param show1 是否显示 fullRelativeInfo
     * @param show2 是否使用动画切换
     */
    protected void resetSwitchStatus(boolean show1, boolean show2) {

        // Crossfades in two 300 ms steps: the outgoing view fades out, and only its onAnimationEnd
        // starts the fade-in of the other view, so the two fades never overlap. With show2 false
        // the visibilities are swapped at once.
        if (show1) {
            if (show2) {
                AlphaAnimation alphaAnimationHidden = new AlphaAnimation(1.0f, 0.0f);
                alphaAnimationHidden.setDuration(300);
                AlphaAnimation alphaAnimationVisible = new AlphaAnimation(0.0f, 1.0f);
                alphaAnimationVisible.setDuration(300);
                alphaAnimationHidden.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        // Made visible when its fade-out starts, so the fade can be seen even if
                        // the view was gone before.
                        fullImageGuide.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        fullImageGuide.setVisibility(View.GONE);
                        fullRelativeInfo.startAnimation(alphaAnimationVisible);

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

                alphaAnimationVisible.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                        fullRelativeInfo.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                fullImageGuide.startAnimation(alphaAnimationHidden);
            } else {
                fullImageGuide.setVisibility(View.GONE);
                fullRelativeInfo.setVisibility(View.VISIBLE);
            }

        } else {
            if (show2) {
                AlphaAnimation alphaAnimationHidden = new AlphaAnimation(1.0f, 0.0f);
                alphaAnimationHidden.setDuration(300);
                AlphaAnimation alphaAnimationVisible = new AlphaAnimation(0.0f, 1.0f);
                alphaAnimationVisible.setDuration(300);
                alphaAnimationHidden.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        // Mirror of the branch above: the info panel fades out first, and the
                        // guide image fades in only after that ends.
                        fullRelativeInfo.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        fullRelativeInfo.setVisibility(View.GONE);
                        fullImageGuide.startAnimation(alphaAnimationVisible);

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

                alphaAnimationVisible.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                        fullImageGuide.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                fullRelativeInfo.startAnimation(alphaAnimationHidden);

            } else {
                fullImageGuide.setVisibility(View.VISIBLE);
                fullRelativeInfo.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Cleanup lives in finish(), so it runs before onDestroy unbinds the service. The isRegistNet
     * check keeps the receiver from being unregistered twice. Left while playing, the audio goes on
     * and the floating audio window is asked for.
     */
    @Override
    public void finish() {
        super.finish();
        if (isPlay) {
            sendShowFloaWinMsg();
        }
        // This unregisters before onDestroy runs, which is why onDestroy checks isRegistered
        // before unregistering again.
        EventBus.getDefault().unregister(this);
        if (readStatusInvoker != null)
            readStatusInvoker.destory();
        readStatusInvoker = null;

        if (newsLikePresenter != null && newsLikePresenter.addLikeDataInvoke != null) {
            newsLikePresenter.addLikeDataInvoke.destory();
        }
        if (null != receiver && isRegistNet) {
            unregisterReceiver(receiver);
            receiver = null;
            isRegistNet = false;
        }

        if (commentDialogFram != null) {
            commentDialogFram.dismiss();
            commentDialogFram.destory();
        }
        // The article id is kept when audio is playing or the device is a pad. The "Audio"
        // preferences are cleared and then hold only Audio_ID, which getArgs compares on the next
        // open to set continuePlay. In the other case the shared data is cleared through
        // AppSharePreference instead.
        boolean isPad = DeviceInfo.getDeviceInfo(this).isPad();
        if (!isPlay && !isPad) {
            AppSharePreference.clearShareData("Audio", this);
        } else {
            SharedPreferences sharedPreferences = this.getSharedPreferences("Audio", Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = sharedPreferences.edit();
            edit.clear();
            edit.putLong("Audio_ID", AudioIDs);
            edit.commit();
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        if (null != receiver && isRegistNet) {
            unregisterReceiver(receiver);
            receiver = null;
            isRegistNet = false;
        }
        // unbindService throws IllegalArgumentException for a connection that was never bound, so
        // this relies on bindAudioService having bound with audioServiceConnect. The field is then
        // nulled.
        unbindService(audioServiceConnect);
        audioServiceConnect = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 12135 && data != null && data.getBooleanExtra("buyVip", false)) {
            normalPayUtil.judgeShowPayView(articleItem);
        }
        SocialShareControl.onActivityResult(requestCode, resultCode, data);
    }

    private void setListener() {
        // Outside half screen the window has no system-window fitting and a transparent status
        // bar. On its first pre-draw, the title bar is therefore pushed down by the top of the
        // visible display frame. The listener removes itself, so this runs once.
        if (audioStyle != 1) {
            mTitileBar.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    mTitileBar.getViewTreeObserver().removeOnPreDrawListener(this);
                    Rect frame = new Rect();
                    getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mTitileBar.getLayoutParams();
                    params.topMargin = frame.top;
                    mTitileBar.setLayoutParams(params);

                    return true;
                }
            });
        }

        // Also removes itself after the first pre-draw, so the seek bar layout is adjusted once,
        // when its size is known.
        seekbar.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                seekbar.getViewTreeObserver().removeOnPreDrawListener(this);
                setAboutSeekBarLayout();
                return true;
            }
        });

        // These buttons are routed to onClick below. The comment badge, share button and pay views
        // set their own listeners elsewhere.
        collectionBtn.setOnClickListener(this);
        togglePauseBtn.setOnClickListener(this);

        streamLineBtn.setOnClickListener(this);
        letmeSay.setOnClickListener(this);


        programBtn.setOnClickListener(this);
        vodRelevant.setOnClickListener(this);

    }

    /**
     * The comment dialog gets the current article before it is shown on the root view.
     */
    protected void   showInputComment() {
        commentDialogFram.articleItem = articleItem;
        commentDialogFram.show(mRootView);
    }

    //重新设置 seekbar 的布局参数
    private void setAboutSeekBarLayout() {
        if (seekbar.getSeekBarThumb() == null) {
            return;
        }
        Drawable dwable = seekbar.getSeekBarThumb();
        dwable.getIntrinsicWidth();
        dwable.getIntrinsicHeight();
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) seekbar.getLayoutParams();
        seekbar.setLayoutParams(layoutParams);
    }

    /**
     * A URI provides only the id, title and catalog name, and fresh items are built from them; a
     * non-numeric id is swallowed and leaves the id unset. Without a URI both items come from
     * parcelable extras and may be null.
     */
    protected void getArgs() {

        Uri uri = getIntent().getData();
        if (uri != null) {
            String id = uri.getQueryParameter("articleid");
            String title = uri.getQueryParameter("title");
            String cname = uri.getQueryParameter("cname");
            uri.getQueryParameter("tag");
            catalogItem = new CatalogItem();
            catalogItem.setCatname(cname);
            articleItem = new ArticleItem();
            try {
                articleItem.setTitle(title);
                if (!TextUtils.isEmpty(id))
                    articleItem.setId(Long.valueOf(id));
            } catch (Exception e) {
            }
        } else {
            articleItem = getIntent().getParcelableExtra("data");
            catalogItem = getIntent().getParcelableExtra("catalog");
        }

        // If the stored Audio_ID equals this article's non-zero id, continuePlay is set, so
        // onServiceConnected shows the running player's state. A null article throws here, and the
        // exception is only logged.
        try {
            fromAudioWinUtils = this.getIntent().getBooleanExtra("fromAudioWinUtils", false);
            SharedPreferences share = this.getSharedPreferences("Audio", MODE_PRIVATE);
            long audio_id = share.getLong("Audio_ID", 0);
            if (articleItem.getId() == audio_id && articleItem.getId() != 0) {
                continuePlay = true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        if (articleItem != null)
            articleItem.chatRoomOpen = chatRoomOpen ? 1 : 0;
    }


    protected boolean fromAudioWinUtils = false;
    protected boolean continuePlay = false;


    /**
     * The server config's base value picks the title: 0 uses the frame's own title, 1 the catalog
     * name, 2 the article title and 3 an empty title. Any other value leaves the title unchanged.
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


    /**
     * Fills the page from articleItem and returns at once without one. It can run more than once;
     * loadedImg keeps the half-screen images from loading twice.
     */
    protected void setArgs() {

        if (articleItem == null)
            return;

        commentsBadgeView.setBadgeText(articleItem.getCommentCount() + "");

        if (TextUtils.isEmpty(articleItem.Author)) {
            text_author.setText("");
        } else {
            text_author.setText("主播：" + articleItem.Author);
        }
        text_pingduan.setText("频段：");
        text_time.setText("时间：" + articleItem.getPublishDate_format());

        // With no comments, the badge number is both hidden and set gone, so only the icon
        // remains.
        if (articleItem.getCommentCount() > 0) {
            commentsBadgeView.showBadgeText(true);
        } else {
            commentsBadgeView.showBadgeText(false);
            commentsBadgeView.setBadgeTextViewGone();
        }

        // The collapsed summary view starts empty and hidden in both modes. With no summary, half
        // screen outside chat room posts the no-summary text into it, and full screen puts that
        // text in the guide view.
        collapsedTextView.setText("");
        collapsedTextView.setVisibility(View.GONE);
        if (TextUtils.isEmpty(articleItem.getSummary())) {
            if (!isFullScreen()) {
                audioDesTitle.setVisibility(View.GONE);
                if (!chatRoomOpen) {
                    collapsedTextView.post(new Runnable() {
                        @Override
                        public void run() {
                            collapsedTextView.setText(getString(R.string.audio_no_summary));
                        }
                    });
                }
            } else {
                fullTvGuideInfo.setText(getString(R.string.audio_no_summary));
            }
            text_name.setText("暂无简介");
        } else {
            text_name.setText(articleItem.getSummary());
            if (!isFullScreen()) {
                if (!chatRoomOpen) {
                    collapsedTextView.setVisibility(View.GONE);
                }
            } else {

                fullTvGuideInfo = (TextView) Utility.findViewById(mRootView, R.id.tv_guide_info);
                fullTvGuideInfo.setText(articleItem.getSummary());
            }
        }

        if (!loadedImg) {

            // Half screen loads the logo twice: once on a background thread for the palette, and
            // once into the toggle background through Glide.
            if (!isFullScreen()) {
                setHalfTitleImage(articleItem.getLogo());
                GlideUtils.loadUrl(articleItem.getLogo(), imageToggleBg, null, AppFactoryGlobalConfig.getDefaultImageLoadDrawable(), false, true, null);
            }
            loadedImg = true;
        }

        /*
        * 全屏状态时，部分内容请求数据赋值
        * */

        if (isFullScreen()) {

            String audioplayerImagePath;

            // Without a movie or its player image path, full screen falls back to the server's
            // configured audio background image.
            if (articleItem.getMovie() == null || TextUtils.isEmpty(articleItem.getMovie().getAudioplayerImagePath())) {
                Log.e(TAG, "server error  articleItem.getMovie() is null ");
                audioplayerImagePath = AppFactoryGlobalConfig.getAppServerConfigInfo(this).getAudioBgImage();
            } else {
                audioplayerImagePath = articleItem.getMovie().getAudioplayerImagePath();
            }
            if (mBgImage != null)
                GlideUtils.loadUrl(audioplayerImagePath, mBgImage, null, null, false, false, null);



            /*
            * likes icon 的选中颜色取自加载后图片的配色
            * */
            GlideUtils.loadUrl(audioplayerImagePath, this, true, new GlideUtils.GlideLoadListener() {
                @Override
                public void success(Drawable drawable) {
                    try {
                        BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
                        palette = new Palette.Builder(bitmapDrawable.getBitmap()).generate();
                        likeBadgeView.setSelectedColor(getPaletteColor());
                        LikeRefreshUtils likeRefreshUtils = LikeRefreshUtils.INSTANCE;
                        LikeRefreshUtils.getLikeStatus(BaseAudioActivity.this, articleItem.getId(), newsLikePresenter, 1, likeBadgeView);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void failed() {
                    likeBadgeView.setSelectedColor(getPaletteColor());
                }

                @Override
                public void success() {

                }
            });


            // The same image is loaded blurred for the bottom backdrop, and the info panel starts
            // hidden without animation.
            GlideUtils.loadUrl(audioplayerImagePath, fullImageBottomBg, null, null, false, false, new BlurTransformation(this, 25, 15));

            showFullRelativeInfo(false, false);
        }


        // The comment entry shows only when the article's isComment is not "0" and the server's
        // is_member setting is above 0.
        if (!"0".equals(articleItem.getIsComment()) && AppFactoryGlobalConfig.getAppServerConfigInfo(this).getIs_member() > 0) {
            letmeSayLayout.setVisibility(View.VISIBLE);
        } else {
            letmeSayLayout.setVisibility(View.GONE);
        }


        // A new controller is built on each call, so it always holds the article being shown
        // before the status check.
        collectionController = new CollectionController(this, catalogItem, articleItem, this);
        updateCollectionStatus();

        LikeRefreshUtils likeRefreshUtils = LikeRefreshUtils.INSTANCE;
        LikeRefreshUtils.getLikeStatus(this, articleItem.getId(), newsLikePresenter, 1, likeBadgeView);
        if (articleItem != null)
            articleItem.chatRoomOpen = chatRoomOpen ? 1 : 0;
    }

    /**
     * 在子线程中下载并模糊图片，聊天室模式下用它生成配色
     *
     * @param imgUrl 图片地址
     */
    protected void setHalfTitleImage(String imgUrl) {

        new Thread(new Runnable() {
            Bitmap bitmap = null;

            @Override
            public void run() {
                URL myFileUrl = null;
                try {
                    myFileUrl = new URL(imgUrl);
                    try (InputStream is = myFileUrl.openConnection().getInputStream();
                         BufferedInputStream bis = new BufferedInputStream(is)) {
                        bitmap = BitmapFactory.decodeStream(bis);
                        bitmap = BitmapUtils.blurBitmap(BaseAudioActivity.this, bitmap, 15F);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (chatRoomOpen) {
                                    palette = new Palette.Builder(bitmap).generate();
                                }
                            }
                        });

                        bis.close();
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }).start();


    }

    /**
     * Does nothing in full screen. In half screen it needs topicListDataInvoker, which exists only
     * outside chat room mode. An article with a cid above 0 loads that topic's components;
     * otherwise the components are loaded by the article's own id.
     */
    protected void getComponentData() {
        if (!isFullScreen()) {
            tv_audio_title.setText(articleItem.getTitle());
            if (articleItem.getCid() > 0) {  //专题栏目
                topicListDataInvoker.getTopicDetailById(String.valueOf(articleItem.getCid()), pageNum, pageSize);

            } else {  // 自定义组件
                topicListDataInvoker.getArticleById(String.valueOf(articleItem.getId()), UserInfo.getUserInfo(this).getUserid(), articleItem.getParentId(), pageNum, pageSize);
            }
        }
    }

    protected void updateCollectionStatus() {
        if (collectionController != null){
            collectionController.checkCollection();
        }
    }

    /**
     * onClick disables the collect button before this call. Each of the three collection callbacks
     * at the end of the class enables it again.
     */
    protected void collectionAction() {
        collectionController.collection();
    }

    protected void intoLogin(Context context) {
        ToastUtil.show(context, R.string.please_login);
        LoginUtils.invokeLogin(context);
    }


    /**
     * Any style other than the two known values is reset to full screen here, so later
     * isFullScreen checks agree with the inflated layout.
     */
    @Override
    public int getLayoutResID() {
        switch (audioStyle) {
            case AUDIO_STYLE_FULL_SCREEN:
                return R.layout.aappfactory_activity_audio_basepage;
            case AUDIO_STYLE_HALF_SCREEN:
                //主题直播间，半屏模式
                if (chatRoomOpen) {
                    return R.layout.app_factory_activity_audio_player_chat;
                }
                return R.layout.app_factory_activity_audio_player;
            default:
                audioStyle =AUDIO_STYLE_FULL_SCREEN;
                return R.layout.aappfactory_activity_audio_basepage;
        }
    }

    /**
     * 是否需要加载顶部皮肤
     */
    protected boolean needLoadTopSkin() {
        return false;
    }

    @Override
    protected boolean needLoadTopBgSkin() {
        return false;
    }

    /**
     * Full screen draws under the status bar with a transparent colour; half screen keeps the base
     * class behaviour for both.
     */
    @Override
    protected final boolean getFitSystemWindow() {
        return audioStyle == AUDIO_STYLE_HALF_SCREEN ? super.getFitSystemWindow() : false;
    }

    @Override
    public void refreshStatusBarColor() {
        if (audioStyle == AUDIO_STYLE_HALF_SCREEN) {
            super.refreshStatusBarColor();
        } else {
            StatusBarUtil.setTransparentForWindow(this);
        }
    }

    @Override
    public final int getStatusBarColor() {
        return audioStyle == AUDIO_STYLE_HALF_SCREEN ? super.getStatusBarColor() : Color.TRANSPARENT;
    }


    /**
     * Dispatches the buttons that setListener and initHalfScreenView register. The comment entry
     * opens the comment page in full screen but the input dialog in half screen.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.letmeSaybtn) {
            intoComment();
        } else if (v.getId() == R.id.letmeSay) {
            if (isFullScreen()) {
                intoComment();
            } else {
                showInputComment();
            }
        } else if (v.getId() == R.id.collectionBtn) {
            collectionBtn.setEnabled(false);
            collectionAction();
        } else if (v.getId() == R.id.programBtn || v.getId() == R.id.vodRelevant) {
            openProgramList();
        } else if (v.getId() == R.id.togglePauseBtn) {
            // First tap with auto play off: any VOD playback is stopped, the flags are flipped so
            // this branch cannot run again, and playback starts from url.
            if (isFirst && !isAutoPlay) {
                stopVod();
                isAutoPlay = true;
                isFirst = false;
                isComplete = true;
                startPlay(url, articleItem, cdnEncrypt);
            } else {
                togglePauseAudio();
            }
        } else if (v.getId() == R.id.streamLineBtn) {
            showStreamLine();
        } else if (v.getId() == R.id.mBottom_shareBtn) {
            openShare();
        }
    }


    abstract void togglePauseAudio();


    abstract void showStreamLine();


    /**
     * 直播停止
     */
    protected void stopLivePlay() {
        Intent intent = new Intent();
        intent.putExtra("Action", AbsAudioPlayService.ACTION_STOP);
        intent.setClass(this, AudioLivePlayService.class);
        startService(intent);
    }


    /**
     * 点播停止
     */
    protected void stopVod() {
        Intent intent = new Intent();
        intent.putExtra("Action", AbsAudioPlayService.ACTION_STOP);
        intent.setClass(this, AudioVodPlayService.class);
        startService(intent);
    }

    protected TextView text_collect;


    /**
     * In full screen the collected icon is tinted with the palette colour and the uncollected one
     * white. Half screen uses the resource bitmaps as they are. Both states also set the label
     * text and colour.
     */
    protected void showCollectionBtnStatus(boolean collected) {

        Drawable drawable = null;

        if (collected) {
            Bitmap bitmaps = BitmapFactory.decodeResource(getResources(), R.drawable.common_collected);
            drawable = new BitmapDrawable(getResources(), bitmaps);
            if (isFullScreen()) {

                drawable = tintDrawable(R.drawable.common_collected, getPaletteColor());

            }
            collectionBtn.normalImg = drawable;
            collectionBtn.pressImg = drawable;
            text_collect.setText("已收藏");
            text_collect.setTextColor(Color.parseColor("#49A2E4"));
        } else {
            Bitmap bitmaps = BitmapFactory.decodeResource(getResources(), R.drawable.common_un_collect);
            drawable = new BitmapDrawable(getResources(), bitmaps);
            if (isFullScreen()) {
                drawable = tintDrawable(R.drawable.common_un_collect, Color.WHITE);
            }
            collectionBtn.normalImg = drawable;
            collectionBtn.pressImg = drawable;
            text_collect.setText("收藏");
            text_collect.setTextColor(Color.parseColor("#ffaaaaaa"));
        }
        collectionBtn.updateEffDrawable();

    }

    /**
     * The new drawable is mutated before tinting, so the tint stays on this instance's state.
     */
    protected Drawable tintDrawable(int resouceId, int color) {
        Bitmap bitmaps = BitmapFactory.decodeResource(getResources(), resouceId);
        BitmapDrawable likeIconDawable = new BitmapDrawable(getResources(), bitmaps);
        Drawable mutatedDrawable = likeIconDawable.mutate();
        return Utility.tintDrawable(color, mutatedDrawable);
    }

    /**
     * Red when there is no palette yet or the palette has no vibrant swatch.
     */
    protected int getPaletteColor() {
        if (palette == null) {
            return Color.RED;
        }
        return palette.getVibrantColor(Color.RED);
    }


    /**
     * Rebuilds the grid on each open and labels the collection item by the controller's current
     * state. It removes the comment and like items and turns poster mode off, so grid taps go to
     * ShareGridClickUtil.
     */
    private void openShare() {

        shareGridDataUtil.initBaseShareGridData(this);

        if ("0".equals(articleItem.getIsComment()) || AppFactoryGlobalConfig.getAppServerConfigInfo(this).getIs_member() <= 0) {
            shareGridDataUtil.removeGridItem(ShareGridDataUtil.Comment);
        }

        if (collectionController.isCollected()) {
            shareGridDataUtil.setGridItemLable(ShareGridDataUtil.Collection, ShareGridDataUtil.CancelCollection);
        } else {
            shareGridDataUtil.setGridItemLable(ShareGridDataUtil.Collection, ShareGridDataUtil.Collection);
        }
        sharePopWindow.setPosterShareMode(false);
        shareGridDataUtil.removeGridItem(ShareGridDataUtil.Comment);
        shareGridDataUtil.removeGridItem(ShareGridDataUtil.Likes);
        sharePopWindow.setShareGridAdaptorData(shareGridDataUtil.BaseShareGridData);
        sharePopWindow.show(mRootView);
    }

    protected void intoComment() {
        Intent intent = new Intent();
        intent.putExtra("data", articleItem);
        intent.setClass(this, XCommentActivity.class);
        startActivity(intent);
    }


    /**
     * 更新播放按钮的状态
     */
    protected void updateToggleDrawable() {


        Drawable drawable = null;
        if (isPlay) {  //暂停
            if (isFullScreen()) {
                drawable = getResources().getDrawable(R.drawable.audio_pausbtn);
            } else {
                drawable = getResources().getDrawable(R.drawable.audio_pausbtn);
            }

        } else {   //播放
            if (isFullScreen()) {
                drawable = getResources().getDrawable(R.drawable.audio_playbtn);
            } else {
                drawable = getResources().getDrawable(R.drawable.audio_play_btn);
            }
        }
        togglePauseBtn.pressImg = drawable;
        togglePauseBtn.normalImg = drawable;
        togglePauseBtn.updateEffDrawable();
    }

    /**
     * Delivered on the main thread whatever thread posts, so the view update here runs on the UI
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void togglePlayStatus(Boolean isPlay) {
        this.isPlay = isPlay;
        updateToggleDrawable();
    }

    @Override
    protected void moreClicked() {
        openShare();
    }


    /**********************************   以下是网络连接状态的处理部分 ************************/

    boolean isRegistNet = false;

    /**
     * 初始化网络变化监听广播
     */
    protected void initNetStatusBroad() {
        // The receiver is registered for the activity and unregistered in finish() or onDestroy(), guarded by
        // isRegistNet.
        IntentFilter intentFilter = new IntentFilter();
        // CONNECTIVITY_CHANGE is a sticky broadcast, so checkNetType can run right after
        // registration and not only on later changes.
        intentFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        intentFilter.addAction("android.net.wifi.STATE_CHANGE");
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        receiver = new NetChangeReceiver();
        registerReceiver(receiver, intentFilter);
        isRegistNet = true;
    }

    /**
     * Empty hooks that checkNetType and the dialog call; subclasses override them to stop or
     * resume playback.
     */
    public void netChangeStopPlay() {

    }


    public void netChangePlay() {

    }

    /**
     * Mobile data stops playback and asks whether to continue; no network stops playback and shows
     * the no-network notice. Wi-Fi resumes only when isGetDeatils is true, and any other network
     * type does nothing.
     */
    public void checkNetType() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo mNetWorkInfo = cm.getActiveNetworkInfo();
        if (mNetWorkInfo != null && mNetWorkInfo.isAvailable()) {
            if (mNetWorkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                netChangeStopPlay();
                showNoticeDialog(TYPE_NOT_WIFI);
            } else if (mNetWorkInfo.getType() == ConnectivityManager.TYPE_WIFI && isGetDeatils) {
                netChangePlay();
            }
        } else {
            netChangeStopPlay();
            showNoticeDialog(TYPE_NO_NETWORK);
        }
    }

    /** 显示对话框提示是否继续使用流量，或者没有网络提醒 */
    private void showNoticeDialog(final int campareType) {

        // A notice of the same kind that is still showing is kept as it is. A different kind
        // dismisses the old dialog and builds a new one.
        if (dialog != null && dialogType == campareType && dialog.isShowing()) {
            return;
        }
        dialogType = campareType;

        if (dialog != null && dialog.isShowing())
            dialog.dismiss();

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.audio_notic, null);
        TextView txt_title = (TextView) view.findViewById(R.id.audio_notice_title);
        Button btn1 = (Button) view.findViewById(R.id.audio_notice_btn1);
        Button btn2 = (Button) view.findViewById(R.id.audio_notice_btn2);
        dialog = null;
        dialog = new Dialog(this, R.style.loadingDialogStyle);
        dialog.setContentView(view);

        if (campareType == TYPE_NO_NETWORK) {
            txt_title.setText(R.string.audio_notice_noNetWork);
            btn1.setText(R.string.audio_notice_Got_it);
            btn2.setText(R.string.audio_notice_Go_check);
            btn1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            });
            btn2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent;
                    // Above API 10 the standard wireless settings action is used; older versions
                    // start the settings component explicitly.
                    if (android.os.Build.VERSION.SDK_INT > 10) {
                        intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                    } else {
                        intent = new Intent();
                        ComponentName component = new ComponentName("com.android.settings",
                                "com.android.settings.WirelessSettings");
                        intent.setComponent(component);
                        intent.setAction("android.intent.action.VIEW");
                    }
                    startActivity(intent);
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            });

        }else if (campareType == TYPE_NOT_WIFI) {
            txt_title.setText(R.string.audio_notice_isNotWifi);
            btn1.setText(R.string.audio_notice_goON);
            btn2.setText(R.string.audio_notice_close);
            btn1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Continuing on mobile data calls the same resume hook that a switch to Wi-Fi
                    // uses.
                    netChangePlay();
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            });

            btn2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            });
        }
        dialog.show();
    }

    @Override
    protected void renderTitleBarIconColor() {
        // Full screen keeps the white title icons set in initFullScreenView instead of the base
        // class colours.
        if (isFullScreen()) {
            return;
        }
        super.renderTitleBarIconColor();
    }

    /**
     * 播放音频
     */
    public abstract void startPlay(String url, ArticleItem article, String cdnEncrypt);

    /**
     * Hook for subclasses: views returned here are added to the paid views that NormalPayUtil
     * switches. Null or an empty list adds nothing.
     */
    protected List<View> getPaidViews() {
        return null;
    }

    /**
     * Choosing the poster item reshapes the grid into poster mode, with only share targets and a
     * save item, and shows the poster. In poster mode, the save item saves the image and other
     * items share it to the media found in shareMediaMap by label. Outside poster mode, taps go to
     * ShareGridClickHandle.
     */
    class ShareGirdItemListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (SBShareUtils.SharePoster.equals(shareGridDataUtil.BaseShareGridData.get(position).label)) {
                shareGridDataUtil.removeGridItem(SBShareUtils.SharePoster);
                shareGridDataUtil.removeGridItem(ShareGridDataUtil.Comment);  //去掉评论
                shareGridDataUtil.removeGridItem(SBShareUtils.CopyLink);
                shareGridDataUtil.removeGridItem(SBShareUtils.Collection);
                shareGridDataUtil.removeGridItem(SBShareUtils.CancelCollection);
                shareGridDataUtil.removeGridItem(SBShareUtils.Likes);
                shareGridDataUtil.addSavePosterImage();
                sharePopWindow.setShareGridAdaptorData(shareGridDataUtil.BaseShareGridData);
                sharePopWindow.updateData(AppFactoryGlobalConfig.getAppServerConfigInfo(BaseAudioActivity.this).getShare_poster(), articleItem);
                sharePopWindow.setPosterShareMode(true);
                sharePopWindow.show();
            } else {
                if (sharePopWindow.isPosterShareMode()) {
                    if (SBShareUtils.Save2Phone.equals(shareGridDataUtil.BaseShareGridData.get(position).label)) {
                        sharePopWindow.saveImage();
                    } else {
                        sharePopWindow.shareImage(ShareGridClickUtil.shareMediaMap.get(shareGridDataUtil.BaseShareGridData.get(position).label));
                    }
                } else {
                    ShareGridClickUtil.ShareGridClickHandle(collectionController, shareGridDataUtil, position, articleItem, catalogItem, BaseAudioActivity.this, newsLikePresenter);

                }
            }

        }


    }


    class AuidoStreamLineAdaptor extends BaseAdaptor<String> {

        public AuidoStreamLineAdaptor(Context mContext, List<String> mDatas) {
            super(mContext, mDatas);
        }


        public AuidoStreamLineAdaptor(Context mContext) {
            super(mContext);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates only when there is no recycled row; each row's text is the stream line
            // string at that position.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.aappfactory_audioline_item, null);
            }
            TextView audioLineItem = (TextView) Utility.findViewById(convertView, R.id.audioLineItem);
            audioLineItem.setText((CharSequence) getItem(position));
            return convertView;
        }
    }

    /**
     * 网络连接变化的监听
     */
    protected class NetChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            checkNetType();
        }
    }

    /**
     * Receives the audio authorisation from paid metadata once NormalPayUtil reports the content
     * as paid.
     */
    protected abstract void onPaidAudio(String cdnauth);

    /******************支付相关功能*******************/
    private void intPayViews() {
        payAmount = (TextView) Utility.findViewById(mRootView, R.id.pay_how_much);
        tvVipPayHowmuch = (TextView) Utility.findViewById(mRootView, R.id.tv_vip_pay_how_much);
        GradientDrawable drawable = (GradientDrawable)tvVipPayHowmuch.getBackground();

        drawable.setCornerRadius(90F);
        drawable.setGradientRadius(90f);
        if (isFullScreen()) {
            drawable.setColor(0xFF86715F);
            drawable.setStroke((int) getResources().getDimension(R.dimen.dimen1),Color.WHITE);
        }
        
        payAmount.setBackground(drawable);
        tvVipPayHowmuch.setBackground(drawable);

        playPanelLayout = (RelativeLayout) Utility.findViewById(mRootView, R.id.playPanelLayout);

        normalPayUtil = new NormalPayUtil(this, catalogItem, new NormalPayUtil.Others() {
            @Override
            public TextView getVipPayView() {
                return tvVipPayHowmuch;
            }

            @Override
            public String operation() {
                return getString(R.string.pay_buy_audio);
            }

            @Override
            public List<View> payView() {
                List<View> viewList = new ArrayList<>();
                viewList.add(payAmount);
                return viewList;
            }

            @Override
            public List<View> paidView() {
                List<View> viewList = new ArrayList<>();
                viewList.add(playPanelLayout);
                List<View> otherPaidViewList = getPaidViews();
                if (otherPaidViewList != null && otherPaidViewList.size() != 0) {
                    viewList.addAll(otherPaidViewList);
                }
                return viewList;
            }


            @Override
            public TextView openView() {
                return payAmount;
            }
        }, new PaidContentListener() {
            @Override
            public void onPaidContent(PaidMetas paidMetas) {
                onPaidAudio(paidMetas.getAudio());
            }
        }, true);
    }


    protected RelativeLayout playPanelLayout;

    GlideUtils.GlideLoadListener loadListener;

    /**
     * 音频背景图已缓存时加载到背景
     */
    protected void setBackgroundImage() {
        String audioTopBg = AppFactoryGlobalConfig.getAppServerConfigInfo(this).getAudioBgImage();
        boolean hasBgUrl = GlideUtils.hasCached(audioTopBg, this);
        if (hasBgUrl) {
            if (loadListener == null) {
                loadListener = new GlideUtils.SimpleGlidelistener() {
                    @Override
                    public void failed() {
                        GlideUtils.loadUrl(AppFactoryGlobalConfig.getAppServerConfigInfo(BaseAudioActivity.this).getAudioBgImage(), getApplicationContext());
                    }
                };
            }
            if (mBgImage != null)
                GlideUtils.loadUrl(AppFactoryGlobalConfig.getAppServerConfigInfo(this).getAudioBgImage(), mBgImage, loadListener);
        }
    }


    abstract void openProgramList();


    /**
     * Reports the read: success uses the server's virtualIncrement for analytics, and failure
     * counts 1. The behaviour record is pushed on every call, whatever the result.
     */
    public void readStatus() {


        readStatusInvoker = new ReadStatusInvoker(new DataInvokeCallBack<ReadDataReciver>() {
            @Override
            public void success(ReadDataReciver readDataReciver) {

                AnalysisUtils.readsAnalysis(getApplicationContext(), articleItem, readDataReciver.virtualIncrement);
            }

            @Override
            public void fault(Object errmsg) {
                AnalysisUtils.readsAnalysis(getApplicationContext(), articleItem, 1L);
            }
        });
        String articleId = articleItem.getId() + "";

        readStatusInvoker.readStatistics(articleId, 1);

        pushBehavior();

    }

    /**
     * Uses a local BehaviorInvoker with a null callback; the readStatusInvoker field is not
     * touched.
     */
    protected void pushBehavior() {

        BehaviorInvoker readStatusInvoker = new BehaviorInvoker(null);
        readStatusInvoker.readStatistics(this, articleItem.getId());

    }


    /**
     * Status and success callbacks re-enable the button and redraw it; the error callback only
     * re-enables it and keeps the previous icon.
     */
    @Override
    public void onCollectionStatus(boolean collectionStatus) {
        collectionBtn.setEnabled(true);
        showCollectionBtnStatus(collectionStatus);
    }

    @Override
    public void onCollectionOk(boolean collectionStatus, String message) {
        collectionBtn.setEnabled(true);
        showCollectionBtnStatus(collectionStatus);
    }

    @Override
    public void onCollectionErr(String message) {
        collectionBtn.setEnabled(true);
    }
}
