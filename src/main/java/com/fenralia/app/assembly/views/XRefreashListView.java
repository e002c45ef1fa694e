/*
 * A ListView that declares a listener interface for refresh and load-more callbacks and holds two
 * enable switches.
 */
package com.fenralia.app.assembly.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * ListView whose pull-to-refresh and load-more can each be switched off.
 */
public class XRefreashListView extends ListView {

    /**
     * Two callbacks, one for a refresh and one for loading more rows.
     */
    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * Both switches start on; the setters only store the new value.
     */
    private boolean pullRefreshEnable = true;
    private boolean pullLoadEnable = true;

    public XRefreashListView(Context context) {
        super(context);
    }

    public XRefreashListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XRefreashListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
    }
}
