// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), which no registry serves here.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

/** The scrolling child that a refresh layout moves. */
public interface RefreshContent {
    View getView();
}
