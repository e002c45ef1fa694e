package com.fenralia.app.newsmodule.pay;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.utils.ToastUtil;

import java.util.List;

/**
 * The purchase check of a page whose content may be sold (audio page). A free article (no goods
 * id) shows the content views (Others.paidView) and hands its content to the listener. For an
 * article with a goods id the billing service is asked whether the user has bought it; if not,
 * the content views are hidden and the pay views (price, VIP offer) shown instead, so the content
 * stays behind the check.
 */
public class NormalPayUtil {

    /** The views of the page that the check shows or hides, and the wording of its offer. */
    public interface Others {
        TextView getVipPayView();

        String operation();

        List<View> payView();

        List<View> paidView();

        TextView openView();
    }

    private final Activity activity;
    private final Others others;
    private final PaidContentListener listener;
    private final boolean isAudio;

    public NormalPayUtil(Activity activity, CatalogItem catalogItem, Others others, PaidContentListener listener, boolean isAudio) {
        this.activity = activity;
        this.others = others;
        this.listener = listener;
        this.isAudio = isAudio;
    }

    public void judgeShowPayView(ArticleItem articleItem) {
        if (articleItem == null) {
            return;
        }
        if (TextUtils.isEmpty(articleItem.getGoodsID()) || isBought(articleItem.getGoodsID())) {
            show(others.payView(), View.GONE);
            others.getVipPayView().setVisibility(View.GONE);
            show(others.paidView(), View.VISIBLE);
            listener.onPaidContent(new PaidMetas(isAudio ? articleItem.getAudio() : null, isAudio ? null : articleItem.getVideo()));
        } else {
            show(others.paidView(), View.GONE);
            show(others.payView(), View.VISIBLE);
            others.openView().setText(others.operation() + (TextUtils.isEmpty(articleItem.getPrice()) ? "" : " ¥" + articleItem.getPrice()));
            others.openView().setOnClickListener(v -> ToastUtil.show(activity, R.string.h7_pay_unavailable));
            others.getVipPayView().setVisibility(View.VISIBLE);
            others.getVipPayView().setOnClickListener(v -> ToastUtil.show(activity, R.string.h7_pay_unavailable));
        }
    }

    /**
     * Whether the user has bought the goods. The billing service is not part of the sources; its
     * stand-in answers "not bought" for every goods id.
     */
    private boolean isBought(String goodsId) {
        return false;
    }

    private static void show(List<View> views, int visibility) {
        if (views == null) {
            return;
        }
        for (View view : views) {
            if (view != null) {
                view.setVisibility(visibility);
            }
        }
    }
}
