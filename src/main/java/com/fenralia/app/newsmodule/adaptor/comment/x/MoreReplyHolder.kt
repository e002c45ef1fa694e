/*
 * Fills the row that follows a comment's first replies with the reply count and hides it in
 * micro-live.
 */
package com.fenralia.app.newsmodule.adaptor.comment.x

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenralia.app.newsmodule.R

/** Shows how many replies a comment has ("共N条回复"). */
class MoreReplyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val moreReply: TextView = itemView.findViewById(R.id.moreReply)

    fun setData(item: MoreReplyItem, title: String?, url: String?, isSpider: Boolean, microLive: Boolean, type: Int) {
        // The count fills the comment_reply_count format string.
        moreReply.text = itemView.resources.getString(R.string.comment_reply_count, item.count)
        // Set on each bind, so a reused row hidden before shows again.
        moreReply.visibility = if (microLive) View.GONE else View.VISIBLE
    }
}
