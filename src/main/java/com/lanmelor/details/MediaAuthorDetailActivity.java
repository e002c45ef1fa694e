/*
 * Shows one media author's profile page. onCreate reads the author id from a deep-link URI's "id"
 * query parameter or from an "author_id" extra. It then builds three SelfMediaDetailFragment pages
 * behind a tab strip and requests the author's header info, which fills in name, avatar, counts
 * and follow state. Collapsing the app bar fades the large header out and a compact title row in,
 * and the bar's state gates the title follow button. The two follow buttons share their state
 * through view tags and enabled flags: clicks disable them, and the attention controller's
 * onSuccess/onFail callbacks restore them. The "more" menu opens a share grid with a report entry
 * and an optional poster mode built from articleItem and shareData.
 */
package com.lanmelor.details;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.collection.ArrayMap;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.convergent.assistantwrite.ui.AssistantPhotoGroupActivity;
import com.convergent.assistantwrite.ui.AssistantVideoActivity;
import com.convergent.assistantwrite.ui.DraftBoxActivity;
import com.convergent.assistantwrite.utils.HttpUtil;
import com.convergent.repository.util.DataBridge;
import com.convergent.tools.EditorActivity;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.jaeger.library.StatusBarUtil;
import com.fenralia.app.assembly.util.GlideUtils;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.assembly.views.ImageButtonX;
import com.fenralia.app.chat.ChatInfoActivity;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.activity.HandleDataCollectActivity;
import com.fenralia.app.newsmodule.fragment.baoliao.TransUtils;
import com.fenralia.app.newsmodule.utils.LoginUtils;
import com.fenralia.app.newsmodule.utils.SBShareUtils;
import com.fenralia.app.newsmodule.utils.ShareGridClickUtil;
import com.fenralia.app.newsmodule.utils.ToastUtil;
import com.fenralia.app.newsmodule.view.PosterShareGridPop;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.reslib.enums.PosterShareBean;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.reslib.util.collect.CollectTools;
import com.fenralia.app.reslib.util.collect.CollectionBody;
import com.fenralia.app.share.model.ShareGridItem;
import com.fenralia.app.share.utils.ShareGridDataUtil;
import com.fenralia.app.user.controller.BaseController;
import com.fenralia.app.user.model.UserInfo;
import com.fenralia.app.user.utils.RxUtils;
import com.fenralia.im.sdk.TXImManager;
import com.tencent.imsdk.TIMConversationType;
import com.lanmelor.controler.LanmeLorJuBaoController;
import com.lanmelor.details.been.WriteBottomSheetDialog;
import com.lanmelor.details.been.info.SelfMediaInfoMeta;
import com.lanmelor.details.been.info.SelfMediaInfoMode;
import com.lanmelor.details.been.menufragmentlist.IMenuItemList;
import com.lanmelor.utils.SelfMediaAttentionController;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/**
 * Acts as the click listener for both follow buttons, the status listener for
 * SelfMediaAttentionController and the item listener for the share grid pop-up. It also overrides
 * setShareData, which keeps the menu list used in the poster preview.
 */
public class MediaAuthorDetailActivity extends HandleDataCollectActivity implements View.OnClickListener, SelfMediaAttentionController.AttentionStatusListener, AdapterView.OnItemClickListener, ArticleShareActivity {

    private Toolbar toolbar;
    private CollapsingToolbarLayout mCollapsingToolbarLayout;
    private ImageView mainIco;
    private ImageView titleIco;
    private ImageView img;
    private CardView cardView;
    private TextView mainName;
    private TextView titleName;
    private LanmeLorJuBaoController juBaoController;
    private View underViewLine;
    private View viewLine;
    private ReportDialogFragment mReportDialogFragment;
    private ImageView mainAttention;
    private ImageView imagePrivateMessage;
    private TextView publishNumb;
    private TextView fansNumb;
    private TextView mTvAttentionNumber;
    private TextView mTvZanNumber;
    protected MagicIndicator mTabLayout;
    private RelativeLayout authorLayout;
    private ViewGroup titleLayout;
    private TextView mIntroduction;
    private ImageView titleAttention;
    private Drawable attentionDrawable;
    private Drawable attentionCancelDrawable;
    /**
     * Kept as a field because the tab navigator's adapter reads its count and page titles.
     */
    private MyAdapter adapter;
    private AppBarLayout barLayout;
    /**
     * Page order here fixes the order of the tabs; getItem returns these instances directly.
     */
    protected List<Fragment> frags = new ArrayList<>();
    /**
     * Indexed by page position in getPageTitle, so it must have at least as many entries as frags,
     * or the tab strip throws when it asks for a missing title.
     */
    private String[] title = {"文章", "组图", "视频"};
    /**
     * onCreate overwrites this in both branches, so the initial value is replaced before any view
     * or request uses it. getNumberInfo calls author_id.equals, so the launching intent has to
     * supply an id.
     */
    protected String author_id = "1038256696226754560";
    private ImageView img_renzheng;

    @Override
    public int getLayoutResID() {
        return R.layout.media_author_detail_layout;
    }

    @Override
    public int getStatusBarColor() {
        AppFactoryGlobalConfig.getAppServerConfigInfo(this).getMainColor();
        return 0;
    }


    /**
     * Stays null until the header request returns with state true; the message button and onClick
     * check it before use.
     */
    protected SelfMediaInfoMeta numberInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarUtil.setDarkMode(this);
        // A deep link such as a URI ending in "?id=42" sets author_id to "42"; without URI data
        // the extra written by start() is used instead.
        if (getIntent().getData() != null){
            author_id =  getIntent().getData().getQueryParameter("id");
        }else {
            author_id = getIntent().getStringExtra("author_id");
        }


        // The order matters: initViews and initViewPager use views looked up by findViewByIds, and
        // getNumberInfo fills views and the articleItem created in initViews.
        findViewByIds();
        initViews();
        initViewPager();
        setOnOffsetChangedListener();
        getNumberInfo();
    }
    /**
     * Convenience launcher: puts the id under the same "author_id" extra key that onCreate reads
     * when there is no URI data.
     */
    public static void start(Context context, String author_id){
        Log.d("start", "MediaAuthorDetailActivity author_id :: "+ author_id);
        Intent intent = new Intent();
        intent.setClass(context, MediaAuthorDetailActivity.class);
        intent.putExtra("author_id", author_id);
        context.startActivity(intent);
    }

    private boolean isLoginEnter;
    /**
     * Built with this activity as its listener, so attention(), unAttention() and
     * getAttentionStatus() report back through onSuccess and onFail below.
     */
    private SelfMediaAttentionController selfMediaAttentionController;


    /**
     * Creates the share target articleItem, the report dialog tinted with the server's main color
     * and bound to this author, the attention controller, and the share pop-up that sends grid
     * taps to onItemClick.
     */
    private void initViews() {
        articleItem = new ArticleItem();

        juBaoController = new LanmeLorJuBaoController();
        mReportDialogFragment = ReportDialogFragment.newInstance(AppFactoryGlobalConfig.getAppServerConfigInfo(this).getMainColor());
        mReportDialogFragment.setJuBaoController(juBaoController);
        mReportDialogFragment.setAuthorId(author_id);
        isLoginEnter = UserInfo.isLogin(this);

        selfMediaAttentionController = new SelfMediaAttentionController(this, this);

        shareGridDataUtil = new SBShareUtils();
        sharePopWindow = new PosterShareGridPop(this);
        sharePopWindow.setShareGirdListener(this);


        // Both follow buttons start disabled because onClick casts mainAttention's tag to boolean.
        // They are only enabled once a header response or status callback has stored a tag.
        mainAttention.setEnabled(false);
        titleAttention.setEnabled(false);
    }

    /**
     * Each page is built for the same author with its own type code. The fragments live in frags
     * for the whole activity, and the adapter hands out those instances.
     */
    private void initViewPager() {

        frags.add(SelfMediaDetailFragment.newInstance(author_id, 1));
        frags.add(SelfMediaDetailFragment.newInstance(author_id, 2));
        frags.add(SelfMediaDetailFragment.newInstance(author_id, 5));

        adapter = new MyAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // A limit of 2 keeps two pages on each side alive, so with three pages all fragments stay
        // created while swiping.
        viewPager.setOffscreenPageLimit(2);
        // The tab strip shows the adapter's page titles; a tap on one turns the pager to it.
        CommonNavigator navigator = new CommonNavigator(this);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return adapter.getCount();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                // Titles fade from grey when unselected to black when selected, and a tap on a
                // title turns the pager to that index.
                ColorTransitionPagerTitleView titleView = new ColorTransitionPagerTitleView(context);
                titleView.setNormalColor(0xFF9A9B9C);
                titleView.setSelectedColor(Color.BLACK);
                titleView.setText(adapter.getPageTitle(index));
                titleView.setOnClickListener(v -> viewPager.setCurrentItem(index));
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(AppFactoryGlobalConfig.getAppServerConfigInfo(context).getMainColor());
                return indicator;
            }
        });
        mTabLayout.setNavigator(navigator);
        // Binding feeds the pager's scroll and selection events to the indicator, so swiping moves
        // the line and the title colors along with the page.
        ViewPagerHelper.bind(mTabLayout, viewPager);

    }

    protected ViewPager viewPager;

    /**
     * Looks up every view this activity updates and wires the click listeners. The message
     * button's visibility comes from server config here, before any header data exists.
     */
    private void findViewByIds() {
        img_renzheng = findViewById(R.id.img_renzheng);
        underViewLine = findViewById(R.id.underView_line);
        toolbar = findViewById(R.id.toolbar);
        mCollapsingToolbarLayout = findViewById(R.id.mCollapsingToolbarLayout);
        mainIco = findViewById(R.id.media_author_ico_main);
        titleIco = findViewById(R.id.media_author_ico_title);
        img = findViewById(R.id.img);
        cardView = findViewById(R.id.cardView);
        mainName = findViewById(R.id.media_author_name_main);
        titleName = findViewById(R.id.mTitlebar_name);
        mainAttention = findViewById(R.id.media_author_attention_main);
        imagePrivateMessage = findViewById(R.id.media_author_message);
        AppFactoryGlobalConfig.ServerAppConfigInfo appServerConfigInfo = AppFactoryGlobalConfig.getAppServerConfigInfo(this);
        // The private-message button appears only when the server config has an other-function
        // block whose attention_im equals 1; a missing block hides it.
        if (appServerConfigInfo.getOtherFunction() != null && appServerConfigInfo.getOtherFunction().getAttention_im() == 1) {
            imagePrivateMessage.setVisibility(View.VISIBLE);
        } else {
            imagePrivateMessage.setVisibility(View.GONE);
        }
        imagePrivateMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Checks run in a fixed order: the author must have a non-empty messageUserId from
                // the header info, then the user must be logged in, then the IM manager must
                // report a login. Only then does a one-to-one chat open, titled with the author's
                // name.
                if (numberInfo != null && numberInfo.getAttribute() != null && !TextUtils.isEmpty(numberInfo.getAttribute().getMessageUserId())) {
                    if (!UserInfo.isLogin(MediaAuthorDetailActivity.this)) {
                        LoginUtils.invokeLogin(MediaAuthorDetailActivity.this);
                        return;
                    }
                    if (!TXImManager.getInstance().isLogin()) {
                        ToastUtil.show(MediaAuthorDetailActivity.this, "IM SDK未登录");
                        return;
                    }
                    Intent intent = new Intent(MediaAuthorDetailActivity.this, ChatInfoActivity.class);
                    intent.putExtra("messageUserId", numberInfo.getAttribute().getMessageUserId());
                    intent.putExtra("chatName", numberInfo.getUserName());
                    intent.putExtra("type", TIMConversationType.C2C);
                    intent.putExtra("isTopChat", false);
                    startActivity(intent);
                } else {
                    ToastUtil.show(MediaAuthorDetailActivity.this, "该融媒号暂不支持发送私信");
                }
            }
        });
        titleAttention = findViewById(R.id.media_author_attention_title);

        publishNumb = findViewById(R.id.media_publish_numb);
        fansNumb = findViewById(R.id.media_fans_numb);
        mTvAttentionNumber = findViewById(R.id.media_attention_numb);
        mTvZanNumber = findViewById(R.id.media_zan_numb);
        mIntroduction = findViewById(R.id.media_author_introduction);
        authorLayout = findViewById(R.id.media_author_layout);
        barLayout = findViewById(R.id.appbar);
        mTabLayout = (MagicIndicator) findViewById(R.id.mCatalogItemContainer);
        titleLayout = findViewById(R.id.titleLayout);


        viewPager = findViewById(R.id.viewpager);
        // Both follow buttons share the activity's onClick, which treats them the same way.
        mainAttention.setOnClickListener(this);
        titleAttention.setOnClickListener(this);
    }

    private void setTheme() {
        int colorMain = AppFactoryGlobalConfig.getAppServerConfigInfo(this).getMainColor();
    }


    /**
     * Starts the header request. When the page belongs to the logged-in user, it also wires the
     * content-creation entry first. The token is empty when logged out, so the request still runs
     * without credentials.
     */
    private void getNumberInfo() {
        //获取融媒号头部消息
        String token = UserInfo.isLogin(this) ? UserInfo.getUserInfo(this).getCmsAccessToken() : "";
        final UserInfo userInfo = UserInfo.getUserInfo(this);
        // The page counts as the user's own when author_id equals the user's spider_userid and the
        // user's status is 4. Only then is a handler attached to the create-content text.
        if (author_id.equals(userInfo.spider_userid) && userInfo.status == 4) {
            TextView tvCreateContent = findViewById(R.id.tv_create_content);
            View cardCreateContent = findViewById(R.id.card_create_content);
            cardCreateContent.setVisibility(View.GONE);
            tvCreateContent.setOnClickListener(v -> {
                WriteBottomSheetDialog dialog = new WriteBottomSheetDialog(this);
                // Each choice first copies hosts, colors, token, tenant id, signing key, API
                // version, app id and user id into DataBridge and HttpUtil, then calls initHost.
                // That makes the editor screens see the current config. Actions 0 to 4 open the
                // article editor, photo group, video, draft box, or draft box with CONTROL_ARTICLE
                // set; any other value opens nothing.
                dialog.setCall(action -> {

                    AppFactoryGlobalConfig.ServerAppConfigInfo appServerConfigInfo = AppFactoryGlobalConfig.getAppServerConfigInfo(this);
                    DataBridge.INSTANCE.setApiHost(appServerConfigInfo.convergent);
                    DataBridge.INSTANCE.setSpider(appServerConfigInfo.spider);
                    DataBridge.INSTANCE.setVms(appServerConfigInfo.vms);
                    DataBridge.INSTANCE.setTop_color(appServerConfigInfo.getContent_show_top_color());
                    DataBridge.INSTANCE.setColor(appServerConfigInfo.getColor());
                    String detailNavigateBgColor = AppFactoryGlobalConfig.getAppServerConfigInfo(this).getCustomDetailNavigateBgColor();
                    // The custom navigation color replaces the config color only when
                    // needSetTopBgColor() allows it and the value is a non-empty string starting
                    // with "#".
                    if (needSetTopBgColor() && !TextUtils.isEmpty(detailNavigateBgColor) && detailNavigateBgColor.startsWith("#")) {
                        DataBridge.INSTANCE.setColor(detailNavigateBgColor);
                    }
                    DataBridge.INSTANCE.setBar_text_color("0");
                    DataBridge.INSTANCE.setAccess_token(userInfo.access_token);
                    DataBridge.INSTANCE.setPARAM_TENANTID(getResources().getString(R.string.tenantid));
                    DataBridge.INSTANCE.setSIGN_SALT(getResources().getString(R.string.httprequest_encrypt_key));
                    DataBridge.INSTANCE.setPARAM_API_VERSION("3.0.9");
                    DataBridge.INSTANCE.setAppfac_app_id(getResources().getString(R.string.app_id));
                    DataBridge.INSTANCE.setSpider_user_id(userInfo.spider_userid);
                    HttpUtil.vmsHost = DataBridge.INSTANCE.getVms();
                    HttpUtil.spiderHost = DataBridge.INSTANCE.getSpider();
                    DataBridge.INSTANCE.initHost();
                    switch (action) {
                        case 0:
                            startActivity(new Intent(this, EditorActivity.class));
                            break;
                        case 1:
                            startActivity(new Intent(this, AssistantPhotoGroupActivity.class));
                            break;
                        case 2:
                            startActivity(new Intent(this, AssistantVideoActivity.class));
                            break;
                        case 3:
                            startActivity(new Intent(this, DraftBoxActivity.class));
                            break;
                        case 4:
                            Intent intent = new Intent(this, DraftBoxActivity.class);
                            intent.putExtra("CONTROL_ARTICLE", true);
                            startActivity(intent);
                            break;
                    }
                }

                );
                dialog.show();
            });
        }

        // The raw response is parsed into SelfMediaInfoMode by the fastJSON transform, and RxUtils
        // applies the scheduling before onNext runs.
        DataInvokeUtil.getLanmeLorApi().getSelfMediaNumberInfo(author_id, token)
                .compose(TransUtils.fastJSonTransform(SelfMediaInfoMode.class))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new BaseController().new BaseObserver<SelfMediaInfoMode>() {
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(SelfMediaInfoMode mode) {

                       // A response that arrives after isFinish is set is dropped, so nothing is
                       // written into views of a closing screen.
                       if(isFinish){
                            return;
                       }


                        // Only a response with state true enables the follow buttons and stores
                        // numberInfo. Otherwise the buttons stay disabled unless onResume's status
                        // check enables them.
                        if (mode.isState()) {
                            mainAttention.setEnabled(true);
                            titleAttention.setEnabled(true);
                            numberInfo = mode.getData().getMeta();
                            // These articleItem fields are what the share grid and the poster
                            // preview later show and send.
                            articleItem.setUrl(numberInfo.getPersonHomePageUrl());
                            articleItem.setLogo(numberInfo.getUserImage());
                            articleItem.setTitle(numberInfo.getUserName());
                            articleItem.setSummary(numberInfo.getDescription());
                            mainName.setText(numberInfo.getUserName());
                            titleName.setText(numberInfo.getUserName());
                            GlideUtils.loadUrl(numberInfo.getUserImage(), mainIco);
                            GlideUtils.loadUrl(numberInfo.getUserImage(), titleIco);
                            setTitle(numberInfo.getUserName());
                            if (!TextUtils.isEmpty(numberInfo.getIcon())) {
                                GlideUtils.loadUrl(numberInfo.getIcon(), img_renzheng,
                                        null, AppFactoryGlobalConfig.getDefaultImageLoadDrawable());
                                img_renzheng.setVisibility(View.VISIBLE);
                            } else {
                                img_renzheng.setVisibility(View.GONE);
                            }
                            // Concatenating with "" turns the count into a String, so an int count
                            // is never taken by setText as a string resource id.
                            publishNumb.setText(numberInfo.getDynamicNumber() + "");
                            mTvAttentionNumber.setText(numberInfo.getAttentionNumber());
                            mTvZanNumber.setText(numberInfo.getArticlePraiseNumber_format());
                            fansNumb.setText(numberInfo.getFansNumber() + "");
                            mIntroduction.setText(numberInfo.getDescription());
                            // The tags hold the follow state as a Boolean, and onClick reads it to
                            // choose between follow and unfollow. The un_attention background is
                            // shown while the user already follows.
                            titleAttention.setTag(numberInfo.isHasAttention());
                            mainAttention.setTag(numberInfo.isHasAttention());
                            if (numberInfo.isHasAttention()) {
                                mainAttention.setBackgroundResource(R.drawable.un_attention);
                                titleAttention.setBackgroundResource(R.drawable.un_attention);
                            } else {
                                mainAttention.setBackgroundResource(R.drawable.attention);
                                titleAttention.setBackgroundResource(R.drawable.attention);
                            }

                            AuthorMenuUtilsKt.getAuthorMenu(MediaAuthorDetailActivity.this);

                        }
                    }

                });
    }

    /**
     * App bar positions reported by AppBarStateChangeListener: fully open, within 100 px of fully
     * collapsed, or anywhere between.
     */
    public enum State {
        EXPANDED,
        COLLAPSED,
        IDLE
    }

    /**
     * The title follow button is usable only while collapsed, where it copies the main button's
     * enabled flag; in IDLE it is disabled. An EXPANDED event leaves it unchanged.
     */
    private void setOnOffsetChangedListener() {

        barLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {

            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if (state != State.EXPANDED){
                    if(state == State.COLLAPSED){
                        titleAttention.setEnabled(mainAttention.isEnabled());
                    }else {
                        titleAttention.setEnabled(false);
                    }
                }
            }
        });
    }

    /**
     * Turns raw offsets into state events and fades the header. onStateChanged fires only when the
     * state changes, while the alpha updates run on every offset. Because mCurrentState starts as
     * IDLE, a first offset of 0 fires EXPANDED, but a first middle offset fires nothing.
     */
    public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {
        //记录AppBar折叠状态  初始状态为IDLE状态
        private State mCurrentState = State.IDLE;

        @Override
        public final void onOffsetChanged(AppBarLayout appBarLayout, int i) {

            //根据appBarLayout的偏移位置处理折叠情况并分发对应事件
            System.out.println("===========i: " + i);
            // With getTotalScrollRange() = 400: an offset of 0 is EXPANDED, |i| of 300 or more is
            // COLLAPSED, and anything from 1 to 299 is IDLE.
            if (i == 0) {
                //展开状态
                if (mCurrentState != State.EXPANDED) {
                    onStateChanged(appBarLayout, State.EXPANDED);
                }
                mCurrentState = State.EXPANDED;
            } else if (Math.abs(i) >= appBarLayout.getTotalScrollRange() - 100) {
                //折叠状态
                if (mCurrentState != State.COLLAPSED) {
                    onStateChanged(appBarLayout, State.COLLAPSED);
                }
                mCurrentState = State.COLLAPSED;
            } else {
                //中间状态
                if (mCurrentState != State.IDLE) {
                    onStateChanged(appBarLayout, State.IDLE);

                }
                mCurrentState = State.IDLE;
            }

            //控制 Title 显示和隐藏
            float alpha = 1 - Math.abs(i) * 1.0f / appBarLayout.getTotalScrollRange();
            System.out.println("===========1: " + alpha);
            mainIco.setAlpha(alpha);
            cardView.setAlpha(alpha);
            mainName.setAlpha(alpha);
            mainAttention.setAlpha(alpha);
            imagePrivateMessage.setAlpha(alpha);
            publishNumb.setAlpha(alpha);
            underViewLine.setAlpha(alpha);
            fansNumb.setAlpha(alpha);
            mTvAttentionNumber.setAlpha(alpha);
            mTvZanNumber.setAlpha(alpha);
            mIntroduction.setAlpha(alpha);

            // 接近折叠时渐显顶部 Title
            if ((Math.abs(i) >= appBarLayout.getTotalScrollRange() - 100)) {
                // The title row fades in over the last 100 px: with range 400, |i| = 350 gives 1 -
                // 50/100 = 0.5 and |i| = 400 gives 1.
                float titleAlpha = 1 - ((appBarLayout.getTotalScrollRange() - Math.abs(i)) * 1.0f / 100);
                System.out.println("===========2: " + alpha);
                titleIco.setAlpha(titleAlpha);
                titleName.setAlpha(titleAlpha);
                titleAttention.setAlpha(titleAlpha);

            }
            // Below the threshold the title row is forced to 0. Checking titleIco's alpha first
            // skips repeated writes once it is already hidden. At exactly range - 100 both blocks
            // run, and both give 0.
            if (Math.abs(i) <= appBarLayout.getTotalScrollRange() - 100) {
                if (titleIco.getAlpha() != 0) {
                    titleIco.setAlpha(0);
                    titleName.setAlpha(0);
                    titleAttention.setAlpha(0);
                }
            }

        }

        public abstract void onStateChanged(AppBarLayout appBarLayout, State state);
    }


    /**
     * Pages come straight from frags and titles from the title array by the same position, so both
     * lists must stay aligned.
     */
    class MyAdapter extends FragmentPagerAdapter {

        public MyAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return frags.get(position);
        }

        @Override
        public int getCount() {
            return frags.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return title[position];
        }
    }

    @Override
    public void onClick(View view) {
        // The tag is read before the request runs, so it is the state before the toggle: true
        // sends unAttention and records "unfollow", false sends attention and records "follow".
        // Both buttons stay disabled until the controller calls onSuccess or onFail.
        if (view == mainAttention || view == titleAttention) {
            if (UserInfo.isLogin(this)) {
                mainAttention.setEnabled(false);
                titleAttention.setEnabled(false);
                CollectionBody body = new CollectionBody(this);
                if ((boolean) mainAttention.getTag()) {
                    selfMediaAttentionController.unAttention(author_id);
                    body.biz_item_id = "unfollow";
                    body.item_type = "unfollow";
                    body.action_type = "unfollow";
                } else {
                    selfMediaAttentionController.attention(author_id);
                    body.biz_item_id = "follow";
                    body.item_type = "follow";
                    body.action_type = "follow";
                }

                // The behavior record carries the author id as its value; its result is only
                // logged.
                body.action_value = author_id;
                CollectTools.Companion.collectBehavior(this, body, new CollectTools.OnCollectListener() {
                    @Override
                    public void onSuccess(String results) {
                        Log.e(TAG, "new collect:" + results);
                    }

                    @Override
                    public void onFail() {
                        Log.e(TAG, "new collect: failed");
                    }
                });


                // collectAttention receives the same pre-toggle tag value and needs the author's
                // nickname, so it runs only after the header info has loaded.
                if (numberInfo != null) {
                    collectAttention((boolean) mainAttention.getTag(), author_id, numberInfo.getUserNickName());
                }
            } else {
                // A logged-out tap only starts login; onResume then refreshes the follow state
                // when the page comes back.
                LoginUtils.invokeLogin(this);
            }
        }
    }

    /**
     * Refreshes the follow state every time the page returns, for example after login or after
     * following elsewhere. The buttons are disabled until the callback answers.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (UserInfo.isLogin(this)) {
            mainAttention.setEnabled(false);
            titleAttention.setEnabled(false);
            selfMediaAttentionController.getAttentionStatus(author_id);
        }
    }

    /**
     * Stores the confirmed state in both tags and enables both buttons. It uses the same
     * background mapping as the header response: un_attention when following, attention otherwise.
     */
    @Override
    public void onSuccess(boolean hasAttention) {
        mainAttention.setTag(hasAttention);
        titleAttention.setTag(hasAttention);
        mainAttention.setEnabled(true);
        titleAttention.setEnabled(true);
        if (hasAttention) {
            mainAttention.setBackgroundResource(R.drawable.un_attention);
            titleAttention.setBackgroundResource(R.drawable.un_attention);
        } else {
            mainAttention.setBackgroundResource(R.drawable.attention);
            titleAttention.setBackgroundResource(R.drawable.attention);
        }
    }

    /**
     * Re-enables the buttons only if some earlier response already stored a tag. Without one they
     * stay disabled, so onClick never casts a missing tag.
     */
    @Override
    public void onFail(String message) {
        boolean hasTag = mainAttention.getTag() != null;
        mainAttention.setEnabled(hasTag);
        titleAttention.setEnabled(hasTag);
    }


    private SBShareUtils shareGridDataUtil;
    /**
     * Appended to the grid by moreClicked and recognised in onItemClick by its label, which opens
     * the report dialog.
     */
    ShareGridItem reportGridItem = new ShareGridItem("举报", R.drawable.report_ico, "举报");
    private PosterShareGridPop sharePopWindow;
    /**
     * Menu entries shown as up to three lines in the poster preview; stays null until setShareData
     * accepts a list.
     */
    List<IMenuItemList> shareData;

    @Override
    protected String getContent_show_top_color() {
        String str = super.getContent_show_top_color();



        return str;
    }

    /**
     * Tints every title-bar control black, and skips any that is absent from this layout.
     * Exceptions are caught and printed so a failed lookup does not stop the screen from
     * rendering.
     */
    @Override
    public void renderTitleBarIconColor() {

        try {

            ImageButtonX top_close_button = (ImageButtonX) Utility.findViewById(mRootView, R.id.nTopCloseBtn);
            if(top_close_button!=null){
                top_close_button.setTint(Color.BLACK,Color.BLACK);
            }
            if(mTop_back!=null){
                mTop_back.setTint(Color.BLACK,Color.BLACK);
            }
            if(mTitlebar_More!=null){
                mTitlebar_More.setTint(Color.BLACK,Color.BLACK);
            }
            if(mMoreText!=null){
                mMoreText.setTextColor(Color.BLACK);
            }
            if(mBackText!=null){
                mBackText.setTextColor(Color.BLACK);
            }
            if(titleName!=null){
                titleName.setTextColor(Color.BLACK);
            }
            if(mTitlebar_name!=null){
                mTitlebar_name.setTextColor(Color.BLACK);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Rebuilds the grid on every opening because onItemClick's poster branch removes items from
     * the same list. Poster mode is reset from any earlier opening, comment, collection, copy-link
     * and likes are removed, and the report item is added.
     */
    @Override
    protected void moreClicked() {
        if (sharePopWindow.isShowing()) {
            return;
        }
        sharePopWindow.setPosterShareMode(false);
        shareGridDataUtil.initBaseShareGridData(this);
        shareGridDataUtil.removeGridItem(ShareGridDataUtil.Comment);
        shareGridDataUtil.removeGridItem(ShareGridDataUtil.Collection);
        shareGridDataUtil.removeGridItem(ShareGridDataUtil.CopyLink);
        shareGridDataUtil.removeGridItem(ShareGridDataUtil.Likes);
        shareGridDataUtil.BaseShareGridData.add(reportGridItem);
        PosterShareBean poster = AppFactoryGlobalConfig.getAppServerConfigInfo(MediaAuthorDetailActivity.this).getShare_spider_poster();
        // When the server enables posters (is_poster == 1), any existing poster item is replaced
        // by a fresh one. clickDismiss is turned off so tapping it keeps the pop-up open for the
        // poster branch of onItemClick.
        if (poster != null && poster.is_poster == 1) {
            shareGridDataUtil.removeGridItem(SBShareUtils.SharePoster);
            shareGridDataUtil.addPosterShareItem();
            sharePopWindow.clickDismiss = false;
        }
        sharePopWindow.setShareGridAdaptorData(shareGridDataUtil.BaseShareGridData);

        sharePopWindow.show(mRootView);
    }

    private void getReportList() {
    }

    /**
     * Keeps the list only when it is non-empty and its first entry has type 1; any other call
     * leaves the previous shareData, or null, in place.
     */
    @Override
    public void setShareData(List<IMenuItemList> list) {
        if (list != null && list.size() != 0 && list.get(0).getType() == 1) {
            shareData = list;
        }
    }

    @Override
    public void finish() {
        // Clears the pop-up map before the activity finishes.
        popMenuMap.clear();
        super.finish();
    }

    /**
     * The framework creates activities through a public no-argument constructor.
     */
    public MediaAuthorDetailActivity() {
    }

    /**
     * The tapped item is looked up by position in the grid's current list, and there are three
     * cases. The poster item switches the pop-up into poster mode. In poster mode a tap saves or
     * shares the image. Otherwise the pop-up closes and the tap either opens the report dialog or
     * goes to the shared grid handler with articleItem.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Strips the grid down to the poster actions, adds the save-image item, and builds the
        // preview from articleItem's logo, title and summary.
        if (SBShareUtils.SharePoster.equals(shareGridDataUtil.BaseShareGridData.get(position).label)) {
            shareGridDataUtil.removeGridItem(SBShareUtils.SharePoster);
            shareGridDataUtil.removeGridItem(ShareGridDataUtil.Comment);
            shareGridDataUtil.removeGridItem(SBShareUtils.CopyLink);
            shareGridDataUtil.removeGridItem(SBShareUtils.Collection);
            shareGridDataUtil.removeGridItem(SBShareUtils.CancelCollection);
            shareGridDataUtil.removeGridItem(SBShareUtils.Likes);
            shareGridDataUtil.removeGridItem(reportGridItem);
            shareGridDataUtil.addSavePosterImage();
            sharePopWindow.setShareGridAdaptorData(shareGridDataUtil.BaseShareGridData);
            View posterView = getLayoutInflater().inflate(R.layout.appfacspider_share, null);
            final LinearLayout contentView = posterView.findViewById(R.id.contentView);
            final View noContentView = posterView.findViewById(R.id.noContent);
            ImageView imageView = posterView.findViewById(R.id.avatar);
            TextView userName = posterView.findViewById(R.id.userName);
            TextView summary = posterView.findViewById(R.id.summary);
            GlideUtils.loadUrl(articleItem.getLogo(), imageView, null, ContextCompat.getDrawable(this, R.drawable.new_user_logo_login), false, true);
            userName.setText(articleItem.getTitle());
            summary.setText(articleItem.getSummary());
            // With five entries only three lines are added, because the loop breaks after index 2.
            // The first line's top margin is padding17 and later ones use padding20; with no
            // entries the empty-content view is shown instead.
            if (shareData != null && shareData.size() != 0) {
                noContentView.setVisibility(View.GONE);
                int padding20 = getResources().getDimensionPixelOffset(R.dimen.dimen10);
                int padding17 = getResources().getDimensionPixelOffset(R.dimen.dimen17);
                int padding6 = getResources().getDimensionPixelOffset(R.dimen.dimen6);
                int padding5 = getResources().getDimensionPixelOffset(R.dimen.dimen5);
                for (int i = 0; i < shareData.size(); i++) {
                    TextView textView = new TextView(this);
                    textView.setMaxLines(2);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dimen11));
                    textView.setEllipsize(TextUtils.TruncateAt.END);
                    textView.setIncludeFontPadding(false);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp.setMargins(0, i == 0 ? padding17 : padding20, 0, 0);
                    textView.setPaddingRelative(padding6, padding5, padding6, padding5);
                    textView.setText(shareData.get(i).getTitle());
                    textView.setBackgroundColor(0xfff4f4f4);
                    textView.setTextColor(0xff333333);
                    contentView.addView(textView, lp);
                    if (i == 2) {
                        break;
                    }
                }
            } else {
                noContentView.setVisibility(View.VISIBLE);
            }
            // Hands the poster config, articleItem and the built preview to the pop-up, then turns
            // on poster mode. From then on, taps go to the save/share branch below.
            sharePopWindow.updateSpiderData(AppFactoryGlobalConfig.getAppServerConfigInfo(MediaAuthorDetailActivity.this).getShare_spider_poster(), articleItem, posterView);
            sharePopWindow.setPosterShareMode(true);
        } else if (sharePopWindow.isPosterShareMode()) {
            if (SBShareUtils.Save2Phone.equals(shareGridDataUtil.BaseShareGridData.get(position).label)) {
                sharePopWindow.saveImage();
            } else {
                // Labels other than the save item are mapped through shareMediaMap to the target
                // the image is shared to.
                sharePopWindow.shareImage(ShareGridClickUtil.shareMediaMap.get(shareGridDataUtil.BaseShareGridData.get(position).label));
            }
        } else {
            sharePopWindow.dismiss();
            // The report entry is matched by label rather than position, because the grid's length
            // changes between openings.
            if (reportGridItem.label.equals(shareGridDataUtil.BaseShareGridData.get(position).label)) {
                mReportDialogFragment.show(getSupportFragmentManager(), ReportDialogFragment.class.getName());
            } else {
                ShareGridClickUtil.ShareGridClickHandle(null, shareGridDataUtil, position, articleItem, new CatalogItem(), this, null, this);
            }
        }
    }

    /**
     * Cleared in finish.
     */
    protected ArrayMap<View, PopupWindow> popMenuMap = new ArrayMap<>();




    @Override
    protected boolean getFitSystemWindow() {
        return false;
    }
}
