/*
 * Fills an article's author line from the ArticleItem given to setArticleItem: the name, push
 * time, avatar, an optional read count and a follow button. appfac() draws the line and then reads
 * the follow flag from the article's spider user. A tap on follow checks login and sends a follow
 * or unfollow request through the controller. On success the answer writes the new flag back into
 * that same spider user, so the button and the article agree.
 */
package com.fenralia.app.newsmodule.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenralia.app.assembly.util.GlideUtils;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.utils.LoginUtils;
import com.fenralia.app.user.model.UserInfo;
import com.lanmelor.controler.LanmeLorDetailController;
import com.lanmelor.interfaces.ILanmeLorAttention;

/**
 * Author line of an article collected from a self-media account: the account's picture and name,
 * the push time, the read count and a follow button that follows or unfollows the account for the
 * signed-in reader.
 */
public class AppfacSpider extends LinearLayout {

    private final ImageView avatar;
    private final TextView name;
    private final TextView pushTime;
    private final TextView reads;
    private final TextView follow;
    private ArticleItem articleItem;
    /**
     * Mirrors the spider user's isAttention at the last check or answer, and decides whether a tap
     * follows or unfollows.
     */
    private boolean attention;
    private final LanmeLorDetailController controller = new LanmeLorDetailController();

    public AppfacSpider(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.appfac_spider, this, true);
        avatar = findViewById(R.id.spiderAvatar);
        name = findViewById(R.id.spiderName);
        pushTime = findViewById(R.id.spiderPushTime);
        reads = findViewById(R.id.spiderReads);
        follow = findViewById(R.id.spiderFollow);
        follow.setOnClickListener(v -> toggleAttention());
    }

    public void setArticleItem(ArticleItem articleItem) {
        this.articleItem = articleItem;
    }

    /** Fills the line from the article; onDarkPage draws the texts in white. */
    public void appfac(boolean onDarkPage) {
        // Nothing is drawn until setArticleItem has been called with a non-null article.
        if (articleItem == null) return;
        int textColor = onDarkPage ? Color.WHITE : Color.parseColor("#333333");
        name.setTextColor(textColor);
        pushTime.setTextColor(textColor);
        reads.setTextColor(textColor);
        name.setText(articleItem.getReferName());
        pushTime.setText(articleItem.getPublishdate_format());
        // Without a spider user the avatar keeps whatever it showed before, and the button reads
        // as not followed.
        if (articleItem.getSpider_user() != null) {
            GlideUtils.loadUrl(articleItem.getSpider_user().getUserImage(), avatar);
        }
        checkIsAttention();
    }

    public void goneSpiderPushTime() {
        pushTime.setVisibility(View.GONE);
    }

    public void setReads(long count) {
        reads.setText(getResources().getString(R.string.h4_spider_reads, count));
        reads.setVisibility(View.VISIBLE);
    }

    public void updateReads(long count) {
        setReads(count);
    }

    /** Shows the follow state the article carries for the reader. */
    public void checkIsAttention() {
        // Only an isAttention value of exactly 1 counts as followed; any other value, or a missing
        // article or user, shows the follow label.
        attention = articleItem != null && articleItem.getSpider_user() != null
                && articleItem.getSpider_user().isAttention == 1;
        showAttention();
    }

    private void showAttention() {
        follow.setText(attention ? R.string.h4_spider_followed : R.string.h4_spider_follow);
    }

    private void toggleAttention() {
        if (articleItem == null || articleItem.getSpider_user() == null) return;
        // A logged-out reader is sent to login and no request goes out; they must tap again after
        // logging in.
        if (!UserInfo.isLogin(getContext())) {
            LoginUtils.invokeLogin(getContext());
            return;
        }
        String token = UserInfo.getUserInfo(getContext()).getToken();
        String userId = articleItem.getSpider_user().getUserId();
        // The button stays disabled until one of the answer's methods runs, so repeated taps
        // cannot send overlapping requests.
        follow.setEnabled(false);
        ILanmeLorAttention answer = new ILanmeLorAttention() {
            @Override
            public void updateAttention(boolean hasAttention) {
                follow.setEnabled(true);
                attention = hasAttention;
                // Writing the result into the article's own spider user keeps a later appfac() or
                // checkIsAttention() from reverting the label.
                articleItem.getSpider_user().isAttention = hasAttention ? 1 : 0;
                showAttention();
            }

            @Override
            public void updateAttentionError() {
                // On either error the button is only re-enabled; the attention flag and its label
                // are left as they were.
                follow.setEnabled(true);
            }

            @Override
            public void updateAttentionError(String description) {
                follow.setEnabled(true);
            }
        };
        // The current state picks the request: if the account is followed, unfollow; otherwise
        // follow.
        if (attention) {
            controller.unAttention(token, userId, answer);
        } else {
            controller.attention(token, userId, answer);
        }
    }
}
