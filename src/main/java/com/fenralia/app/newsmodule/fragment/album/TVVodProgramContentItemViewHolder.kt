/*
 * Caches an image and a name view from an item_vod_program_conent_select row, so the adapter can
 * fill them on every bind without repeated lookups. createViewHolder inflates with attachToRoot
 * false because the RecyclerView attaches the row itself.
 */
package com.fenralia.app.newsmodule.fragment.album

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenralia.app.newsmodule.R

class TVVodProgramContentItemViewHolder(itemView : View) : RecyclerView.ViewHolder(itemView) {

    val tvStartTime : ImageView = itemView.findViewById(R.id.image_logo)
    val tvName : TextView = itemView.findViewById(R.id.tv_name)

    companion object{
        fun createViewHolder(parent: ViewGroup) :TVVodProgramContentItemViewHolder {
            val view = LayoutInflater.from(parent!!.context)
                .inflate(R.layout.item_vod_program_conent_select, parent, false)
            return TVVodProgramContentItemViewHolder(view)
        }
    }
}
