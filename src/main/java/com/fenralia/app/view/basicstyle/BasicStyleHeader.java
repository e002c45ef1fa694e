/*
 * Pull-down refresh header built in code rather than from a layout. It is a centred horizontal
 * LinearLayout holding a small ProgressBar and a TextView, with dimen10 as vertical padding and as
 * the gap between the two. onStateChanged shows the spinner only while refreshing and picks one of
 * three hint texts from the state.
 */
package com.fenralia.app.view.basicstyle;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenralia.app.reslib.R;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

/** The pull-down header of XSmartRefreshLayout: a spinner while refreshing and a hint line. */
public class BasicStyleHeader extends LinearLayout implements RefreshHeader {
    private final ProgressBar progress;
    private final TextView hint;

    public BasicStyleHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int padding = getResources().getDimensionPixelSize(R.dimen.dimen10);
        setPadding(0, padding, 0, padding);
        progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        addView(progress);
        hint = new TextView(context);
        hint.setPadding(padding, 0, 0, 0);
        addView(hint);
        // Sets the idle look at once, so the header shows the normal hint with the spinner hidden
        // before the refresh layout reports any state.
        onStateChanged(null, RefreshState.None, RefreshState.None);
    }

    public void setTextColor(int color) {
        hint.setTextColor(color);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState) {
        progress.setVisibility(newState == RefreshState.Refreshing ? VISIBLE : GONE);
        // Refreshing and ReleaseToRefresh have their own texts; every other state, None included,
        // shows the normal hint.
        hint.setText(newState == RefreshState.Refreshing ? R.string.header_hint_refreshing
                : newState == RefreshState.ReleaseToRefresh ? R.string.header_hint_release : R.string.header_hint_normal);
    }
}
