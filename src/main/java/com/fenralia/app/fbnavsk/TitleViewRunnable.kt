package com.fenralia.app.fbnavsk

import android.view.View

/**
 * Posted by OldStyleIndicatorAdapter for an image title (style 3): the title's image is loaded
 * after the title row was laid out, so the title and its row are measured again with it.
 */
internal class TitleViewRunnable(
    private val adapter: OldStyleIndicatorAdapter,
    private val titleView: ScaleTransitionPagerTitleView,
    private val index: Int
) : Runnable {
    override fun run() {
        if (index >= adapter.count) return
        titleView.requestLayout()
        (titleView.parent as? View)?.requestLayout()
    }
}
