/*
 * An abstract base for news detail screens that builds a bottom action bar with back, collect,
 * share, like, comment count and comment box items, driven by the server's news-detail style
 * config. onCreate reads that config and may switch the title bar. It then calls initBottomView,
 * which finds each bottom view, wires its click to an abstract hook for the subclass, and reorders
 * the bar to follow the config's key order. Subclasses show or hide items through the
 * show*WithConfig methods, which show an item only when the config lists its key and the caller
 * passes true. The key strings such as "comment_box" tie the ordering map to those visibility
 * checks.
 */
package com.fenralia.app.newsmodule.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenralia.app.SdkRun;
import com.fenralia.app.assembly.views.BadgeView;
import com.fenralia.app.assembly.views.ImageButtonX;
import com.fenralia.app.assembly.views.LikeBadgeView;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.reslib.config.NewsDetailStyleConfig;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.pdmi.module_uar.http.UarStatisticsUtils;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public abstract class StyleSetActivity4NX extends HandleDataCollectActivity{

    /**
     * Assigned in onCreate before initBottomView; every bottom-bar method dereferences it, so none
     * of them can run earlier.
     */
    public NewsDetailStyleConfig newsDetailStyleConfig;
    protected TextView tvLetmeSay;
    protected BadgeView commentBadgeView;
    protected LikeBadgeView likeBadgeView;
    protected ImageButtonX bottomCollectionBtn;
    protected View bottomShareView;
    protected View bottomBack;
    /**
     * Starts true, so toggleTitleBar only does work when the config asks to hide the top bar.
     */
    protected boolean titleBarIsOpen = true;
    protected ViewGroup bottomBarLayout;

    protected abstract void onCollectClick();


    protected abstract void onShareClick();


    protected abstract void onLetMeSayClick();


    protected abstract void onLikeClick();

    protected abstract void onCommentClick();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be read before initBottomView, since the bottom bar's hiding, order and visibility
        // all come from this config.
        newsDetailStyleConfig = AppFactoryGlobalConfig.getAppServerConfigInfo(this).getNewsDetailConfig();
        // openTitleBarSetting returns false here, so the config's top-bar flag is applied only in
        // subclasses that override it.
        if (openTitleBarSetting()) {
            toggleTitleBar(newsDetailStyleConfig.isShowTopBar());
        }
        initBottomView();
    }

    protected void toggleTitleBar(boolean open) {
        // Returning early when the state is unchanged keeps repeated calls from touching the views
        // again.
        if (open == this.titleBarIsOpen) return;
        this.titleBarIsOpen = open;

        if (textSizeCtl != null)
            textSizeCtl.setVisibility(View.GONE);

        showView(open, mTitileBar);
    }

    public void setCustomIcom() {

    }

    protected void showBottomBack(boolean show) {

    }

    private void initBottomView() {
        // Looked up only when unset, so a layout already assigned to the field is kept.
        if (bottomBarLayout == null) {
            bottomBarLayout = (ViewGroup) findViewById(R.id.linear_news_bottom_back_bar);
        }

        // With no configured items and the title bar open, the bar would hold only a back button
        // that the top bar already offers, so the whole bar is hidden; its views are still wired
        // below.
        if (newsDetailStyleConfig.getLinkedHashSet().size() == 0 && titleBarIsOpen) {
            bottomBarLayout.setVisibility(View.GONE);
            Log.d(TAG, "initBottomView bottom content is empty and back show on the top");
        }
        // Each init assigns a field that the later steps read: orderView uses bottomBack and
        // prepareOriginalViewMap uses tvLetmeSay, so orderView has to run last.
        initBottomBack();
        initCollect();
        initShare();
        initCommentButton();
        initLikeButton();
        initLetmeSay();

        orderView();
    }

    /**
     * When the comment box is shown (true), the four button groups shrink to their content width
     * with weight 0. When it is hidden, each group gets width 0 and weight 1, so they share the
     * bar evenly; for example, four visible groups each take a quarter of the width left after the
     * back view.
     */
    protected void layoutBottomView(boolean visible) {
        if (visible) {
//设置为wrap_content
            LinearLayout linearLike = (LinearLayout) findViewById(R.id.linear_comment_layout);
            LinearLayout.LayoutParams layoutParamsLike = (LinearLayout.LayoutParams) linearLike.getLayoutParams();
            layoutParamsLike.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            layoutParamsLike.weight = 0f;
            linearLike.setLayoutParams(layoutParamsLike);

            LinearLayout linearLikeLayout = (LinearLayout) findViewById(R.id.linear_like_layout);
            LinearLayout.LayoutParams layoutParamsCommentLayout = (LinearLayout.LayoutParams) linearLikeLayout.getLayoutParams();
            layoutParamsCommentLayout.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            layoutParamsCommentLayout.weight = 0;
            linearLikeLayout.setLayoutParams(layoutParamsCommentLayout);

            LinearLayout linearCollectLayout = findViewById(R.id.linear_collect_layout);
            LinearLayout.LayoutParams layoutParamsCollectLayout = (LinearLayout.LayoutParams) linearCollectLayout.getLayoutParams();
            layoutParamsCollectLayout.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            layoutParamsCollectLayout.weight = 0;
            linearCollectLayout.setLayoutParams(layoutParamsCollectLayout);

            LinearLayout linearShareLayout = findViewById(R.id.linear_share_layout);
            LinearLayout.LayoutParams layoutParamsShareLayout = (LinearLayout.LayoutParams) linearShareLayout.getLayoutParams();
            layoutParamsShareLayout.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            layoutParamsShareLayout.weight = 0;
            linearShareLayout.setLayoutParams(layoutParamsShareLayout);

        } else {
//设置为0
            LinearLayout linearLike = (LinearLayout) findViewById(R.id.linear_comment_layout);
            LinearLayout.LayoutParams layoutParamsLike = (LinearLayout.LayoutParams) linearLike.getLayoutParams();
            layoutParamsLike.width = 0;
            layoutParamsLike.weight = 1f;
            linearLike.setLayoutParams(layoutParamsLike);

            LinearLayout linearLikeLayout = (LinearLayout) findViewById(R.id.linear_like_layout);
            LinearLayout.LayoutParams layoutParamsCommentLayout = (LinearLayout.LayoutParams) linearLikeLayout.getLayoutParams();
            layoutParamsCommentLayout.width = 0;
            layoutParamsCommentLayout.weight = 1;
            linearLikeLayout.setLayoutParams(layoutParamsCommentLayout);

            LinearLayout linearCollectLayout = findViewById(R.id.linear_collect_layout);
            LinearLayout.LayoutParams layoutParamsCollectLayout = (LinearLayout.LayoutParams) linearCollectLayout.getLayoutParams();
            layoutParamsCollectLayout.width = 0;
            layoutParamsCollectLayout.weight = 1;
            linearCollectLayout.setLayoutParams(layoutParamsCollectLayout);

            LinearLayout linearShareLayout = findViewById(R.id.linear_share_layout);
            LinearLayout.LayoutParams layoutParamsShareLayout = (LinearLayout.LayoutParams) linearShareLayout.getLayoutParams();
            layoutParamsShareLayout.width = 0;
            layoutParamsShareLayout.weight = 1;
            linearShareLayout.setLayoutParams(layoutParamsShareLayout);
        }
    }

    /**
     * Rebuilds the bar in this order: the back view, then each configured key in insertion order,
     * then every view the config does not name. For example, the config {share_button,
     * comment_box} gives back, share, comment box, then collect, like and comment in HashMap
     * order, which is unspecified. Removing each placed view from the map keeps it from being
     * added twice, and unknown keys return null and are skipped.
     */
    protected void orderView() {
        HashMap<String, View> map = prepareOriginalViewMap();
        LinkedHashSet<String> linkedHashSet = newsDetailStyleConfig.getLinkedHashSet();
        //重新排列
        bottomBarLayout.removeAllViews();
        //返回键始终显示
        bottomBarLayout.addView(bottomBack);
        for (String contentName : linkedHashSet) {
            // Removal leaves only the views not yet placed, which the block below appends.
            View view = map.remove(contentName);
            if (view != null) {
                bottomBarLayout.addView(view);
            }
        }
        //剩余没有配置的
        if (!map.isEmpty()) {
            Set<Map.Entry<String, View>> entrySet = map.entrySet();
            for (Map.Entry<String, View> entry : entrySet) {
                bottomBarLayout.addView(entry.getValue());
            }
        }
    }

    /**
     * Maps config keys to their views. tvLetmeSay must already be set by initLetmeSay, or the
     * "comment_box" entry holds null.
     */
    protected HashMap<String, View> prepareOriginalViewMap() {
        HashMap<String, View> map = new HashMap<>();
        map.put("collection_button", findViewById(R.id.linear_collect_layout));
        map.put("share_button", findViewById(R.id.linear_share_layout));
        map.put("good_button", findViewById(R.id.linear_like_layout));
        map.put("comment_button", findViewById(R.id.linear_comment_layout));
        map.put("comment_box", tvLetmeSay);
        return map;
    }


    private void initLikeButton() {
        likeBadgeView = bottomBarLayout.findViewById(R.id.likeBadgeView);
        likeBadgeView.setIsGroup(true);
        likeBadgeView.setResDiss();
        likeBadgeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLikeClick();
            }
        });

        likeBadgeView.setmButtonClickLike(this);
    }


    private void initCommentButton() {
        commentBadgeView = (BadgeView) bottomBarLayout.findViewById(R.id.commentBadgeView);
        commentBadgeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onCommentClick();
            }
        });
    }

    private void initShare() {
        bottomShareView = bottomBarLayout.findViewById(R.id.image_bottom_share);
        bottomShareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onShareClick();
            }
        });
    }

    private void initCollect() {
        bottomCollectionBtn = bottomBarLayout.findViewById(R.id.image_bottom_collect);

        bottomCollectionBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The statistics task goes through SdkRun before the subclass hook runs, and it is
                // skipped when pageInfoBean is null.
                if(pageInfoBean != null) {
                    SdkRun.addTask(() -> UarStatisticsUtils.statisticsBrowseMark(pageInfoBean));
                }
                onCollectClick();
            }
        });
    }

    private void initBottomBack() {
        bottomBack = bottomBarLayout.findViewById(R.id.view_bottom_back);
        bottomBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back item closes the activity itself instead of going through a subclass
                // hook.
                finish();
            }
        });
        // Asks for the bottom back only when the title bar is closed; the base showBottomBack is
        // empty, so subclasses decide how to show it.
        showBottomBack(!titleBarIsOpen);
    }


    private void initLetmeSay() {
        tvLetmeSay = bottomBarLayout.findViewById(R.id.tv_letme_say);
        tvLetmeSay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLetMeSayClick();
            }
        });
    }

    /**
     * The box shows only if the config lists "comment_box" and visible is true. The button groups
     * are then relaid out to match, so showing and hiding the box always change their widths
     * together.
     */
    protected void showLetMeSayWithConfig(boolean visible) {
        boolean show = newsDetailStyleConfig.getLinkedHashSet().contains("comment_box") && visible;
        showView(show, tvLetmeSay);
        layoutBottomView(show);
    }

    protected void showCollectWithConfig(boolean visible) {
        // Shown only when the config lists the key and visible is true; passing true cannot show
        // an item the config leaves out. The share, comment and like methods below follow the same
        // rule.
        showView(newsDetailStyleConfig.getLinkedHashSet().contains("collection_button") && visible, bottomBarLayout.findViewById(R.id.linear_collect_layout));
    }

    protected void showShareWithConfig(boolean visible) {
        showView(newsDetailStyleConfig.getLinkedHashSet().contains("share_button") && visible, bottomBarLayout.findViewById(R.id.linear_share_layout));
    }

    protected void showCommentButtonWithConfig(boolean visible) {
        showView(newsDetailStyleConfig.getLinkedHashSet().contains("comment_button") && visible, bottomBarLayout.findViewById(R.id.linear_comment_layout));
        BadgeView linear_comment_layout = ((BadgeView) bottomBarLayout.findViewById(R.id.commentBadgeView));
    }

    /**
     * Hides the comment group unconditionally, whatever the config says.
     */
    protected void hideComment() {
        bottomBarLayout.findViewById(R.id.linear_comment_layout).setVisibility(View.GONE);
    }

    protected void showLikeButtonWithConfig(boolean visible) {
        showView(newsDetailStyleConfig.getLinkedHashSet().contains("good_button") && visible, bottomBarLayout.findViewById(R.id.linear_like_layout));
    }

    /**
     * Uses GONE rather than INVISIBLE, so hidden items take no space and the remaining weighted
     * groups spread over the bar.
     */
    protected void showView(boolean visible, View view) {
        if (visible) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    protected void showCommentRelativeView(boolean visible) {
        showCommentButtonWithConfig(visible);
    }

    /**
     * True only for the exact string "1"; a null or any other value gives false.
     */
    protected boolean isShowComment(ArticleItem article) {
        return "1".equals(article.getIsComment());
    }

    /**
     * The default false leaves the title bar alone; override it to return true to let the config's
     * top-bar flag decide.
     */
    protected boolean openTitleBarSetting() {
        return false;
    }
}
