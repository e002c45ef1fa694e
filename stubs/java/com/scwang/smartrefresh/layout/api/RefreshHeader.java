// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), which no registry serves here.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;

/** The view shown above the content while it is pulled down or refreshing. */
public interface RefreshHeader {
    /** The view to lay out; a header that is a View itself needs not override this. */
    default View getView() {
        return (View) this;
    }

    default void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState) {
    }
}
