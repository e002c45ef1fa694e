// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), which no registry serves here.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;

/** The view shown below the content while it is pulled up or loading more. */
public interface RefreshFooter {
    /** The view to lay out; a footer that is a View itself needs not override this. */
    default View getView() {
        return (View) this;
    }

    default void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState) {
    }

    /** Shows or hides the "no more data" look; returns whether the footer handles it. */
    default boolean setNoMoreData(boolean noMoreData) {
        return false;
    }
}
