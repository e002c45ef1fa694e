/*
 * Shows one micro-live article: it resolves the article from a data URI or intent extras, fetches
 * the live detail, and inflates either a video layout (live type "2") or an image-header layout
 * from a ViewStub. Both layouts put a detail fragment and a comment fragment in a two-tab
 * ViewPager. The video layout also asks the presenter for the clip list, which comes back through
 * updateVideoLiveStream and feeds the player and a horizontal clip list. Article details and read
 * counts arrive as EventBus events, and both handlers accept only events carrying this page's
 * timeStamp object. Sharing, poster sharing, collection and the order toggle are handled here, and
 * the player is tied to the activity's lifecycle and back key.
 */
package com.fenralia.app.newsmodule.activity.microlive;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.androidkun.xtablayout.XTabLayout;
import com.torvarex.collect.AcquisitionManager;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.fenralia.app.appfactory.cache.AppConfig;
import com.fenralia.app.assembly.util.AssetsManager;
import com.fenralia.app.assembly.util.DrawableUtils;
import com.fenralia.app.assembly.util.GlideUtils;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.cloud.ijkplayersdk.video.VideoPlayer;
import com.fenralia.app.model.eventbus.control.NormalNewsDetailControl;
import com.fenralia.app.model.fragment.BaseFragment;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.ArticleItemReciver;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.model.news.ReadDataReciver;
import com.fenralia.app.model.utils.DefaultBgUtil;
import com.fenralia.app.model.view.WebViewVideoPlay;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.comment.x.XCommentActivity;
import com.fenralia.app.newsmodule.adaptor.comment.x.XCommentFragment;
import com.fenralia.app.newsmodule.addnewslike.LikeRefreshUtils;
import com.fenralia.app.newsmodule.addnewslike.p.NewsLikePresenter;
import com.fenralia.app.newsmodule.fragment.imagetext.MicroImageTextDetailFragment;
import com.fenralia.app.newsmodule.microlive.LivesType3;
import com.fenralia.app.newsmodule.microlive.MicroLiveDetailData;
import com.fenralia.app.newsmodule.model.VideoPlayObj;
import com.fenralia.app.newsmodule.model.VideoPlayerListenerImpl;
import com.fenralia.app.newsmodule.service.AbsAudioPlayService;
import com.fenralia.app.newsmodule.service.AudioLivePlayService;
import com.fenralia.app.newsmodule.service.AudioVodPlayService;
import com.fenralia.app.newsmodule.utils.CollectionController;
import com.fenralia.app.newsmodule.utils.DomainUtil;
import com.fenralia.app.newsmodule.utils.MJavaScriptInterface;
import com.fenralia.app.newsmodule.utils.ReadsInterfaceUtils;
import com.fenralia.app.newsmodule.utils.SBShareUtils;
import com.fenralia.app.newsmodule.utils.ShareGridClickUtil;
import com.fenralia.app.newsmodule.view.AppfacSpider;
import com.fenralia.app.newsmodule.view.CommentInputView;
import com.fenralia.app.newsmodule.view.CommentPopupWindow;
import com.fenralia.app.newsmodule.view.PosterShareGridPop;
import com.fenralia.app.reslib.analysis.AnalysisUtils;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.share.utils.ShareGridDataUtil;
import com.fenralia.app.user.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the presenter's view and as several listeners at once: the clip list's item listener,
 * the share grid's AdapterView listener, the order icon's click listener and the collection status
 * listener. The two onItemClick methods are told apart only by their signatures.
 */
public class MicroLiveDetailActivity extends BasePresenterActivity<MicroLivePrestener> implements IMicroLiveView, BaseRecyclerAdapter.ItemClickListener, AdapterView.OnItemClickListener, View.OnClickListener, CollectionController.CollectStatusListener {

    ViewPager viewPager;
    MicroLiveTableAdaptor microLiveTableAdaptor;
    RecyclerView appfacViewId;
    ItemVideoAdapter itemVideoAdapter;
    XTabLayout tabLayout;
    protected TextView liveSubscribe;
    protected TextView readNumb;
    CatalogItem catalogItem;
    View loadingView;
    protected LinearLayout linear_news_bottom_back_bar;
    /**
     * Set once dealVideoType has bound the player views from a non-null list; every later stream
     * update is then ignored.
     */
    boolean isInit;
    protected CommentInputView commentInputView;
    protected View readLayout;
    VideoPlayer player;
    /**
     * Starts from the app's autoplay setting. dealVideoType recomputes it from the first clip's
     * poster, and onItemClick forces it to true after each clip load so later taps play at once.
     */
    boolean isAutoPlay;
    protected CollectionController collectionController;
    protected ImageView orderImage;
    MicroLiveDetailData microLiveDetailData;
    MicroImageTextDetailFragment imageTextDetailFragment;
    NewsLikePresenter newsLikePresenter;
    protected PosterShareGridPop sharePopWindow;
    protected SBShareUtils shareGridDataUtil;
    /**
     * Match key compared by reference in updateLikeNum and reciveReadsCount. The object handed to
     * getDetail must be the very one stored here; a separately boxed Long with an equal value does
     * not match.
     */
    protected Object timeStamp;

    /**
     * currentType is compared only with TYPE_PLAYER. Any other value, including the empty default
     * left when the detail request fails, selects the image layout.
     */
    protected final String TYPE_PLAYER = "2";
    protected final String TYPE_IMAGE = "1";
    protected String currentType = "";

    MicroLiveWebviewFragment microLiveWebviewFragment;

    protected ViewGroup playerRoot;
    protected FrameLayout placeholderView;
    protected ImageView placeImage;
    protected String summary;
    protected String title;
    protected String imagePath;
    /**
     * Last read count from a matching ReadDataReciver; it is shown in readNumb and passed to the
     * spider view.
     */
    protected long readformShow;

    /**
     * Registering before initView means the page already listens when the detail requests started
     * from initView's callbacks post their results. collectionController is built after initView
     * because initView sets catalogItem and articleItem. With autoplay on, the audio services are
     * stopped up front.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The full-screen window flag hides the status bar for this page.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mTitileBar.setBackgroundColor(Color.TRANSPARENT);
        EventBus.getDefault().register(this);
        initView();
        initShare();
        AppConfig cf = new AppConfig(this);
        isAutoPlay = cf.isAutoplay();

        newsLikePresenter = new NewsLikePresenter(this, likeBadgeView);

        if (isAutoPlay) {
            stopAudio();
        }

        setNewsTitle();

        mTitlebar_MoreContainer.setVisibility(View.VISIBLE);
        collectionController = new CollectionController(this, catalogItem, articleItem, this);
        onPageStart();

        showPageTransition();
    }

    @Override
    protected void onCommentClick() {
        intoComment();
    }

    @Override
    protected void onLikeClick() {

    }

    /**
     * Rebuilds the grid each time so the collection entry's label follows collectionController: it
     * becomes CancelCollection while the article is collected. The Comment and Likes entries are
     * then removed in every case, and the popup leaves poster mode before it is shown.
     */
    @Override
    protected void onShareClick() {
        shareGridDataUtil.initBaseShareGridData(this);
        if (articleItem != null) {
            if (collectionController.isCollected()) {
                shareGridDataUtil.setGridItemLable(ShareGridDataUtil.Collection, ShareGridDataUtil.CancelCollection);
            } else {
                shareGridDataUtil.setGridItemLable(ShareGridDataUtil.Collection, ShareGridDataUtil.Collection);
            }
            if ("0".equals(articleItem.getIsComment())) {
                shareGridDataUtil.removeGridItem(ShareGridDataUtil.Comment);
            }
        }
        sharePopWindow.setPosterShareMode(false);
        shareGridDataUtil.removeGridItem(ShareGridDataUtil.Comment);
        shareGridDataUtil.removeGridItem(ShareGridDataUtil.Likes);
        sharePopWindow.setShareGridAdaptorData(shareGridDataUtil.BaseShareGridData);
        sharePopWindow.show(mRootView);
    }

    /**
     * The button stays disabled until one of the three CollectStatusListener callbacks re-enables
     * it, so repeated taps cannot start overlapping requests.
     */
    @Override
    protected void onCollectClick() {
        bottomCollectionBtn.setEnabled(false);
        collectionController.collection();

    }

    @Override
    protected void onLetMeSayClick() {
        commentDialogFram.articleItem = articleItem;
        commentDialogFram.show(mRootView);
    }

    /**
     * Chooses the title from the server's base setting: 0 defers to setFrameTypeTitle, 1 uses the
     * category name, 2 the article title and 3 an empty title. A null item gives an empty title,
     * and any other base value leaves the title unchanged.
     */
    protected void setNewsTitle() {
        int base = AppFactoryGlobalConfig.getAppServerConfigInfo(this).getBase();
        if (base == 0) {
            setFrameTypeTitle();
        } else if (base == 1) {
            setTitle(catalogItem != null ? catalogItem.getCatname() : "");
        } else if (base == 2) {
            setTitle(articleItem != null ? articleItem.getTitle() : "");
        } else if (base == 3) {
            setTitle("");
        }
    }

    /**
     * Both stop helpers send their command as the "Action" extra through startService, which
     * starts the target audio service if it is not already running.
     */
    protected void stopPlay() {
        Intent intent = (new Intent());
        intent.putExtra("Action", AbsAudioPlayService.ACTION_STOP_VOD);
        intent.setClass(this, AudioVodPlayService.class);
        startService(intent);
    }

    protected void stopLive() {
        Intent intent = (new Intent());
        intent.putExtra("Action", AbsAudioPlayService.ACTION_STOP);
        intent.setClass(this, AudioLivePlayService.class);
        startService(intent);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.microlive_detail;
    }

    /**
     * Only the presenter is released here; the player, comment views and EventBus registration are
     * released earlier, in finish.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.destory();
        }
        presenter = null;
    }

    /**
     * Cleanup runs as soon as the page finishes rather than at onDestroy, so playback stops at
     * once. The isRegistered check is needed because reciveReadsCount may already have
     * unregistered the page.
     */
    @Override
    public void finish() {
        super.finish();
        if (imageTextDetailFragment != null) {
            imageTextDetailFragment.clearWebView();
        }
        if (player != null) {
            player.stop();
            player.onUnregisterReceiver();
        }
        if (commentInputView != null) {
            commentInputView.destory();
        }
        if (commentDialogFram != null) {
            commentDialogFram.destory();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Initial grid without Likes, Comment and Collection. onShareClick and the title-bar listener
     * rebuild it from scratch before each display.
     */
    protected void initShare() {
        sharePopWindow = new PosterShareGridPop(this);
        sharePopWindow.setShareGirdListener(this);
        shareGridDataUtil = new SBShareUtils();
        shareGridDataUtil.initBaseShareGridData(this);
        shareGridDataUtil.removeGridItem(ShareGridDataUtil.Likes);
        shareGridDataUtil.removeGridItem(ShareGridDataUtil.Comment);
        shareGridDataUtil.removeGridItem(ShareGridDataUtil.Collection);
    }

    /**
     * Resolves the article, then starts the micro-live detail request whose callback decides which
     * layout to inflate. A data URI takes precedence over extras: its articleid, title and cname
     * query values build new items. An articleid that is not a number, such as "abc", makes
     * Long.valueOf throw. That exception is swallowed, leaving the title set and the id at its
     * default.
     */
    @Override
    public void initView() {
        Uri uri = getIntent().getData();
        if (uri != null) {
            String articleId = uri.getQueryParameter("articleid");
            String title = uri.getQueryParameter("title");
            String cname = uri.getQueryParameter("cname");
            uri.getQueryParameter("tag");

            catalogItem = new CatalogItem();
            catalogItem.setCatname(cname);

            articleItem = new ArticleItem();
            try {
                articleItem.setTitle(title);
                if (!TextUtils.isEmpty(articleId)) {
                    articleItem.setId(Long.valueOf(articleId));
                }
            } catch (Exception e) {
            }

        } else {
            catalogItem = getIntent().getParcelableExtra("catalog");
            articleItem = getIntent().getParcelableExtra("data");
        }
        // Every resolved item records a read and hides the comment-related views.
        if (articleItem != null) {
            ReadsInterfaceUtils.addReads(this, articleItem);
            showCommentRelativeView(false);
        }

        // articleItem is dereferenced unconditionally from here on, so a launch must supply either
        // a data URI or a "data" extra.
        commentDialogFram.articleItem = articleItem;
        commentBadgeView.setBadgeText(articleItem.getCommentCount() + "");
        if (articleItem.getCommentCount() > 0) {
            commentBadgeView.showBadgeText(true);
        } else {
            commentBadgeView.showBadgeText(false);
        }

        mTitlebar_name = findViewById(R.id.mTitlebar_name);

        commentInputView = Utility.findViewById(mRootView, R.id.commentInputView);
        linear_news_bottom_back_bar = Utility.findViewById(mRootView, R.id.linear_news_bottom_back_bar);

        // The response decides the layout: liveType "2" gets the player layout, anything else the
        // image layout. Header image, title and summary come from the first LivesType3 entry, so
        // an empty list throws inside the try and lands in the catch.
        DataInvokeUtil.getMicroLiveData(false, "", articleItem.getId() + "", null, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Skips all UI work when the response arrives after the page was destroyed or
                // finished.
                if (!isDestroyed() && !isFinish) {
                    try {
                        microLiveDetailData = JSONObject.parseObject(responseInfo.result, MicroLiveDetailData.class);
                        currentType = microLiveDetailData.getData().getMeta().getLiveType();
                        LivesType3 livesTypeMeta = microLiveDetailData.getData().getMeta().getLivesType3().get(0);
                        imagePath = livesTypeMeta.getImagepath();
                        title = livesTypeMeta.getTitle();
                        summary = livesTypeMeta.getSummary();

                        initMicroType();
                        hideLoadingView();
                    } catch (Exception e) {
                        e.printStackTrace();
                        // As after a failed request, unless a layout is already in place.
                        if (loadingView == null) {
                            initMicroType();
                        }
                    }
                }
            }

            // currentType is still empty here, so a failed request falls back to the image layout
            // with no header image or title.
            @Override
            public void onFailure(HttpException e, String s) {
                initMicroType();
            }
        });

        // The like button needs tagsflag 1 plus a server OtherFunction block with a positive
        // support value; without that block the button is hidden.
        boolean showLikeBtn = articleItem.getTagsflag() == 1 && AppFactoryGlobalConfig
                .getAppServerConfigInfo(this).getOtherFunction() != null && AppFactoryGlobalConfig
                .getAppServerConfigInfo(this).getOtherFunction().getSupport() > 0;
        showLikeButtonWithConfig(showLikeBtn);
    }

    /**
     * Guarded against a closed page because it runs from a network callback. It must run at most
     * once: each branch inflates a ViewStub, and a second call would find no stub to inflate.
     */
    protected void initMicroType() {
        if (!isDestroyed() && !isFinish) {
            if (!TYPE_PLAYER.equals(currentType)) {
                initImageType();
            } else {
                initPlayerType();
            }
        }
    }

    /**
     * Builds the video layout: player, clip list, tabs and the read/summary row. It starts the
     * article-detail request whose events update likes and reads, then requests the clip list,
     * which comes back in updateVideoLiveStream.
     */
    protected void initPlayerType() {
        //显示视频类型的view
        ViewStub viewStub = findViewById(R.id.view_stub_micro_live_type_player);
        viewStub.inflate();

        viewPager = Utility.findViewById(mRootView, R.id.viewPager);
        tabLayout = Utility.findViewById(mRootView, R.id.tableLayout);
        loadingView = Utility.findViewById(mRootView, R.id.loadingView);

        appfacViewId = Utility.findViewById(mRootView, R.id.appfacViewId);

        player = Utility.findViewById(mRootView, R.id.player);
        player.setTimeLabelShowHour(true);
        player.hideButtonBack();
        player.setMicro(true);
        // Observed with this activity as lifecycle owner, so the subscription ends with the page.
        // Any posted WebViewVideoPlay value pauses native playback.
        LiveEventBus.get("WebViewVideoPlay", WebViewVideoPlay.class).observe(this, new Observer<WebViewVideoPlay>() {
            @Override
            public void onChanged(WebViewVideoPlay webViewVideoPlay) {
                player.pause();
            }
        });
        liveSubscribe = Utility.findViewById(mRootView, R.id.live_subscribe);
        liveSubscribe.setVisibility(View.GONE);

        readNumb = Utility.findViewById(mRootView, R.id.readNumb);
        readLayout = Utility.findViewById(mRootView, R.id.readLayout);
        // The read row starts hidden and full width; dealVideoType narrows it to wrap content when
        // a summary is shown beside it.
        readLayout.setVisibility(View.GONE);
        ViewGroup.LayoutParams layoutParams = readLayout.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        readLayout.setLayoutParams(layoutParams);

        ArrayList<Fragment> dataSet = new ArrayList<>();

        Fragment fragment = buildMircoliveDetailFragment();
        Bundle bundle = new Bundle();
        // The same stamp is what updateLikeNum and reciveReadsCount later compare against, so
        // results of the request below are accepted here.
        timeStamp = (imageTextDetailFragment = new MicroImageTextDetailFragment()).timeStamp;
        // The fragment is not shown, so the page asks for the detail under its stamp itself.
        new NormalNewsDetailControl().getDetail(articleItem.getId(), catalogItem != null ? catalogItem.getCatid() : "", UserInfo.getUserInfo(this).getUserid(), timeStamp);

        bundle.putBoolean("FROM_MICROLIVE",true);
        bundle.putParcelable("data", articleItem);
        bundle.putParcelable("catalog", catalogItem);
        imageTextDetailFragment.setArguments(bundle);

        XCommentFragment xCommentFragment = new XCommentFragment();
        Bundle commentBundle = new Bundle();
        commentBundle.putParcelable("data", articleItem);
        commentBundle.putBoolean("isMicro", true);
        xCommentFragment.setArguments(commentBundle);

        dataSet.add(fragment);
        dataSet.add(xCommentFragment);

        microLiveTableAdaptor = new MicroLiveTableAdaptor(getSupportFragmentManager(), dataSet);
        // Titles are keyed by the map's current size, so they get keys 0 and 1, matching the order
        // of dataSet: the detail fragment first, comments second.
        microLiveTableAdaptor.titile.put(microLiveTableAdaptor.titile.size(), getResources().getString(R.string.micro_tuwenzhibo));
        microLiveTableAdaptor.titile.put(microLiveTableAdaptor.titile.size(), getResources().getString(R.string.comment));

        orderImage = Utility.findViewById(mRootView, R.id.order_image);
        orderImage.setOnClickListener(this);


        // A limit equal to the page count (2) keeps both fragments alive while swiping between
        // them.
        viewPager.setOffscreenPageLimit(dataSet.size());

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab selection and the order icon in step with swipes.
                tabLayout.getTabAt(position).select();
                setOrderImageSrc();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        viewPager.setAdapter(microLiveTableAdaptor);

        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabTextColors(Color.parseColor("#9A9B9C"), DefaultBgUtil.getTintColor(this));
        tabLayout.setSelectedTabIndicatorColor(DefaultBgUtil.getTintColor(this));
        viewPager.setCurrentItem(0);

        // The adapter shares the player, and taps on clips reach onItemClick(int, boolean,
        // BaseRecyclerAdapter) through itemClickListener. The list stays hidden until
        // dealVideoType has at least two clips.
        itemVideoAdapter = new ItemVideoAdapter(this, player);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        appfacViewId.setLayoutManager(layoutManager);
        appfacViewId.setAdapter(itemVideoAdapter);
        appfacViewId.setVisibility(View.GONE);

        player.toggleFullScreenEnable(true);

        player.setTopControlViewVisible(View.GONE);
        player.setvideoQualityTitleViseble(View.GONE);

        AssetsManager.getTextFromAssetsFile(MicroLiveDetailActivity.this, "web/pausewebviewvideo.txt");

        // When a clip completes, the player is hidden and the poster placeholder is shown in its
        // place.
        player.setOnPlayerListener(new VideoPlayerListenerImplX() {
            @Override
            public void oncomplete(int index) {
                super.oncomplete(index);
                showPlayerView(false);
            }

            @Override
            public void onVideoTimeUpdate(int currentPosition, int duration) {
                super.onVideoTimeUpdate(currentPosition, duration);
            }
        });

        itemVideoAdapter.itemClickListener = this;

        commentDialogFram.commentListener = new CommentPopupWindow.SubmitCommentListener() {
            @Override
            public void success() {

            }

            @Override
            public void failed() {

            }
        };
        // The clip list comes back through updateVideoLiveStream, which hands it to dealVideoType
        // for this layout.
        presenter.getVideoLiveStream(articleItem.getId() + "");
    }

    /**
     * With open_micro_webview set to 1, a web fragment is built from the response's webview
     * content, or from an empty string when no data has arrived. That fragment is kept in
     * microLiveWebviewFragment so onItemClick and changeOrder can run script in it. Otherwise a
     * native detail fragment is used, which receives order changes by EventBus. In both cases the
     * article goes in under "data".
     */
    Fragment buildMircoliveDetailFragment(){
        BaseFragment baseFragment;
        if(AppFactoryGlobalConfig.getAppServerConfigInfo(this).open_micro_webview==1){
            String content = "";
            if(microLiveDetailData!=null&& microLiveDetailData.getData()!=null){
                content = microLiveDetailData.getData().getWebview_content();
            }
            MicroLiveWebviewFragment microLiveWebviewFragment = new MicroLiveWebviewFragment(content);
            this.microLiveWebviewFragment = microLiveWebviewFragment;
            baseFragment = microLiveWebviewFragment;
        }else{
            baseFragment = new MicroLiveDetailFragment();
        }
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", articleItem);
        baseFragment.setArguments(bundle);
        return baseFragment;
    }

    /**
     * Builds the image layout: a header with the first entry's image and title, a translucent
     * read-count row with a white-tinted icon, the same two tabs, and the article-detail request.
     * This layout does not request the clip list.
     */
    protected void initImageType() {
        ViewStub viewStub = findViewById(R.id.view_stub_micro_live_type_image);
        viewStub.inflate();

        viewPager = Utility.findViewById(mRootView, R.id.viewPager);
        tabLayout = Utility.findViewById(mRootView, R.id.tableLayout);
        loadingView = Utility.findViewById(mRootView, R.id.loadingView);

        readLayout = Utility.findViewById(mRootView, R.id.readLayout);
        GradientDrawable gradientDrawable = new DrawableUtils.GradientDrawableBuilder(this,
                R.drawable.common_gradient_drawable)
                .setColor(0x99000000)
                .setRadius((int) getResources().getDimension(R.dimen.dimen11))
                .create();
        readLayout.setBackground(gradientDrawable);
        Bitmap readsBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.common_reads);
        // mutate() keeps the tint from spreading to other drawables that share this one's constant
        // state.
        Drawable readsDrawable = new BitmapDrawable(getResources(), readsBitmap).mutate();
        Drawable tintDrawable = Utility.tintDrawable(0xffffffff, readsDrawable);
        ImageView image_common_reads = Utility.findViewById(mRootView, R.id.image_common_reads);
        image_common_reads.setImageDrawable(tintDrawable);
        readNumb = Utility.findViewById(mRootView, R.id.readNumb);

        ImageView image_micro_live_title = Utility.findViewById(mRootView, R.id.image_micro_live_title);
        GlideUtils.loadUrl(imagePath,
                image_micro_live_title, null, AppFactoryGlobalConfig.getDefaultImageLoadDrawable());
        TextView tv_micro_live_news_title = Utility.findViewById(mRootView, R.id.tv_micro_live_news_title);
        tv_micro_live_news_title.setText(title);

        ArrayList<Fragment> dataSet = new ArrayList<>();

        Fragment fragment = buildMircoliveDetailFragment();

        XCommentFragment xCommentFragment = new XCommentFragment();
        Bundle commentBundle = new Bundle();
        commentBundle.putParcelable("data", articleItem);
        commentBundle.putBoolean("isMicro", true);
        xCommentFragment.setArguments(commentBundle);

        dataSet.add(fragment);

        dataSet.add(xCommentFragment);

        microLiveTableAdaptor = new MicroLiveTableAdaptor(getSupportFragmentManager(), dataSet);
        microLiveTableAdaptor.titile.put(microLiveTableAdaptor.titile.size(), getResources().getString(R.string.micro_tuwenzhibo));
        microLiveTableAdaptor.titile.put(microLiveTableAdaptor.titile.size(), getResources().getString(R.string.comment));

        orderImage = Utility.findViewById(mRootView, R.id.order_image);
        orderImage.setOnClickListener(this);

        // The icon is set here up front; in the player layout it is first set only on a page
        // change or an order toggle.
        setOrderImageSrc();

        viewPager.setOffscreenPageLimit(dataSet.size());

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tabLayout.getTabAt(position).select();
                setOrderImageSrc();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        viewPager.setAdapter(microLiveTableAdaptor);

        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabTextColors(Color.parseColor("#9A9B9C"), DefaultBgUtil.getTintColor(this));
        tabLayout.setSelectedTabIndicatorColor(DefaultBgUtil.getTintColor(this));
        viewPager.setCurrentItem(0);


        commentDialogFram.commentListener = new CommentPopupWindow.SubmitCommentListener() {
            @Override
            public void success() {
            }

            @Override
            public void failed() {
            }
        };
        String catid = "";
        if (catalogItem != null) {
            catid = catalogItem.getCatid();
        }
        NormalNewsDetailControl normalNewsDetailControl = new NormalNewsDetailControl();
        // Readers who are not logged in send an empty user id; the player layout sends getUserid
        // without this check.
        String userId = "";
        if (UserInfo.getUserInfo(this).isLogin()) {
            userId = UserInfo.getUserInfo(this).getUserid();
        }
        // A freshly boxed Long becomes the match key; the event handlers compare against this
        // exact object.
        timeStamp = System.currentTimeMillis();
        normalNewsDetailControl.getDetail(articleItem.getId(), catid, userId, timeStamp);
    }

    /**
     * Clears the content on the page's own articleItem before parceling it, so later uses in this
     * page, such as getContent() in onStop, see null.
     */
    protected void intoComment() {
        if (articleItem == null) {
            return;
        }
        Intent intent = new Intent();
        articleItem.setContent(null);
        intent.putExtra("data", articleItem);
        intent.setClass(this, XCommentActivity.class);
        startActivity(intent);
    }

    /**
     * Icon URLs come from the detail style config, with a local collected or uncollected drawable
     * passed alongside each URL.
     */
    protected void showCollectionBtnStatus(boolean status) {
        if (status) {
            GlideUtils.loadUrl(newsDetailStyleConfig.getShowIcon().collection_button_on_icon, bottomCollectionBtn, null, getResources().getDrawable(R.drawable.common_collected));
        } else {
            GlideUtils.loadUrl(newsDetailStyleConfig.getShowIcon().collection_button_un_icon, bottomCollectionBtn, null, getResources().getDrawable(R.drawable.common_un_collect));
        }

    }

    /**
     * Switches between the player and the poster placeholder. Both views are bound in
     * dealVideoType, so this may run only after that method has received a non-null list.
     */
    protected void showPlayerView(boolean show) {
        if (show) {
            playerRoot.setVisibility(View.VISIBLE);
            placeholderView.setVisibility(View.GONE);
        } else {
            playerRoot.setVisibility(View.GONE);
            placeholderView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * -2 matches no adapter position, so the first onItemClick always loads its clip.
     */
    int playIndex = -2;

    /**
     * Loads one clip into the player, replacing its media list with a single standard-quality line
     * built from the clip's video path, with the clip's image as poster. Example: dealVideoType
     * with an http poster sets isAutoPlay false and calls onItemClick(0, false). The clip loads,
     * the placeholder stays in front, and isAutoPlay then becomes true so later taps show the
     * player at once.
     */
    @Override
    public void onItemClick(int index, boolean auto, BaseRecyclerAdapter adapter) {
        showPlayerView(true);
        // Same clip again: the player keeps its state, and an auto call only turns autoplay on for
        // later loads.
        if (index == playIndex) {
            if (auto) {
                isAutoPlay = true;
            }
            return;
        }
        playIndex = index;
        LivesType3 livesTypeChild = itemVideoAdapter.getItem(index);
        player.setErrorViewVisible(View.GONE);
        player.stop();
        player.setvideoQualityTitleViseble(View.GONE);
        VideoPlayObj playObj = new VideoPlayObj();
        playObj.setTitle(livesTypeChild.getContent());
        VideoPlayObj.VideoLineItem videoLineItem = new VideoPlayObj.VideoLineItem();
        videoLineItem.setAddress(livesTypeChild.getVideopath());
        videoLineItem.setQuality(getString(R.string.standard_quility));
        playObj.getMediaItem().add(videoLineItem);
        player.getMediaObjs().clear();
        player.addMediaObjs(playObj);
        player.setTopControlViewVisible(View.VISIBLE);
        player.setAutoPlay(isAutoPlay);
        player.showVideoTitle();
        player.setPoster(livesTypeChild.getImagepath());
        GlideUtils.loadUrl(livesTypeChild.getImagepath(), placeImage);
        player.setCollectionBtnVisible(false);
        player.setShareBtnVisible(false);

        // Without a video path the big center play button stays hidden.
        if (TextUtils.isEmpty(livesTypeChild.getVideopath())) {
            player.showPlayCenterButton(false);
        } else {
            player.showPlayCenterButton(true);
        }

        player.setPosterClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // Either flag brings the player forward with its loading view; otherwise the placeholder
        // poster stays in front while playVideobj below still hands the clip to the player.
        if (isAutoPlay || auto) {
            showPlayerView(true);
            player.setVisibility(View.VISIBLE);
            player.resume_button_playstatus();
            player.showLoadingView();
            if (auto) {
                player.setAutoPlay(true);
            }
        } else {
            showPlayerView(false);
        }
        if (playObj.getMediaItem().size() > 0) {
            player.playVideobj(0);
        }
        player.data = playIndex;
        // Every later clip load autoplays.
        isAutoPlay = true;
        // After half a second, the web fragment, if present and holding a webview, is told through
        // script to stop its own media, so only the native clip plays.
        mRootView.postDelayed(() -> {
            if (microLiveWebviewFragment != null && microLiveWebviewFragment.webview != null) {
                microLiveWebviewFragment.webview.loadUrl("javascript:stopH5MediaPlay()");
            }
        }, 500L);
    }

    /**
     * Delivered only while the page is registered with EventBus, and that registration ends once
     * reciveReadsCount accepts a count.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void stopNativeMedia(MJavaScriptInterface.H5CallStopNativeMedia event) {
        if (player != null && !isDestroyed()) {
            player.pause();
        }
    }

    /**
     * pagePause is set before pausing. onResume clears the flag but does not call resume.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (player != null) {
            player.pagePause = true;
            player.pause();
        }
    }

    /**
     * Refreshes like status and collection state on every return, then rebinds the like badge to
     * the item with its support flag set to 1.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (player != null) {
            player.pagePause = false;
        }
        if (articleItem != null) {
            LikeRefreshUtils.INSTANCE.getLikeStatus(this, articleItem.getId(), newsLikePresenter, 1, new View[]{likeBadgeView});
            collectionController.checkCollection();
            newsLikePresenter.setIsSupport(1);
            articleItem.setIsSupport(1);
            likeBadgeView.setArticleItem(articleItem);
            likeBadgeView.setLikeNum(articleItem);
            NewsLikePresenter.initLikes(newsLikePresenter.addLikeDataInvoke, likeBadgeView, likeBadgeView
                    .getBadgeTextView(), articleItem, this);
        }
    }

    /**
     * Tapping the poster entry switches the grid to poster mode: link, comment, collection and
     * like entries are dropped, a save-image entry is added, and the popup is refilled with the
     * server's poster config. In poster mode Save2Phone saves the image, and any other entry
     * shares it through the media mapped to its label. Outside poster mode the click goes to
     * ShareGridClickUtil.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (SBShareUtils.SharePoster.equals(shareGridDataUtil.BaseShareGridData.get(position).label)) {
            //海报分享模式
            shareGridDataUtil.removeGridItem(SBShareUtils.SharePoster);
            shareGridDataUtil.removeGridItem(ShareGridDataUtil.Comment);
            shareGridDataUtil.removeGridItem(SBShareUtils.CopyLink);
            shareGridDataUtil.removeGridItem(SBShareUtils.Collection);
            shareGridDataUtil.removeGridItem(SBShareUtils.CancelCollection);
            shareGridDataUtil.removeGridItem(SBShareUtils.Likes);
            shareGridDataUtil.addSavePosterImage();
            sharePopWindow.setShareGridAdaptorData(shareGridDataUtil.BaseShareGridData);
            sharePopWindow.updateData(AppFactoryGlobalConfig.getAppServerConfigInfo(this).getShare_poster(), articleItem);
            sharePopWindow.setPosterShareMode(true);
            sharePopWindow.show();
        } else {
            if (sharePopWindow.isPosterShareMode()) {
                if (SBShareUtils.Save2Phone.equals(shareGridDataUtil.BaseShareGridData.get(position).label)) {
                    sharePopWindow.saveImage();
                } else {
                    sharePopWindow.shareImage(ShareGridClickUtil.shareMediaMap.get(shareGridDataUtil.BaseShareGridData.get
                            (position).label));
                }
            } else {
                ShareGridClickUtil.ShareGridClickHandle(collectionController, shareGridDataUtil, position,
                        articleItem, catalogItem, MicroLiveDetailActivity.this,
                        null, this);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.table_image_video || v.getId() == R.id.order_image) {
            changeOrder(true);
        }
    }

    /**
     * Holds 0 or 1; changeOrder flips it and setOrderImageSrc maps it to the icon.
     */
    public int order = 0;

    /**
     * Flips order and pushes it to whichever detail fragment is in use: a script call in the web
     * fragment, for user clicks only, or a ChangeMicroLiveDetailOrderEvent whose data is true for
     * order 0. Example: order 0 and a click in native mode give order 1, an event carrying false,
     * and the down icon. An automatic call in web mode changes only order and the icon.
     */
    private void changeOrder(boolean isClick) {
        if (order == 0) {
            order = 1;
        } else if (order == 1) {
            order = 0;
        }
        if(AppFactoryGlobalConfig.getAppServerConfigInfo(this).open_micro_webview==1){
            if(isClick){
                if(microLiveWebviewFragment!=null){
                    microLiveWebviewFragment.callOrderJS(order);
                }
            }
        }else{
            ChangeMicroLiveDetailOrderEvent event = new ChangeMicroLiveDetailOrderEvent();
            event.setData(order == 0);
            EventBus.getDefault().post(event);
        }
        setOrderImageSrc();
    }

    protected void setOrderImageSrc() {
        if (order == 0) {
            orderImage.setImageResource(R.drawable.text_image_order_up);
        } else {
            orderImage.setImageResource(R.drawable.text_image_order_down);
        }
    }

    @Override
    public void onCollectionStatus(boolean status) {
        bottomCollectionBtn.setEnabled(true);
        showCollectionBtnStatus(status);
    }

    @Override
    public void onCollectionOk(boolean collect, String msg) {
        bottomCollectionBtn.setEnabled(true);
        showCollectionBtnStatus(collect);
    }

    @Override
    public void onCollectionErr(String msg) {
        bottomCollectionBtn.setEnabled(true);
    }

    /**
     * In landscape full screen, the title bar and bottom bar are hidden, and they are restored
     * otherwise. Preparing or resuming a video stops the audio services so they do not play
     * alongside it.
     */
    class VideoPlayerListenerImplX extends VideoPlayerListenerImpl {
        @Override
        public void ontoggleFullScreen(int data, boolean landscape) {
            super.ontoggleFullScreen(data, landscape);
            if (landscape) {
                mTitileBar.setVisibility(View.GONE);
                linear_news_bottom_back_bar.setVisibility(View.GONE);
            } else {
                mTitileBar.setVisibility(View.VISIBLE);
                linear_news_bottom_back_bar.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPrepared(int data) {
            super.onPrepared(data);
            stopAudio();
            player.toggleFullScreenEnable(true);
        }

        @Override
        public void onResume(int data) {
            super.onResume(data);
            stopAudio();
        }

        @Override
        public void onpause(int data) {
            super.onpause(data);
        }
    }

    /**
     * Stops both audio services and broadcasts "HideAction" locally to receivers inside this app.
     */
    protected void stopAudio() {
        stopPlay();
        stopLive();
        Intent intent = new Intent();
        intent.setAction("HideAction");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * itemVideoAdapter exists only in the player layout, so on image pages nothing is cleared
     * here. On player pages the tab adapter is emptied as well.
     */
    @Override
    public void destory() {
        if (itemVideoAdapter != null) {
            microLiveTableAdaptor.removeAllItem();
            itemVideoAdapter.getData().clear();
            itemVideoAdapter.setData(null);
            itemVideoAdapter = null;
        }
    }

    /**
     * Back first leaves full screen; only a second press closes the page.
     */
    @Override
    public void onBackPressed() {
        if (player != null && player.isFullScreen()) {
            player.toggleFullScreen();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    MicroLivePrestener createPresenter() {
        return new MicroLivePrestener(this);
    }

    /**
     * Receives the result of presenter.getVideoLiveStream. For any type other than the player
     * type, dealImageType does nothing.
     */
    @Override
    public void updateVideoLiveStream(List<LivesType3> data) {
        if (!TYPE_PLAYER.equals(currentType)) {
            dealImageType();
        } else {
            dealVideoType(data);
        }
    }

    protected void dealImageType() {
    }

    /**
     * Runs once per page, on the first non-null list. A null list leaves isInit false, so a later
     * update can retry. With clips, the first entry sets the poster and the summary row, and its
     * live status decides between a still poster and loading clip 0. With an empty list, the
     * poster comes from logo and the player is hidden.
     */
    protected void dealVideoType(List<LivesType3> data) {
        if (isInit) {
            return;
        }

        if (data != null) {
            isInit = true;

            ImageView posterView = Utility.findViewById(mRootView, R.id.poster);
            playerRoot = Utility.findViewById(mRootView, R.id.root_view_player);
            playerRoot.setVisibility(View.VISIBLE);
            placeholderView = Utility.findViewById(mRootView, R.id.placeholder_poster);
            ImageView placeholderPlayView = placeholderView.findViewById(R.id.placeholder_poster_play);
            placeholderPlayView.setImageResource(R.drawable.ppllaayyiiccoonn);
            // Tapping the placeholder brings the player forward and triggers its center play
            // button.
            placeholderView.setOnClickListener(v -> {
                player.resume_button_playstatus();
                showPlayerView(true);
                player.centerBigPlayClick();
            });

            // logo is used only when there are no clips: the first custom-style image when one
            // exists, otherwise the article's logo.
            String logo;
            if (articleItem.getCmsCustomStyle() != null
                    && articleItem.getCmsCustomStyle().getImgPath() != null
                    && articleItem.getCmsCustomStyle().getImgPath().size() > 0) {
                logo = articleItem.getCmsCustomStyle().getImgPath().get(0);
            } else {
                logo = articleItem.getLogo();
            }

            // The logo branch is also taken if the adapter already holds clips.
            if (data != null && data.size() > 0 && itemVideoAdapter.getItemCount() == 0) {
                if (!TextUtils.isEmpty(data.get(0).getSummary())) {
                    liveSubscribe.setText(data.get(0).getSummary());
                    liveSubscribe.setVisibility(View.VISIBLE);
                    ViewGroup.LayoutParams layoutParams = readLayout.getLayoutParams();
                    layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    readLayout.setLayoutParams(layoutParams);
                } else {
                    liveSubscribe.setVisibility(View.GONE);
                    ViewGroup.LayoutParams layoutParams = readLayout.getLayoutParams();
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    readLayout.setLayoutParams(layoutParams);
                }

                if (!isAutoPlay) {
                    player.data = 0;
                }

                itemVideoAdapter.getData().clear();
                itemVideoAdapter.getData().addAll(data);
                itemVideoAdapter.notifyDataSetChanged();

                // A single clip needs no selector, so the list shows only from two clips up.
                if (itemVideoAdapter.getItemCount() >= 2) {
                    appfacViewId.setVisibility(View.VISIBLE);
                } else {
                    appfacViewId.setVisibility(View.GONE);
                }

                // The first clip's image is used for both the placeholder and the player's poster
                // view.
                LivesType3 livesType3 = data.get(0);
                String imagepath = livesType3.getImagepath();
                String liveStatus = livesType3.getLiveStatus();

                placeImage = (ImageView) placeholderView.findViewById(R.id.placeholder_poster_back);
                placeImage.setBackgroundColor(Color.BLACK);
                GlideUtils.loadUrl(imagepath, placeImage);

                posterView.setBackgroundColor(Color.BLACK);
                GlideUtils.loadUrl(imagepath, posterView);

                // Statuses are matched against resource strings and must equal them exactly. Any
                // other non-empty status matches no branch, leaving the player bound but with no
                // clip loaded.
                if (!TextUtils.isEmpty(liveStatus)) {
                    // m_review and m_end flip the order once, 100 ms later, through
                    // changeOrder(false), so a web fragment gets no script call. m_end then also
                    // enters the next branch, and m_review the one after it.
                    boolean orderTest = false;
                    if (liveStatus.equals(getResources().getString(R.string.m_review))
                            || liveStatus.equals(getResources().getString(R.string.m_end))) {
                        orderTest = true;
                    }
                    if(orderTest){
                        placeImage.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                changeOrder(false);
                            }
                        }, 100);
                    }

                    // If MicroLiveDetailExtKt.setLiveType3MainType2Video returns false, only the
                    // still poster is shown, without a play icon. No clip is loaded in this
                    // branch.
                    if (liveStatus.equals(getResources().getString(R.string.m_trailer))
                            || liveStatus.equals(getResources().getString(R.string.m_end))) {
                        //判断视频回顾的类型
                        if(!MicroLiveDetailExtKt.setLiveType3MainType2Video(this, livesType3)){
                            player.setVisibility(View.GONE);
                            posterView.setVisibility(View.VISIBLE);

                            showPlayerView(false);

                            placeholderPlayView.setVisibility(View.GONE);
                        }
                    } else if (liveStatus.equals(getResources().getString(R.string.m_live))
                            || liveStatus.equals(getResources().getString(R.string.m_live1))
                            || liveStatus.equals(getResources().getString(R.string.m_live2))
                            || liveStatus.equals(getResources().getString(R.string.m_review))) {
                        // A poster that is not an http or https URL, such as an empty path, turns
                        // autoplay on, while a network poster keeps the placeholder in front until
                        // it is tapped. Without a video path, the placeholder's play icon is
                        // hidden and its click does nothing.
                        showPlayerView(false);

                        if (!URLUtil.isNetworkUrl(imagepath)) {
                            isAutoPlay = true;
                        } else {
                            isAutoPlay = false;
                        }

                        if (TextUtils.isEmpty(data.get(0).getVideopath())) {
                            placeholderPlayView.setVisibility(View.GONE);
                            placeholderView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            });
                        } else {
                            placeholderPlayView.setVisibility(View.VISIBLE);
                        }

                        // Loads clip 0 through the same path as a tap. auto is false, so whether
                        // the player comes forward depends on the isAutoPlay value set just above.
                        onItemClick(0, false, itemVideoAdapter);
                    }
                } else {
                    // An empty status is handled like a live status, without the order flip.
                    showPlayerView(false);

                    if (!URLUtil.isNetworkUrl(imagepath)) {
                        isAutoPlay = true;
                    } else {
                        isAutoPlay = false;
                    }

                    if (TextUtils.isEmpty(data.get(0).getVideopath())) {
                        placeholderPlayView.setVisibility(View.GONE);
                        placeholderView.setOnClickListener(v -> {

                        });
                    } else {
                        placeholderPlayView.setVisibility(View.VISIBLE);
                    }

                    onItemClick(0, false, itemVideoAdapter);
                }
            } else {
                posterView.setBackgroundColor(Color.BLACK);
                player.setVisibility(View.GONE);
                posterView.setVisibility(View.VISIBLE);
                GlideUtils.loadUrl(logo, posterView);
                placeImage = (ImageView) placeholderView.findViewById(R.id.placeholder_poster_back);
                GlideUtils.loadUrl(logo, placeImage);
                showPlayerView(false);
            }
        }
    }

    /**
     * loadingView exists only after a layout stub was inflated, so this must follow initMicroType.
     */
    @Override
    public void hideLoadingView() {
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void errorCall() {

    }

    /**
     * Sticky, so a detail posted before this page could receive it is still delivered; once
     * matched it is removed so it is not replayed. The handler replaces articleItem with the
     * fetched item, then refreshes the comment badge, spider view, more-button listener, like
     * badge, like button and the player's title.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void updateLikeNum(ArticleItemReciver articleItemReciver) {
        //判断是否是本页面的timeStamp
        if (articleItemReciver.otherData != timeStamp) {
            return;
        }
        // From here the fetched item replaces the one from the intent or URI for this activity's
        // later use.
        articleItem = articleItemReciver.articleItem;
        showCommentRelativeView(false);
        appfac();
        commentBadgeView.setBadgeText(articleItem.getCommentCount() + "");
        if (articleItem.getCommentCount() > 0) {
            commentBadgeView.showBadgeText(true);
        } else {
            commentBadgeView.showBadgeText(false);
        }

        decideTitileBarStyle(false, articleItem.getIsSupport(), articleItem.getSupportCount());

        EventBus.getDefault().removeStickyEvent(articleItemReciver);

        boolean showLikeBtn = articleItem.getTagsflag() == 1 && AppFactoryGlobalConfig
                .getAppServerConfigInfo(this).getOtherFunction() != null && AppFactoryGlobalConfig
                .getAppServerConfigInfo(this).getOtherFunction().getSupport() > 0;

        newsLikePresenter.setIsSupport(1);
        articleItem.setIsSupport(1);
        likeBadgeView.setArticleItem(articleItem);
        likeBadgeView.setLikeNum(articleItem);
        NewsLikePresenter.initLikes(newsLikePresenter.addLikeDataInvoke, likeBadgeView, likeBadgeView
                .getBadgeTextView(), articleItem, this);

        showLikeButtonWithConfig(showLikeBtn);

        //设置播放器的videoTitle
        if (player != null && articleItem != null) {
            player.showVideoTitleInfo(articleItem.getTitle());
        }
    }

    /**
     * When the item carries spider data, the spider view is shown with its push time hidden and
     * the plain read row is hidden. Otherwise the spider view itself is hidden.
     */
    void appfac() {
        AppfacSpider appfacSpider = findViewById(R.id.appfacSpider);
        if (appfacSpider != null && articleItem.getSpider() != null) {
            appfacSpider.setArticleItem(articleItem);
            appfacSpider.appfac(true);
            appfacSpider.goneSpiderPushTime();
            readLayout.setVisibility(View.GONE);
        } else {
            if (readLayout != null) {
                appfacSpider.setVisibility(View.GONE);
            }
        }
    }

    /**
     * After the first matching event the page unregisters from EventBus entirely, so
     * stopNativeMedia and later updateLikeNum events stop arriving. Analytics are sent with the
     * virtual increment either way, and the count is displayed only when state is true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reciveReadsCount(ReadDataReciver readDataReciver) {
        //判断是否是本页面的timeStamp
        if (readDataReciver.otherData != timeStamp) {
            return;
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        if (readDataReciver.state == true) {
            AnalysisUtils.readsAnalysis(this, articleItem, readDataReciver.virtualIncrement);
            readformShow = readDataReciver.reads;
            readNumb.setVisibility(View.VISIBLE);
            readNumb.setText(readformShow + "");
            AppfacSpider appfacSpider = findViewById(R.id.appfacSpider);
            if (appfacSpider != null) {
                appfacSpider.setReads(readformShow);
            }
        } else {
            AnalysisUtils.readsAnalysis(this, articleItem, readDataReciver.virtualIncrement);
        }
    }

    /**
     * Stores the like state in the share utility and points the title bar's more button at the
     * same grid-building steps as onShareClick.
     */
    protected void decideTitileBarStyle(boolean isAddData, int isSupport, long supportCount) {
        shareGridDataUtil.initLike(ShareGridDataUtil.Likes, isSupport, supportCount);

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareGridDataUtil.initBaseShareGridData(MicroLiveDetailActivity.this);
                if (articleItem != null) {
                    if (collectionController.isCollected()) {
                        shareGridDataUtil.setGridItemLable(ShareGridDataUtil.Collection, ShareGridDataUtil.CancelCollection);
                    } else {
                        shareGridDataUtil.setGridItemLable(ShareGridDataUtil.Collection, ShareGridDataUtil.Collection);
                    }
                    if ("0".equals(articleItem.getIsComment())) {
                        shareGridDataUtil.removeGridItem(ShareGridDataUtil.Comment);
                    }
                }
                sharePopWindow.setPosterShareMode(false);
                shareGridDataUtil.removeGridItem(ShareGridDataUtil.Comment);
                shareGridDataUtil.removeGridItem(ShareGridDataUtil.Likes);
                sharePopWindow.setShareGridAdaptorData(shareGridDataUtil.BaseShareGridData);
                sharePopWindow.show(mRootView);
            }
        };

        mTitlebar_MoreContainer.setOnClickListener(listener);
    }

    //隐藏掉评论发布的popwindow
    protected void hideInputComment() {
        commentInputView.setVisibility(View.GONE);
        commentInputView.hide();
    }

    /**
     * readEnter here and readExit in onStop bracket each visible period with the same id, domain,
     * URL, title and content. After intoComment has cleared the content, both calls report none.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (articleItem != null) {
            UserInfo userInfo = UserInfo.getUserInfo(this);
            AcquisitionManager.getInstance().readEnter(userInfo, articleItem.getId() + "", DomainUtil.getDomain(articleItem.getUrl()), articleItem.getUrl(), articleItem.getTitle(), articleItem.getContent());
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (articleItem != null) {
            UserInfo userInfo = UserInfo.getUserInfo(this);
            AcquisitionManager.getInstance().readExit(userInfo, articleItem.getId() + "", DomainUtil.getDomain(articleItem.getUrl()), articleItem.getUrl(), articleItem.getTitle(), articleItem.getContent());
        }
    }
}
