/*
 * Hosts the comment-list fragment in an activity that slides in from the bottom, with a header
 * that shows the comment count and two close targets. The intent's `data` article and `type`
 * (default 1) are passed to the fragment, along with a flag to hide its comment icon. For one
 * tenant, a browse statistic is recorded when a valid article is opened. `setTotal` lets other
 * code update the header count after creation.
 */
package com.fenralia.app.newsmodule.adaptor.comment.x;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import com.jaeger.library.StatusBarUtil;
import com.fenralia.app.SdkRun;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.newsmodule.R;
import com.pdmi.module_uar.bean.param.PageInfoBean;
import com.pdmi.module_uar.http.UarStatisticsUtils;

public class HalfCommentActivity extends AppCompatActivity {
    private XCommentFragment fragment;
    private TextView total;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.base_activity_bottom_in,R.anim.base_activity_bottom_out);
        setContentView(R.layout.aappfactory_halfactivity_comment);
        StatusBarUtil.setColorNoTranslucent(this,0);
        fragment = new XCommentFragment();

        Bundle bundle = new Bundle();
        // `articleItem` may be null. It is still passed to the fragment; only the statistic and
        // the header count check for null.
        ArticleItem articleItem = getIntent().getParcelableExtra("data");

        // Only an article with a positive id is reported.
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
        // Commits synchronously, so the fragment is attached before the rest of `onCreate` runs.
        // State loss is allowed so the commit does not throw after state is saved.
        transaction.commitNowAllowingStateLoss();
        setTitle("全部评论");

        total = (TextView) findViewById(R.id.dialog_reply_total);
        // The count shows "0" when the article or its formatted count is missing. The label is the
        // count followed by a fixed suffix.
        String increase="0";
        if (articleItem != null && !TextUtils.isEmpty(articleItem.getCommentCount_format())){
            increase=articleItem.getCommentCount_format();
        }
        total.setText(increase + "条评论");
        // Tapping the area above the panel or the close button finishes the activity.
        findViewById(R.id.top_view).setOnClickListener(v -> finish());
        findViewById(R.id.dialog_reply_close).setOnClickListener(v -> finish());
    }

    /**
     * Replaces the header text with the given count and the same suffix. Callable only after
     * `onCreate` has bound `total`.
     */
    public void setTotal(String input) {
        total.setText(input + "条评论");
    }

    /**
     * Runs only when the `tenantid` string resource equals "sydst". The browse record is built
     * from the article fields and handed to `SdkRun.addTask`.
     */
    protected final void initShunYiOpen(ArticleItem articleItem) {
        if ("sydst".equals(getResources().getString(R.string.tenantid))) {
            PageInfoBean pageInfoBean = new PageInfoBean();
            String navigateId = getIntent().getStringExtra("navigate_id");
            // Without a `navigate_id` extra, the channel id falls back to the article's catalog
            // id.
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
}
