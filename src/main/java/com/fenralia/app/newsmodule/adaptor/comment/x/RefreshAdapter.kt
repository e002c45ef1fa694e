package com.fenralia.app.newsmodule.adaptor.comment.x

/** The comment list's adapter as its rows see it. */
interface RefreshAdapter {
    fun onRefreshData()
    fun isReplyListHeader(value: Boolean)
}
