package com.fenralia.app.newsmodule.activity.microlive

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.microlive.LivesType3

/**
 * A trailer or an ended video live whose stream carries a video (its look-back) plays that video
 * behind the placeholder poster, as a live stream does; true when it does. Without a video path
 * it returns false and the page shows the poster alone.
 */
fun MicroLiveDetailActivity.setLiveType3MainType2Video(livesType3: LivesType3): Boolean {
    if (TextUtils.isEmpty(livesType3.videopath)) {
        return false
    }
    val index = itemVideoAdapter.data.indexOf(livesType3)
    if (index < 0) {
        return false
    }
    isAutoPlay = false
    showPlayerView(false)
    placeholderView.findViewById<ImageView>(R.id.placeholder_poster_play).visibility = View.VISIBLE
    onItemClick(index, false, itemVideoAdapter)
    return true
}
