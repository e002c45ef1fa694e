/*
 * Full-screen variant of the comment page. It builds the same fragment arguments from the intent's
 * `data` and `type` (default 1), with the comment icon hidden, inside a `BaseBackActivity` whose
 * layout comes from `getLayoutResID`. For one tenant, it records the same browse statistic as the
 * half-screen activity, but it has no count header.
 */
package com.fenralia.app.newsmodule.adaptor.comment.x;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentTransaction;

import com.fenralia.app.SdkRun;
import com.fenralia.app.model.activity.BaseBackActivity;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.newsmodule.R;
import com.pdmi.module_uar.bean.param.PageInfoBean;
import com.pdmi.module_uar.http.UarStatisticsUtils;

public class XCommentActivity extends BaseBackActivity {
    private XCommentFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragment = new XCommentFragment();

        Bundle bundle = new Bundle();
        ArticleItem articleItem = getIntent().getParcelableExtra("data");

        // Only a non-null article with a positive id triggers the statistic; a null article is
        // still passed to the fragment.
        if (articleItem!=null&&articleItem.getId()>0){
            initShunYiOpen(articleItem);
        }

        bundle.putParcelable("data", articleItem);
        bundle.putBoolean("HIDE_COMMENT_ICO", true);
        bundle.putInt("type", getIntent().getIntExtra("type",1));
        fragment.setArguments(bundle);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.commentContent,fragment);
        transaction.show(fragment);
        // Attaches the fragment synchronously. State loss is allowed so a late commit does not
        // throw.
        transaction.commitNowAllowingStateLoss();
        setTitle("全部评论");
    }

    /**
     * Active only for the "sydst" tenant resource value. The channel id comes from the
     * `navigate_id` extra or else the catalog id, and the report is queued through
     * `SdkRun.addTask`.
     */
    protected final void initShunYiOpen(ArticleItem articleItem) {
        if ("sydst".equals(getResources().getString(R.string.tenantid))) {
            PageInfoBean pageInfoBean = new PageInfoBean();
            String navigateId = getIntent().getStringExtra("navigate_id");
            if (TextUtils.isEmpty(navigateId)){
                navigateId=articleItem.getCatalogId()+"";
            }
            pageInfoBean.setChannelId(TextUtils.isEmpty(navigateId) ? "0" : navigateId);
            pageInfoBean.setContentId("" + articleItem.getId());
            pageInfoBean.setContentType(articleItem.getType());
            pageInfoBean.setPubTime(articleItem.getPublishDate_format());
            pageInfoBean.setTitle(articleItem.getTitle());
            pageInfoBean.setUrl(articleItem.getUrl());

            SdkRun.addTask(() -> {
                UarStatisticsUtils.statisticsBrowseComment(pageInfoBean);
            });
        }
    }

    /**
     * Supplies the layout that the base activity inflates. That layout must contain
     * `commentContent` for the fragment transaction.
     */
    @Override
    public int getLayoutResID() {
        return R.layout.aappfactory_activity_comment;
    }
}
