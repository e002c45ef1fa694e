/*
 * Lists feedback items in a RecyclerView, showing each item's name and passing taps to a single
 * listener set through setFeedbackClick.
 */
package com.fenralia.app.appfactory.activity.setting

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.fenralia.app.appfactory.R

class FeedbackAdapter(private var context: Context, private var data: List<FeedBackItem>) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_feedback, parent, false)

        return VH(view)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // Each bind attaches a new click listener that captures the item at this position,
        // replacing the one from the row's earlier use.
        val item = data[position]
        if (holder is VH) {
            holder.tv.text = item.name
            holder.itemView.setOnClickListener {
                // The listener is read at tap time, so one set after binding still applies; with
                // none set, the tap does nothing.
                feedbackClick?.onClick(item)
            }
        }
    }

    fun setFeedbackClick(click: FeedbackClick) {
        this.feedbackClick = click
    }

    private var feedbackClick: FeedbackClick? = null

    interface FeedbackClick {
        fun onClick(data: FeedBackItem)
    }

    class VH(view: View) : RecyclerView.ViewHolder(view) {

        /**
         * Looked up once per holder, so binding does not search the view tree again.
         */
        val tv: TextView = view.findViewById(R.id.tv)
    }
}
