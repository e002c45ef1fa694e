package com.fenralia.app.newsmodule.addnewslike

import com.fenralia.app.model.SupportReciver

/** Gets the like status read from the server by LikeRefreshUtils (null when none was read). */
interface StatusListener {
    fun resultStatus(status: SupportReciver?)
}
