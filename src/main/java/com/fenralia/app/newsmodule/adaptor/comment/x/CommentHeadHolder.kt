/*
 * Shows the micro-live comment header: setData puts the total between two string resources, so a
 * total of 42 shows as prefix + "42" + suffix.
 */
package com.fenralia.app.newsmodule.adaptor.comment.x

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.fenralia.app.newsmodule.R

class CommentHeadHolder constructor(itemView :View) :RecyclerView.ViewHolder(itemView){
    private val totalHot: TextView = itemView.findViewById(R.id.totalHot)
    fun setData(total:Int){
        val string1 = itemView.resources.getString(R.string.micro_gong);
        val string2 = itemView.resources.getString(R.string.micro_tiao);
        totalHot.text = string1+total+string2;
    }
}
