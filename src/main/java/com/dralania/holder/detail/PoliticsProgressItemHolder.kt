package com.dralania.holder.detail

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dralania.model.IPoliticsProgress
import com.dralania.model.detail.InteractionprocessList
import com.fenralia.app.newsmodule.R

/**
 * One handling step on the time line: who handled it, what was done and when. The line above the
 * dot is hidden on the first step of a run and the line below it on the last.
 */
class PoliticsProgressItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var line_top: View = itemView.findViewById(R.id.line_top)
    var line_bottom: View = itemView.findViewById(R.id.line_bottom)
    var text_name: TextView = itemView.findViewById(R.id.text_name)
    var text_content: TextView = itemView.findViewById(R.id.text_content)
    var text_time: TextView = itemView.findViewById(R.id.text_time)

    fun updateData(data: IPoliticsProgress, first: Boolean, last: Boolean) {
        line_top.visibility = if (first) View.INVISIBLE else View.VISIBLE
        line_bottom.visibility = if (last) View.INVISIBLE else View.VISIBLE
        val step = data as InteractionprocessList
        text_name.text = step.nickName
        text_content.text = step.content
        text_time.text = step.createTime_format
    }
}
