/*
 * Caches a tip view and the time text of an item_vod_program_time_select row for reuse across
 * binds. createViewHolder inflates against the parent without attaching, since the RecyclerView
 * adds the row itself.
 */
package com.fenralia.app.newsmodule.fragment.album

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenralia.app.newsmodule.R

class TvVodTimeItemViewHolder(itemView : View) : RecyclerView.ViewHolder(itemView) {

    val logo : View = itemView.findViewById(R.id.view_tip)
    val time : TextView = itemView.findViewById(R.id.tv_time)

    companion object{
        fun createViewHolder(parent: ViewGroup) :TvVodTimeItemViewHolder {
            val view = LayoutInflater.from(parent!!.context)
                .inflate(R.layout.item_vod_program_time_select, parent, false)
            return TvVodTimeItemViewHolder(view)
        }
    }
}
