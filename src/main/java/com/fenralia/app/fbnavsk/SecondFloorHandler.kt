package com.fenralia.app.fbnavsk

import android.view.View
import com.fenralia.app.model.utils.ViewUtils
import com.fenralia.app.nav2.fragment.HqyNavFragment
import com.fenralia.app.view.XSmartRefreshLayout

/**
 * The look of a chosen list page's pull-down area: the refresh header takes the navigation's
 * colours and the list starts below the toolbar. The page's top header row (headerView, the
 * spacer of special effect 1, whose colours setRefreshLayoutColor leaves alone) keeps its own.
 */
fun initFStyle(fragment: HqyNavFragment, refreshLayout: XSmartRefreshLayout?, headerView: View?) {
    fragment.setRefreshLayoutColor(refreshLayout, fragment.navigate)
    fragment.navPaddingTopMatch()
}

/** Starts the page's content below its toolbar (status bar + toolbar height) once measured. */
fun HqyNavFragment.navPaddingTopMatch() {
    val content = realyContentView ?: return
    if (!showToolBar) return
    val toolbarHeight = getToolbarLayoutHeight()
    if (toolbarHeight == 0) return
    val top = ViewUtils.getStatusBarHeight(content.context.resources) + toolbarHeight
    if (content.paddingTop != top) {
        content.setPaddingRelative(content.paddingStart, top, content.paddingEnd, content.paddingBottom)
    }
}
