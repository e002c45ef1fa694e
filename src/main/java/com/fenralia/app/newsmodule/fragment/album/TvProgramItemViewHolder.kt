/*
 * Caches the logo image and name text of an item_live_program_select row for the adapter to fill
 * on each bind. createViewHolder inflates the layout against the parent for its layout params but
 * leaves attaching to the RecyclerView.
 */
package com.fenralia.app.newsmodule.fragment.album

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenralia.app.newsmodule.R

class TvProgramItemViewHolder(itemView : View) : RecyclerView.ViewHolder(itemView) {

    val logo : ImageView = itemView.findViewById(R.id.image_logo)
    val name : TextView = itemView.findViewById(R.id.tv_name)

    companion object{
        fun createViewHolder(parent: ViewGroup) :TvProgramItemViewHolder {
            val view = LayoutInflater.from(parent!!.context)
                .inflate(R.layout.item_live_program_select, parent, false)
            return TvProgramItemViewHolder(view)
        }
    }
}
