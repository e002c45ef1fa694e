// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), which no registry serves here.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

/** A footer row: a spinner while loading and a line of text that follows the pull. */
public class ClassicsFooter extends LinearLayout implements RefreshFooter {
    protected TextView mTitleText;
    protected ProgressBar mProgressView;
    protected boolean mNoMoreData;

    public ClassicsFooter(Context context) {
        this(context, null);
    }

    public ClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        mProgressView = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        mProgressView.setVisibility(GONE);
        addView(mProgressView);
        mTitleText = new TextView(context);
        mTitleText.setPadding(padding / 2, 0, 0, 0);
        addView(mTitleText);
        onStateChanged(null, RefreshState.None, RefreshState.None);
    }

    public ClassicsFooter setPrimaryColor(int color) {
        setBackgroundColor(color);
        return this;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState) {
        // The spinner follows Loading even while the no-more-data text shows; the library's footer
        // hides its spinner and keeps the no-more-data look instead.
        mProgressView.setVisibility(newState == RefreshState.Loading ? VISIBLE : GONE);
        if (mNoMoreData) {
            mTitleText.setText("没有更多数据了");
        } else if (newState == RefreshState.Loading) {
            mTitleText.setText("正在加载...");
        } else if (newState == RefreshState.ReleaseToLoad) {
            mTitleText.setText("释放立即加载");
        } else {
            mTitleText.setText("上拉加载更多");
        }
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        mNoMoreData = noMoreData;
        onStateChanged(null, RefreshState.None, RefreshState.None);
        return true;
    }
}
