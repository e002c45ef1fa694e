/*
 * Holds the views of one row (start time, name, status text and a ReadPlayView), looked up once
 * when the holder is built. createViewHolder inflates item_live_program_conent_select against the
 * parent without attaching it, because the RecyclerView adds the row itself.
 */
package com.fenralia.app.newsmodule.fragment.album

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.utils.read.ReadPlayView

class TVProgramContentItemViewHolder(itemView : View) : RecyclerView.ViewHolder(itemView) {

    val tvStartTime : TextView = itemView.findViewById(R.id.tv_startTime)
    val tvName : TextView = itemView.findViewById(R.id.tv_name)
    val tvProgramStatus : TextView = itemView.findViewById(R.id.tv_program_status)

    var mReadPlayView : ReadPlayView = itemView.findViewById(R.id.mReadPlayView)

    companion object{
        fun createViewHolder(parent: ViewGroup) :TVProgramContentItemViewHolder {
            val view = LayoutInflater.from(parent!!.context)
                .inflate(R.layout.item_live_program_conent_select, parent, false)
            return TVProgramContentItemViewHolder(view)
        }
    }
}
