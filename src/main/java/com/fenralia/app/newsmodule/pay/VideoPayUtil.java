package com.fenralia.app.newsmodule.pay;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fenralia.app.cloud.ijkplayersdk.video.VideoPlayer;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.utils.ToastUtil;

/**
 * The purchase check of a video screen. A free video (no goods id) is shown as it is
 * (showPaidView). For a video with a goods id, judgeShowPayView asks the billing service whether
 * the user has bought it: if so, the listener gets the paid content; if not, the player is stopped
 * and covered by the pay notice, so the video stays behind the check.
 */
public class VideoPayUtil {
    private final Activity activity;
    private final VideoPlayer videoPlayer;
    private final PaidContentListener listener;
    private TextView payView;

    public VideoPayUtil(Activity activity, CatalogItem catalogItem, VideoPlayer videoPlayer, PaidContentListener listener) {
        this.activity = activity;
        this.videoPlayer = videoPlayer;
        this.listener = listener;
    }

    /** The video may be played: the pay notice is taken away. */
    public void showPaidView() {
        if (payView != null) {
            payView.setVisibility(View.GONE);
        }
    }

    public void judgeShowPayView(ArticleItem articleItem) {
        if (articleItem == null) return;
        if (isBought(articleItem.getGoodsID())) {
            showPaidView();
            listener.onPaidContent(new PaidMetas(null, articleItem.getVideo()));
        } else {
            showPayView();
        }
    }

    /**
     * Whether the user has bought the goods. The billing service is not part of the sources; its
     * stand-in answers "not bought" for every goods id.
     */
    private boolean isBought(String goodsId) {
        return false;
    }

    private void showPayView() {
        videoPlayer.stop();
        videoPlayer.setAutoPlay(false);
        if (payView == null) {
            payView = new TextView(activity);
            payView.setGravity(Gravity.CENTER);
            payView.setTextColor(Color.WHITE);
            payView.setBackgroundColor(Color.BLACK);
            payView.setText(R.string.h6_pay_video_tips);
            payView.setClickable(true);
            payView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtil.show(activity, R.string.h6_pay_unavailable);
                }
            });
            videoPlayer.addView(payView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        payView.setVisibility(View.VISIBLE);
        payView.bringToFront();
    }
}
