/*
 * Hosts ImageTextDetailFragment for the article body and drives the shared bottom bar from the
 * same ArticleItem. Collect state moves through CollectionController: a check at start, then a
 * toggle on each tap. Its three callbacks re-enable the button and set the icon, so the button is
 * off while any request is pending. Share, comment and like taps are passed on to the share popup,
 * the comment screen and the fragment's like presenter, and share results come back through
 * onActivityResult.
 */
package com.fenralia.app.newsmodule.activity;

import android.content.Intent;
import android.os.Bundle;

import com.fenralia.app.assembly.util.GlideUtils;
import com.fenralia.app.assembly.views.LikeBadgeView;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.comment.x.XCommentActivity;
import com.fenralia.app.newsmodule.fragment.imagetext.ImageTextDetailFragment;
import com.fenralia.app.newsmodule.utils.CollectionController;
import com.fenralia.app.newsmodule.utils.ShareGridPopUtils;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.share.SocialShareControl;

/**
 * Page of a picture-and-text article: ImageTextDetailFragment shows the article named by the
 * "data" extra (of the "catalog" extra); the page adds the bottom bar (comment box, comments,
 * like, collect, share).
 */
public class ImageTextDetailActivity extends StyleSetActivity4NX implements CollectionController.CollectStatusListener {

    /**
     * Catalog the article came from; it is passed to the collect and share calls.
     */
    private CatalogItem catalogItem;
    private CollectionController collectionController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        articleItem = getIntent().getParcelableExtra("data");
        catalogItem = getIntent().getParcelableExtra("catalog");
        if (articleItem == null) articleItem = new ArticleItem();
        if (catalogItem == null) catalogItem = new CatalogItem();
        initStateView();

        commentDialogFram.articleItem = articleItem;
        // Starts from the count carried in the extra; no request is made for a fresh one here.
        commentBadgeView.setBadgeText(articleItem.getCommentCount() + "");
        showCommentRelativeView(isShowComment(articleItem));
        // the like button shows for an article flagged for likes (tagsflag 1) with the config's like switch on, as on a gallery
        showLikeButtonWithConfig(articleItem.getTagsflag() == 1 && AppFactoryGlobalConfig.getAppServerConfigInfo(this).getOtherFunction() != null
                && AppFactoryGlobalConfig.getAppServerConfigInfo(this).getOtherFunction().getSupport() > 0);
        likeBadgeView.setLikeNum(articleItem);

        collectionController = new CollectionController(this, catalogItem, articleItem, this);
        // The reply comes back through onCollectionStatus, which sets the first icon state.
        collectionController.checkCollection();

        // After a recreation, the fragment manager restores the fragment itself, so adding it
        // again would stack two copies.
        if (savedInstanceState == null) {
            ImageTextDetailFragment fragment = new ImageTextDetailFragment();
            // The fragment gets the same extras as the page ("data", "catalog" and any others), or
            // an empty bundle when the intent has none.
            fragment.setArguments(getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().replace(R.id.imageTextDetailContent, fragment).commit();
        }
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_image_text_detail;
    }

    /**
     * Exposes the badge so the fragment can update the like count it owns.
     */
    public LikeBadgeView getLikeBadgeView() {
        return likeBadgeView;
    }

    /** Collect or un-collect, as the collect item of the article's share row asks. */
    public void clickCollect() {
        onCollectClick();
    }

    @Override
    public void showStateView(String state, boolean fromBtn) {
        super.showStateView(state, fromBtn);
    }

    @Override
    public void closeStateView() {
        super.closeStateView();
    }

    @Override
    protected void onCollectClick() {
        // Enabled again by the collection callbacks, which blocks repeated requests.
        bottomCollectionBtn.setEnabled(false);
        collectionController.collection();
    }

    @Override
    protected void onShareClick() {
        // The collection controller goes along so the popup's collect item uses the same state as
        // the bottom button.
        ShareGridPopUtils.show(collectionController, this, articleItem, catalogItem, false, true, mRootView);
    }

    @Override
    protected void onLetMeSayClick() {
        // The comment dialog's article is set again before each showing, so it stays in step with
        // the page's article.
        commentDialogFram.articleItem = articleItem;
        commentDialogFram.show(mRootView);
    }

    @Override
    protected void onLikeClick() {
        // the fragment's like presenter listens on the badge's picture: the badge hands its tap there
        likeBadgeView.getBadgeImageView().performClick();
    }

    @Override
    protected void onCommentClick() {
        Intent it = new Intent(this, XCommentActivity.class);
        // The comment list is keyed by the same article that the page shows.
        it.putExtra("data", articleItem);
        startActivity(it);
    }

    @Override
    public void onCollectionOk(boolean status, String debug) {
        bottomCollectionBtn.setEnabled(true);
        // The status from the server decides the icon, so the icon shows the server's result and
        // not just a flip of the previous state.
        showCollectionBtnStatus(status);
    }

    @Override
    public void onCollectionStatus(boolean status) {
        bottomCollectionBtn.setEnabled(true);
        showCollectionBtnStatus(status);
    }

    @Override
    public void onCollectionErr(String debug) {
        // The icon is left as it was, because a failed toggle did not change the collection.
        bottomCollectionBtn.setEnabled(true);
    }

    private void showCollectionBtnStatus(boolean collected) {
        if (collected) {
            // The style's remote "on" icon is used when there is one, with the bundled icon as the
            // placeholder.
            GlideUtils.loadUrl(newsDetailStyleConfig.getShowIcon().collection_button_on_icon, bottomCollectionBtn, null, getResources().getDrawable(R.drawable.common_collected));
        } else {
            GlideUtils.loadUrl("", bottomCollectionBtn, null, getResources().getDrawable(R.drawable.common_un_collect_black));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results back to the social share SDK so that third-party share screens can report
        // back.
        SocialShareControl.onActivityResult(requestCode, resultCode, data);
    }
}
