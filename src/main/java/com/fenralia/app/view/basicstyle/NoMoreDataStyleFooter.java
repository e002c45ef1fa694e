/*
 * A load-more footer that inflates the nestpull_footer layout into itself and binds its progress
 * bar and hint text. When the no-more-data state is set, it resizes the hint and then lets the
 * base footer handle the state.
 */
package com.fenralia.app.view.basicstyle;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenralia.app.reslib.R;
import com.scwang.smartrefresh.layout.api.RefreshFooter;

public class NoMoreDataStyleFooter extends BasicStyleFooter implements RefreshFooter {
    public NoMoreDataStyleFooter(Context context) {
        super(context);
        init(context);
    }

    /**
     * Runs from the constructor right after super, and sets mContext and mHintView, which
     * setNoMoreData later reads.
     */
    @Override
    protected void init(Context mContext) {
        this.mContext = mContext;
        inflate(this.mContext, R.layout.nestpull_footer, this);
        mProgressBar = findViewById(R.id.footer_progressbar);
        mHintView = (TextView) findViewById(R.id.footer_hint_textview);
    }


    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        // Sets the hint height to the dimen10 resource on every call, whether the flag is true or
        // false; the cast needs the hint's parent in nestpull_footer to be a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mHintView.getLayoutParams();
        layoutParams.height = mContext.getResources().getDimensionPixelSize(R.dimen.dimen10);
        mHintView.setLayoutParams(layoutParams);
        return super.setNoMoreData(noMoreData);
    }
}
