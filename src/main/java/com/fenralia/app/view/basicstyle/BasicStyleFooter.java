/*
 * Footer for SmartRefresh's load-more state: a progress view and a hint text, both taken from the
 * nestpull_footer layout that init inflates into this RelativeLayout. onStateChanged sets both
 * views from the new state. setNoMoreData stores a flag that overrides the state, so the hint
 * shows the no-more text with the spinner hidden.
 */
package com.fenralia.app.view.basicstyle;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenralia.app.reslib.R;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

/** A footer with a spinner and a hint line; subclasses inflate their layout in init. */
public class BasicStyleFooter extends RelativeLayout implements RefreshFooter {
    protected Context mContext;
    protected View mProgressBar;
    protected TextView mHintView;
    protected boolean mNoMoreData;

    public BasicStyleFooter(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * Must run before the views are used; the constructor does not call it, so until then
     * mProgressBar and mHintView are null.
     */
    protected void init(Context mContext) {
        this.mContext = mContext;
        inflate(mContext, R.layout.nestpull_footer, this);
        mProgressBar = findViewById(R.id.footer_progressbar);
        mHintView = findViewById(R.id.footer_hint_textview);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState) {
        // Guards calls that arrive before init, so state changes are ignored until the layout
        // exists.
        if (mHintView == null) {
            return;
        }
        mProgressBar.setVisibility(newState == RefreshState.Loading && !mNoMoreData ? VISIBLE : GONE);
        mHintView.setText(mNoMoreData ? R.string.footer_hint_nomore
                : newState == RefreshState.Loading ? R.string.footer_hint_loading
                : newState == RefreshState.ReleaseToLoad ? R.string.footer_hint_release : R.string.footer_hint_normal);
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        mNoMoreData = noMoreData;
        // Repaints at once with a neutral state, so the hint switches to or from the no-more text
        // without waiting for the next state change; the layout argument is null here and
        // onStateChanged does not read it.
        onStateChanged(null, RefreshState.None, RefreshState.None);
        return true;
    }
}
