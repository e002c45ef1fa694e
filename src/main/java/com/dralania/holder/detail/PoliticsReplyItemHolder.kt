package com.dralania.holder.detail

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dralania.model.IPoliticsReplyContent
import com.dralania.model.detail.InteractionReplyContentDtoList
import com.fenralia.app.newsmodule.R
import com.fenralia.app.reslib.interfaces.ICatalogNav

/**
 * One reply to a politics item. A reply written by the item's publisher (a follow-up question)
 * is labelled as such; any other reply names the replying department as the catalog's
 * politics object. With showAll off the text is cut to three lines.
 */
class PoliticsReplyItemHolder(itemView: View, var showAll: Boolean, var navigate: ICatalogNav) :
    RecyclerView.ViewHolder(itemView) {
    var currentPoliticsPublishUserId: String? = ""
    var text_name: TextView = itemView.findViewById(R.id.text_name)
    var text_content: TextView = itemView.findViewById(R.id.text_content)
    var text_time: TextView = itemView.findViewById(R.id.text_time)

    fun updateData(data: IPoliticsReplyContent) {
        val reply = data as InteractionReplyContentDtoList
        text_name.text = if (!reply.userId.isNullOrEmpty() && reply.userId == currentPoliticsPublishUserId) {
            "提问人追问"
        } else {
            itemView.resources.getString(
                R.string.politics_object, navigate.politics_identification ?: "", reply.nickName ?: ""
            )
        }
        text_content.text = reply.content
        text_content.maxLines = if (showAll) Int.MAX_VALUE else 3
        text_time.text = reply.createTime_format
    }
}
