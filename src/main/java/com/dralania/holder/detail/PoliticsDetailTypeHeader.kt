package com.dralania.holder.detail

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenralia.app.newsmodule.R

/** The header row above the handling steps or the replies of a politics item. */
class PoliticsDetailTypeHeader(itemView: View, title: String) : RecyclerView.ViewHolder(itemView) {
    var text_title: TextView = itemView.findViewById(R.id.text_title)

    init {
        text_title.text = title
    }
}
