/*
 * Shows one article's photos in a swipeable pager, with a page counter, a caption for each photo,
 * saving to the device, and a bottom bar for comments, collection, likes and sharing. onCreate
 * reads the catalog and article from the intent and builds the share popup and the views. It then
 * either requests the full article through NewsDetailInvoker, whose answer arrives in success or
 * fault, or, when opened from an image-text article, shows the passed article's images at once
 * with the bottom actions hidden. Both routes end in setImages, which parses the article's image
 * JSON into photos and mPhotoUrls and attaches SamplePagerAdapter. The adapter, the download
 * button and the share grid all read the shared articleItem, photos and mPhotoUrls, so setImages
 * must run before they are used.
 */
package com.fenralia.app.newsmodule.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.torvarex.collect.AcquisitionManager;
import com.fenralia.app.appfactory.cache.UserRecommend;
import com.fenralia.app.assembly.photoview.PhotoViewAttacher;
import com.fenralia.app.assembly.util.FileFormatUtils;
import com.fenralia.app.assembly.util.GlideUtils;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.ArticleItemReciver;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.model.news.GroupPhotoDataReciver;
import com.fenralia.app.model.news.ReadDataReciver;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.comment.x.XCommentActivity;
import com.fenralia.app.newsmodule.addnewslike.LikeRefreshUtils;
import com.fenralia.app.newsmodule.addnewslike.m.AddLikeDataInvoke;
import com.fenralia.app.newsmodule.addnewslike.p.NewsLikePresenter;
import com.fenralia.app.newsmodule.addnewslike.v.ILikesNumUpdate;
import com.fenralia.app.newsmodule.utils.Addintegral;
import com.fenralia.app.newsmodule.utils.BehaviorInvoker;
import com.fenralia.app.newsmodule.utils.CollectionController;
import com.fenralia.app.newsmodule.utils.DomainUtil;
import com.fenralia.app.newsmodule.utils.LoginUtils;
import com.fenralia.app.newsmodule.utils.NewsDetailInvoker;
import com.fenralia.app.newsmodule.utils.ReadStatusInvoker;
import com.fenralia.app.newsmodule.utils.SBShareUtils;
import com.fenralia.app.newsmodule.utils.ShareGridClickUtil;
import com.fenralia.app.newsmodule.utils.ToastUtil;
import com.fenralia.app.newsmodule.view.HackyViewPager;
import com.fenralia.app.newsmodule.view.PictureViewX;
import com.fenralia.app.newsmodule.view.PosterShareGridPop;
import com.fenralia.app.reslib.analysis.AnalysisUtils;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.share.SocialShareControl;
import com.fenralia.app.share.utils.ShareGridDataUtil;
import com.fenralia.app.user.model.UserInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements four callbacks: taps in the share grid popup (onItemClick), the article detail
 * request (success/fault), like add/remove results (updateLikes*), and collection state changes
 * (onCollection*).
 */
public class GroupPhotoNewsDetailActivity extends StyleSetActivity4NX implements AdapterView.OnItemClickListener, DataInvokeCallBack<ArticleItemReciver>,
        ILikesNumUpdate, CollectionController.CollectStatusListener {


    private ViewPager mViewPager;
    protected GroupPhotoDataReciver grounImageInfo;
    /**
     * Caption data for each pager page, filled by setImages in the same order as mPhotoUrls;
     * setPrimaryItem reads it by page position.
     */
    protected List<GroupPhotoDataReciver.PhotoItem> photos;

    CatalogItem catalogItem;
    /**
     * Image addresses in pager order. SamplePagerAdapter is built from this list, and the download
     * button reads the entry at the pager's current position.
     */
    private ArrayList<String> mPhotoUrls = new ArrayList<String>();

    NewsDetailInvoker sewsDetailInvoker;
    ReadStatusInvoker readStatusInvoker;
    NewsLikePresenter newsLikePresenter;

    protected TextView imgPosition, imageDes;


    protected View bottomRelativeView;
    protected RelativeLayout photoGroupRootView;
    protected RelativeLayout photoContent;
    /**
     * Set to true at the start of onDestroy.
     */
    protected boolean isDisposed;

    protected PosterShareGridPop sharePopWindow;
    protected SBShareUtils shareGridDataUtil;
    protected LinearLayout bottomTextDesLayout;
    /**
     * Read from the "hideImageTitle" intent extra, default false.
     */
    boolean hideImageTitle = false;

    private RelativeLayout downloadLayout;//下载布局
    private TextView downloadNumb;//文字编号
    private ImageView downloadBack;//返回
    private ImageView downloadIco;//下载

    View mLine;
    private CollectionController collectionController;

    /**
     * True when opened from an image-text article. It hides the bottom bar and makes
     * loadImageNewsDetail show the passed article's images instead of requesting the detail.
     */
    private boolean isImgNewsJump;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //图文跳转到此则隐藏底部布局
        isImgNewsJump = getIntent().getBooleanExtra("isImgNewsJump", false);
        if (isImgNewsJump) {
            bottomBarLayout.setVisibility(View.GONE);
        }
        // Missing extras are replaced with empty objects, so later calls such as getId or getCatid
        // have an object to work on.
        catalogItem = getIntent().getParcelableExtra("catalog");
        articleItem = getIntent().getParcelableExtra("data");
        if (articleItem == null)
            articleItem = new ArticleItem();
        if (catalogItem == null)
            catalogItem = new CatalogItem();
        hideImageTitle = getIntent().getBooleanExtra("hideImageTitle", false);

        // The comment dialog gets the intent's article now; onLetMeSayClick sets it again, because
        // success later replaces articleItem.
        commentDialogFram.articleItem = articleItem;
        newsLikePresenter = new NewsLikePresenter(this, this);
        newsLikePresenter.setIsSupport(articleItem.getIsSupport());
        sewsDetailInvoker = new NewsDetailInvoker(this);
        initShare();
        initView();
        // The like button is shown only when the article's tagsflag is 1 and the server config has
        // an other-function block whose support value is above 0. The null check stops getSupport
        // being called on a missing block.
        boolean hasLike = articleItem.getTagsflag() == 1 &&
                AppFactoryGlobalConfig.getAppServerConfigInfo(this).getOtherFunction() != null &&
                AppFactoryGlobalConfig.getAppServerConfigInfo(this).getOtherFunction().getSupport() > 0;//点赞总开关开启且接口返回有点赞
        showLikeButtonWithConfig(hasLike);
        // initView must run first, because the image-text route calls setImages, which needs
        // mViewPager and the caption views.
        loadImageNewsDetail();
        decideTitileBarStyle();
        setNewsTitle();
        // Created after the first load; onResume calls checkCollection on it, and the collect
        // button and share grid read its state.
        collectionController = new CollectionController(this, catalogItem, articleItem, this);
        //加载状态页
        if (!isImgNewsJump) {
            // The image-text route has already closed the state view in loadImageNewsDetail, so
            // the loading page is only shown while a network request is pending.
            showStateView("loading", false);
        }
        onPageStart();
        showPageTransition();
    }

    @Override
    protected void onCommentClick() {
        intoComment();
    }

    @Override
    protected void onShareClick() {
        // Starts again from the base grid data before each show, then removes or relabels items
        // for this article, so changes made by a previous poster-mode session are not carried
        // over.
        shareGridDataUtil.initBaseShareGridData(this);
        if ("0".equals(articleItem.getIsComment())) {
            shareGridDataUtil.removeGridItem(ShareGridDataUtil.Comment);
        }
        // The collection item's label follows the controller's current state, so the same grid
        // cell offers either collect or cancel.
        if (collectionController.isCollected()) {
            shareGridDataUtil.setGridItemLable(ShareGridDataUtil.Collection, ShareGridDataUtil.CancelCollection);
        } else {
            shareGridDataUtil.setGridItemLable(ShareGridDataUtil.Collection, ShareGridDataUtil.Collection);
        }

        int maincolor = AppFactoryGlobalConfig.getAppServerConfigInfo(this).getMainColor();
        // Turning poster mode off makes onItemClick treat the next taps as normal share actions
        // rather than poster save/share.
        sharePopWindow.setPosterShareMode(false);
        shareGridDataUtil.removeGridItem(ShareGridDataUtil.Comment);
        //点赞微章背景色
        shareGridDataUtil.setGridItemBadgeViewColor(ShareGridDataUtil.Likes, maincolor);
        shareGridDataUtil.initLike(ShareGridDataUtil.Likes, articleItem.getIsSupport(), articleItem.getSupportCount());
        sharePopWindow.setShareGridAdaptorData(shareGridDataUtil.BaseShareGridData);
        sharePopWindow.show(mRootView);
    }

    @Override
    protected void onCollectClick() {
        // Stays disabled until the controller reports back through onCollectionStatus,
        // onCollectionOk or onCollectionErr, each of which enables it again; this blocks repeated
        // taps while a request is in flight.
        bottomCollectionBtn.setEnabled(false);
        collectionController.collection();
    }

    @Override
    protected void onLetMeSayClick() {
        commentDialogFram.articleItem = articleItem;
        commentDialogFram.show(mRootView);
    }


    /**
     * Reports one read of the article. On success the analytics count uses the server's
     * virtualIncrement; on failure it counts 1. It then also sends the behavior statistic.
     */
    public void readStatus() {//浏览量，阅读量
        readStatusInvoker = new ReadStatusInvoker(new DataInvokeCallBack<ReadDataReciver>() {
            @Override
            public void success(ReadDataReciver result) {
                AnalysisUtils.readsAnalysis(getApplicationContext(), articleItem, result.virtualIncrement);
            }

            @Override
            public void fault(Object result) {
                AnalysisUtils.readsAnalysis(getApplicationContext(), articleItem, 1L);
            }
        });
        readStatusInvoker.readStatistics(articleItem.getId() + "", 1);
        pushBehavior();
    }

    protected void pushBehavior() {
        new BehaviorInvoker(null).readStatistics(this, articleItem.getId());
    }

    protected void setNewsTitle() {
        // The server's base setting picks the title source: 0 uses the frame-type title, 1 the
        // catalog name, 2 the article title, and 3 an empty title. Any other value leaves the
        // title as it is.
        int base = AppFactoryGlobalConfig.getAppServerConfigInfo(this).getBase();
        if (base == 0)
            setFrameTypeTitle();
        else if (base == 1) {
            setTitle(catalogItem != null ? catalogItem.getCatname() : "");
        } else if (base == 2) {
            setTitle(articleItem != null ? articleItem.getTitle() : "");
        } else if (base == 3) {
            setTitle("");
        }
    }

    @Override
    public void finish() {
        super.finish();
        // The like request helper and the comment dialog are released here on finish, not in
        // onDestroy.
        if (newsLikePresenter != null) {
            newsLikePresenter.addLikeDataInvoke.destory();
        }
        if (commentDialogFram != null) {
            commentDialogFram.destory();
        }
    }

    protected void initShare() {
        sharePopWindow = new PosterShareGridPop(this);
        sharePopWindow.setShareGirdListener(this);
        shareGridDataUtil = new SBShareUtils();
        //初始化默认的数据
        shareGridDataUtil.initBaseShareGridData(this);
        shareGridDataUtil.removeGridItem(ShareGridDataUtil.Comment);//图文没有评论
    }


    @Override
    protected boolean needLoadTopSecondBgSkin() {
        return super.subClassgetNeedTopSecondBgSkin();
    }

    @Override
    protected AppFactoryGlobalConfig.ServerAppConfigInfo.NavigateBarStyle getNewsDetailNavigateBarStyle() {
        return AppFactoryGlobalConfig.getAppServerConfigInfo(this).getPhotoNewsBar();
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_photonews_detail;
    }


    @Override
    protected boolean openTitleBarSetting() {
        return true;
    }

    protected void initView() {
        // The loading view is looked up inside mRootView; showStateView later brings it to the
        // front above the pager.
        loadingView = Utility.findViewById(mRootView, R.id.mLoadingView);

        bottomTextDesLayout = (LinearLayout) findViewById(R.id.bottomTextDesLayout);
        photoGroupRootView = (RelativeLayout) findViewById(R.id.photoGroupRootView);

        imageDes = (TextView) findViewById(R.id.imageDes);
        likeBadgeView.setBadgeTextBgColor(Color.parseColor("#323334"));
        // The like badge text is only set and shown for a positive count; with 0 the badge keeps
        // its default state.
        if (articleItem.getSupportCount() > 0) {
            likeBadgeView.setBadgeText(articleItem.getSupportCount() + "");
            likeBadgeView.showBadgeText(true);
        }

        imgPosition = (TextView) findViewById(R.id.imgPosition);
        photoContent = (RelativeLayout) findViewById(R.id.photoContent);

        mTitileBar.setBackgroundColor(Color.BLACK);
        mTop_back.setTint(Color.WHITE, Color.WHITE);


        mTitlebar_name.setVisibility(View.GONE);
        mTitileBar.setVisibility(View.VISIBLE);

        commentBadgeView.setBadgeTextBgColor(Color.parseColor("#323334"));
        commentBadgeView.setBadgeText(articleItem.getCommentCount() + "");
        commentBadgeView.setVisibility(View.VISIBLE);


        bottomRelativeView = findViewById(R.id.relative_bottom);
        // The pager is created in code and inserted as child 0 of photoContent, so the other
        // children of photoContent are drawn above the photos.
        mViewPager = new HackyViewPager(this);
        photoContent.addView(mViewPager, 0);
        mViewPager.setFitsSystemWindows(true);
        bottomBarLayout.setBackgroundColor(Color.WHITE);

        mLine = findViewById(R.id.photo_line);
        // The divider is hidden here and stays hidden in both branches of the tap toggle in
        // SamplePagerAdapter.
        mLine.setVisibility(View.GONE);

        intDownLoadView();
        bottomBarLayout.setBackgroundColor(Color.parseColor("#323334"));
    }


    @Override
    public void showStateView(String state, boolean fromBtn) {
        super.showStateView(state, fromBtn);
        // Needed because the pager is added at index 0 in photoContent and would otherwise be able
        // to cover the loading or error page.
        loadingView.bringToFront();
    }

    protected void intDownLoadView() {
        downloadLayout = (RelativeLayout) findViewById(R.id.downloadLayout);
        downloadNumb = (TextView) findViewById(R.id.downloadNumb);
        downloadBack = (ImageView) findViewById(R.id.downloadBack);
        downloadBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        downloadIco = (ImageView) findViewById(R.id.downloadIco);
        downloadIco.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saves the photo on the current page; this index is valid because the adapter was
                // built from mPhotoUrls. A blank address, such as the placeholder page, makes new
                // URL fail inside SaveImage, which then shows the failure toast.
                new SaveImage().execute(mPhotoUrls.get(mViewPager.getCurrentItem()));
            }
        });
    }

    //跳转评论页面
    protected void intoComment() {
        Intent it = new Intent();
        it.putExtra("data", articleItem);
        it.setClass(this, XCommentActivity.class);
        startActivity(it);
    }

    protected void decideTitileBarStyle() {
        int maincolor = AppFactoryGlobalConfig.getAppServerConfigInfo(this).getMainColor();
        if (isShowComment(articleItem)) {
            showCommentRelativeView(true);
        } else {
            showCommentRelativeView(false);
        }

        // Setting the ABOVE rule to anchor 0 removes it, so the photo area is no longer limited to
        // the space above the bottom bar and fills the root.
        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) photoContent.getLayoutParams();
        param.addRule(RelativeLayout.ABOVE, 0);
        photoContent.setLayoutParams(param);
        // Removing and re-adding both views makes bottomRelativeView the last child, so it is
        // drawn on top of the full-height photo area.
        photoGroupRootView.removeView(bottomRelativeView);
        photoGroupRootView.removeView(photoContent);
        photoGroupRootView.addView(photoContent);
        photoGroupRootView.addView(bottomRelativeView);

        shareGridDataUtil.setGridItemBadgeViewColor(ShareGridDataUtil.Likes, maincolor);
        shareGridDataUtil.initLike(ShareGridDataUtil.Likes, articleItem.getIsSupport(), articleItem.getSupportCount());

        // When the bottom bar is showing, the caption block's bottom padding is set to the title
        // bar height so the caption sits above the bar.
        if (bottomBarLayout.getVisibility() == View.VISIBLE) {
            bottomTextDesLayout.setPaddingRelative(
                    bottomTextDesLayout.getPaddingStart(),
                    bottomTextDesLayout.getPaddingTop(),
                    bottomTextDesLayout.getPaddingRight(),
                    getResources().getDimensionPixelOffset(R.dimen.titlebar_height)
            );
        }
    }


    @Override
    protected void moreClicked() {
        super.moreClicked();
        onShareClick();
    }

    public void loadImageNewsDetail() {
        // The catalog id goes into the detail request; for the empty CatalogItem created in
        // onCreate it is whatever its getter returns.
        String ctagId = catalogItem.getCatid();
        if (!isImgNewsJump) {
            UserInfo userInfo = UserInfo.getUserInfo(getBaseContext());
            // A logged-in user gets the uid variant of the request. Both calls pass the user id,
            // but in a different argument order.
            if (userInfo.isLogin()) {
                sewsDetailInvoker.getArticleByIdWithUid(articleItem.getId() + "", ctagId, userInfo.getUserid());
            } else {
                sewsDetailInvoker.getArticleById(articleItem.getId() + "", userInfo.getUserid(), ctagId);
            }
        } else {
            // On the image-text route the collect, share, comment and like buttons and the more
            // menu are hidden, and the pager is filled straight from the intent's article.
            showCollectWithConfig(false);
            showShareWithConfig(false);
            showCommentButtonWithConfig(false);
            //点赞按钮隐藏
            showLikeButtonWithConfig(false);
            setImages(articleItem);
            mTitlebar_MoreContainer.setVisibility(View.GONE);
            closeStateView();
            // The "index" extra opens the gallery at that photo only when it is between 1 and
            // size-1; 0 is already the pager's default, and larger values are ignored. For
            // example, index 3 with 2 photos stays on page 1.
            int index = getIntent().getIntExtra("index", 0);
            if (index > 0 && index < mPhotoUrls.size()) {
                mViewPager.setCurrentItem(index);
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Collection and like state are refreshed on every resume, so changes made elsewhere, such
        // as on the comment page or after logging in, show up here.
        collectionController.checkCollection();
        LikeRefreshUtils.getLikeStatus(this, articleItem.getId(), newsLikePresenter, 1, likeBadgeView);
    }

    protected void setImages(ArticleItem articleItem) {
        // The image field is a JSON array of objects with "src" and "info" keys, parsed into one
        // page each.
        closeStateView();
        try {
            photos = new ArrayList<GroupPhotoDataReciver.PhotoItem>();
            JSONArray imgs = new JSONArray(articleItem.getImage());
            // An empty array still produces one blank page, so the pager never has zero pages. For
            // example, "[]" gives a count of 1 and the caption falls back to the title.
            if (imgs.length() == 0) {
                mPhotoUrls.add("");
                GroupPhotoDataReciver.PhotoItem item = new GroupPhotoDataReciver.PhotoItem();
                item.setImage("");
                item.setThumb("");
                item.setNote("");
                photos.add(item);
            }
            for (int i = 0; i < imgs.length(); i++) {
                GroupPhotoDataReciver.PhotoItem item = new GroupPhotoDataReciver.PhotoItem();
                JSONObject obj = imgs.optJSONObject(i);
                // A missing src gives an empty address. A missing info falls back to the article
                // title, so each page has a caption.
                String src = obj.optString("src", "");
                String info = obj.optString("info", articleItem.getTitle());
                item.setImage(src);
                item.setThumb(src);
                item.setNote(info);
                photos.add(item);
                mPhotoUrls.add(src);
            }


        } catch (Exception e) {
            e.printStackTrace();
            if (mPhotoUrls.size() == 0) {
                mPhotoUrls.add("");
            }
        }

        // The adapter keeps this list and records its size now; later additions to mPhotoUrls do
        // not change its page count.
        mViewPager.setAdapter(new SamplePagerAdapter(mPhotoUrls));

    }


    @Override
    public void onBackPressed() {
        // Back first closes the share popup if it is open, and only otherwise leaves the activity.
        if (sharePopWindow.isShowing()) {
            sharePopWindow.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCollectionStatus(boolean collected) {
        // Each collection callback re-enables the button disabled in onCollectClick; the error
        // callback leaves the icon unchanged.
        bottomCollectionBtn.setEnabled(true);
        showCollectionBtnStatus(collected);
    }

    @Override
    public void onCollectionOk(boolean collected, String msg) {
        bottomCollectionBtn.setEnabled(true);
        showCollectionBtnStatus(collected);
    }

    @Override
    public void onCollectionErr(String msg) {
        bottomCollectionBtn.setEnabled(true);
    }


    @Override
    protected void onDestroy() {
        // The request helpers are released and cleared before super.onDestroy; the article and
        // catalog are cleared after it. onStart and onStop check articleItem for null because of
        // this.
        isDisposed = true;
        if (sewsDetailInvoker != null)
            sewsDetailInvoker.destory();
        if (readStatusInvoker != null)
            readStatusInvoker.destory();
        readStatusInvoker = null;
        if (photos != null) {
            photos.clear();
        }
        sewsDetailInvoker = null;

        super.onDestroy();
        catalogItem = null;
        articleItem = null;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the share library so that a share started from the grid can
        // complete.
        SocialShareControl.onActivityResult(requestCode, resultCode, data);
    }

    //OnItemClickListener的实现方法
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        newsLikePresenter.setIsSupport(articleItem.getIsSupport());
        // Tapping the poster item switches the popup into poster mode. It strips the comment,
        // link, collection and like items, adds a save-image item and shows the poster built from
        // the server's poster config and this article.
        if (SBShareUtils.SharePoster.equals(shareGridDataUtil.BaseShareGridData.get(position).label)) {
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
            // In poster mode, the save item stores the poster. Any other item shares the poster
            // image to the platform that shareMediaMap maps from the item label.
            if (sharePopWindow.isPosterShareMode()) {
                //保存图片
                if (SBShareUtils.Save2Phone.equals(shareGridDataUtil.BaseShareGridData.get(position).label)) {
                    sharePopWindow.saveImage();
                } else {/**点击九宫格调用的方法*/
                    sharePopWindow.shareImage(ShareGridClickUtil.shareMediaMap.get(shareGridDataUtil.BaseShareGridData.get(position).label));
                }
            } else {
                // Outside poster mode, the shared click handler performs the action at this grid
                // position: collect, like or share.
                ShareGridClickUtil.ShareGridClickHandle(collectionController, shareGridDataUtil, position, articleItem, catalogItem, this, newsLikePresenter, this);
            }
        }
    }

    protected void showCollectionBtnStatus(boolean collected) {
        if (collected) {
            // The collected state loads the configured "on" icon, with common_collected as the
            // fallback drawable. The un-collected state passes an empty address with the
            // un-collected drawable.
            GlideUtils.loadUrl(newsDetailStyleConfig.getShowIcon().collection_button_on_icon, bottomCollectionBtn, null, getResources().getDrawable(R.drawable.common_collected));
        } else {
            GlideUtils.loadUrl("", bottomCollectionBtn, null, getResources().getDrawable(R.drawable.common_un_collect_black));
        }

    }

    protected void intoLogin(Context context) {
        ToastUtil.show(context, R.string.please_login);
        LoginUtils.invokeLogin(context);
    }

    @Override
    public void success(ArticleItemReciver result) {
        // Only a response with state true and a non-null article is shown. Anything else goes to
        // fault(null), which shows the no-content page.
        if (result.state && result.articleItem != null) {
            // setNewsTitle runs before articleItem is replaced, so a base-2 title comes from the
            // intent's article, which is the one onCreate already used.
            if (articleItem.getFromComponent() != 1) {
                setNewsTitle();
            }
            articleItem = result.articleItem;
            UserRecommend.addItemKeyWord(articleItem, this);
            // When the server config's cancelSupport is 0, the like state is reset to "not liked".
            // updateLikesSuccess keeps it that way, so each tap adds another like.
            if (AppFactoryGlobalConfig.getAppServerConfigInfo(this).cancelSupport == 0) {
                articleItem.setIsSupport(0);
            }
            // Runs after articleItem is replaced, so the read is recorded against the loaded
            // article's id.
            readStatus();//阅读量

            decideTitileBarStyle();
            if (articleItem.getCommentCount() <= 0) {
                commentBadgeView.showBadgeText(false);
            } else {
                commentBadgeView.setBadgeText(articleItem.getCommentCount() + "");
                commentBadgeView.showBadgeText(true);
            }
            if (articleItem.getCommentCount() > 0) {
                commentBadgeView.setBadgeText(articleItem.getCommentCount() + "");
            }
            //点赞功能的标记
            boolean hasLike = articleItem != null && articleItem.getTagsflag() == 1 &&
                    AppFactoryGlobalConfig.getAppServerConfigInfo(this).getOtherFunction() != null &&
                    AppFactoryGlobalConfig.getAppServerConfigInfo(this).getOtherFunction().getSupport() > 0;//点赞总开关+点赞标记
            // The like state and badge from the loaded article are applied only when liking is
            // allowed by both the article flag and the server switch, the same test as in
            // onCreate.
            if (hasLike) {//开启点赞时才进行赋值显示
                newsLikePresenter.setIsSupport(articleItem.getIsSupport());
                NewsLikePresenter.initLikes(newsLikePresenter.addLikeDataInvoke, likeBadgeView, likeBadgeView.getBadgeTextView(), articleItem, this);
            }
            // Reports points for reading, passing "1" when the article's movie is marked as study
            // content ("1"), and "0" otherwise or when there is no movie.
            Addintegral.addintegral(this, 2, articleItem.getMovie() != null && "1".equals(articleItem.getMovie().getIsStudyContent()) ? "1" : "0");
            // The images are built last, after the badges and title bar have been set up for the
            // loaded article.
            setImages(result.articleItem);
        } else {
            fault(null);
        }
    }

    @Override
    public void fault(Object result) {
        // The pager still gets pages built from an empty article before the state page is shown
        // over it. A null result means the server returned nothing usable and shows "noContent";
        // any other object shows "network".
        setImages(new ArticleItem());
        if (result == null) {
            showStateView("noContent", false);
        } else {
            showStateView("network", false);
        }
    }

    @Override
    public void updateLikesNum(int pos) {

    }

    @Override
    public void updateLikesSuccess(AddLikeDataInvoke.AddLikeDataReciver reciver) {
        try {
            // The current count is read back from the badge text. If that text is not a number,
            // the exception is caught and nothing changes.
            int num = Integer.parseInt(likeBadgeView.getBadgeTextView().getText().toString());
            if (reciver.state)
                collectLike(!likeBadgeView.isSelected(), articleItem.getCatalogId() + "", articleItem.getId() + "");
            // An unselected badge means this result was for adding a like; a selected one means it
            // was for removing it. A failed state takes the failure toast and returns before the
            // count changes.
            if (!likeBadgeView.isSelected()) {
                if (reciver.state) {
                    // For example, a badge showing 4, not selected, with state true becomes 5.
                    // With cancelSupport 0 the badge stays unselected, so the next tap adds again.
                    ++num;
                    likeBadgeView.setBadgeText(String.valueOf(num));
                    ToastUtil.show(this, R.string.dianzan_true);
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
                    // For example, a selected badge showing 5 with state true drops to 4 and
                    // becomes unselected.
                    --num;
                    likeBadgeView.setBadgeText(String.valueOf(num));
                    ToastUtil.show(this, R.string.dianzan_fase);
                    likeBadgeView.setSelected(false);
                    articleItem.setIsSupport(0);
                } else {
                    updateLikesFault(null);
                    return;
                }
            }
            // The badge number is hidden at 0 or below. The new count and like state are then
            // copied to the article and the presenter so the next request starts from them.
            if (num <= 0) {
                likeBadgeView.showBadgeText(false);
            } else {
                likeBadgeView.showBadgeText(true);
            }
            articleItem.setSupportCount(num);
            newsLikePresenter.setIsSupport(articleItem.getIsSupport());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void updateLikesFault(Object ect) {
        // The message depends on the badge state: selected means a removal failed, unselected
        // means an add failed.
        if (likeBadgeView.isSelected()) {
            ToastUtil.show(this, R.string.cancel_dianzan_fase);
        } else {
            ToastUtil.show(this, R.string.dianzan_fail);
        }

    }


    @Override
    protected void onStart() {
        super.onStart();
        if (null != articleItem) {
            UserInfo userInfo = UserInfo.getUserInfo(this);
            // readEnter here and readExit in onStop report each visible stretch of reading, with
            // the article's id, domain, address, title and content.
            AcquisitionManager.getInstance().readEnter(userInfo, "" + articleItem.getId(), DomainUtil.getDomain(articleItem.getUrl()), articleItem.getUrl(), articleItem.getTitle(), articleItem.getContent());
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (null != articleItem) {
            UserInfo userInfo = UserInfo.getUserInfo(this);
            AcquisitionManager.getInstance().readExit(userInfo, "" + articleItem.getId(), DomainUtil.getDomain(articleItem.getUrl()), articleItem.getUrl(), articleItem.getTitle(), articleItem.getContent());
        }
    }

    /**
     * Builds one zoomable photo view per address. The current page also drives the counter, the
     * download bar number and the caption.
     */
    private class SamplePagerAdapter extends PagerAdapter {
        private int mPosition = 0;

        private ArrayList<String> urls;
        private int urlsSize;

        public SamplePagerAdapter(ArrayList<String> urls) {
            this.urls = urls;
            // The size is cached, so getCount stays fixed even if the list grows after the adapter
            // is set.
            this.urlsSize = urls.size();
        }

        @Override
        public int getCount() {
            return urlsSize;
        }

        /**
         * One flag shared by all pages, so a tap on any photo swaps between the download bar and
         * the caption for the whole gallery.
         */
        boolean hideNote = false;

        @Override
        public View instantiateItem(ViewGroup container, final int position) {
            // Positions past the cached size get no view.
            if (position >= urlsSize) return null;
            PictureViewX photoView = new PictureViewX(container.getContext());
            // Each page gets a fresh generated id, so pages can be told apart inside the same
            // container.
            photoView.setId(View.generateViewId());
            photoView.mAttacher.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                @Override
                public void onViewTap(View view, float x, float y) {
                    hideNote = !hideNote;
                    if (hideNote) {
                        downloadLayout.setVisibility(View.VISIBLE);//下载布局
                        mLine.setVisibility(View.GONE);//线
                        bottomTextDesLayout.setVisibility(View.GONE);//底部的描述
                    } else {
                        downloadLayout.setVisibility(View.GONE);//下载布局
                        mLine.setVisibility(View.GONE);//线
                        bottomTextDesLayout.setVisibility(View.VISIBLE);//底部的描述
                    }
                }
            });
            photoView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            photoView.setImageURL(urls.get(position));
            container.addView(photoView, 0);
            return photoView;
        }


        @Override
        public void setPrimaryItem(View container, int position, Object object) {
            // No caption data, as after a parse failure, leaves the counter and caption unchanged.
            if (photos.size() == 0) return;

            int maincolor = AppFactoryGlobalConfig.getAppServerConfigInfo(GroupPhotoNewsDetailActivity.this).getMainColor();
            float textSize = getResources().getDimension(R.dimen.group_image_select_imgindex_size);
            // Builds "page/total". For example, position 2 of 12 gives "3/12".
            SpannableString spanString = new SpannableString((position + 1) + "/" + urlsSize);
            //指定租户下页码变成白色，其余不变
            if (getResources().getString(R.string.tenantid).equals(getResources().getString(R.string.tenant_qingdao_lanjing))) {
                maincolor = Color.WHITE;
            }
            // The color and size spans cover the current page number: one character for positions
            // 0 to 8 (pages 1 to 9), and two from position 9 on. For example, position 11 gives
            // "12/15" with "12" styled.
            spanString.setSpan(new ForegroundColorSpan(maincolor), 0, position >= 9 ? 2 : 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanString.setSpan(new AbsoluteSizeSpan((int) textSize), 0, position < 9 ? 1 : 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            imgPosition.setText(spanString);
            downloadNumb.setText(spanString);
            mPosition = position;
            // An empty note falls back to the article title, while the article is still set.
            String note = photos.get(position).getNote();
            if (TextUtils.isEmpty(note) && articleItem != null) {
                note = articleItem.getTitle();
            }
            imageDes.setText(note);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page view that instantiateItem added and returned.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // instantiateItem returns the view itself as the page key, so identity comparison
            // matches them.
            return view == o;
        }
    }


    @Override
    public boolean getBarTextColorIsDefault() {
        return false;
    }

    @Override
    public int getStatusBarColor() {
        return Color.BLACK;
    }

    @Override
    protected void onLikeClick() {
    }


    /**
     * Downloads one image address into the external Download folder under a tenant-and-timestamp
     * name, renames it with the detected extension, and registers it with the media store. It
     * returns a message that onPostExecute shows as a toast.
     */
    private class SaveImage extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... args) {
            String result = "";
            try {
                String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
                File downloadDir = new File(extStorageDirectory + "/Download");
                if (!downloadDir.exists()) {
                    downloadDir.mkdirs();
                }
                // The file is first written with a placeholder ".imgtype" extension, because the
                // real format is only known after the bytes are on disk.
                File file = new File(extStorageDirectory + "/Download/" + getResources().getString(R.string.tenantid) + "_" + new Date().getTime() + ".imgtype");
                FileOutputStream outStream = null;
                URL url = new URL(args[0]);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("GET");
                // Connecting may take up to 20 seconds before the request fails into the error
                // message.
                connection.setConnectTimeout(20000);
                connection.setDoInput(true);
                connection.connect();
                InputStream inputStream=null;
                Log.e("", "==dow== " + connection.getResponseCode());
                // The stream is opened only for HTTP 200. For any other code it stays null,
                // reading it throws, the partial file is deleted, and the outer catch returns the
                // failure message.
                if (connection.getResponseCode() == 200) {
                    inputStream = connection.getInputStream();
                }
                byte[] buffer = new byte[4096];
                outStream = new FileOutputStream(file);
                int count = -1;
                try {
                    while ((count = inputStream.read(buffer)) != -1) {
                        outStream.write(buffer, 0, count);
                    }
                } catch (Exception e) {
                    outStream.close();
                    file.delete();
                    throw e;
                } finally {
                    outStream.close();
                    if (inputStream != null) {
                        inputStream.close();
                    }
                    connection.disconnect();
                }
                outStream.close();

                String newPath = file.getAbsolutePath();
                // The type detected for the saved file picks .gif, .jpg, .png or .bmp. Any other
                // type keeps the ".imgtype" name.
                FileFormatUtils.FileType type = FileFormatUtils.getType(newPath);
                if (type == FileFormatUtils.FileType.GIF) {
                    newPath = newPath.replace(".imgtype", ".gif");
                } else if (type == FileFormatUtils.FileType.JPEG) {
                    newPath = newPath.replace(".imgtype", ".jpg");
                } else if (type == FileFormatUtils.FileType.PNG) {
                    newPath = newPath.replace(".imgtype", ".png");
                } else if (type == FileFormatUtils.FileType.BMP) {
                    newPath = newPath.replace(".imgtype", ".bmp");
                }

                File newfile = new File(newPath);
                file.renameTo(newfile);
                result = getResources().getString(R.string.image_besaved);

                // The renamed file is added to the media store so the saved image is listed with
                // the device's other media.
                Utility.insertIntoMediaStore(getApplicationContext(), false, newfile, newfile.lastModified());
            } catch (Exception e) {
                // The failure message is the save-failed string followed by the exception's
                // localized message.
                result = getResources().getString(R.string.image_save_failed) + e.getLocalizedMessage();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            // onPostExecute runs on the main thread, so the toast can be shown here.
            Toast.makeText(GroupPhotoNewsDetailActivity.this, result, Toast.LENGTH_SHORT).show();
        }
    }


}
