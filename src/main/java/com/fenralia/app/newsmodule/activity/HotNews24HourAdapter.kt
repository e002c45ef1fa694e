/*
 * A RecyclerView adapter over ArticleItem rows that creates a HotNews24HourViewHolder for each row
 * and hands it the item at each position. Item storage and getItem come from BaseRecyclerAdapterX.
 */
package com.fenralia.app.newsmodule.activity

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.newsmodule.activity.microlive.BaseRecyclerAdapterX

class HotNews24HourAdapter(context: Context) : BaseRecyclerAdapterX<ArticleItem>(context) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return HotNews24HourViewHolder.createViewHolder(parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // super runs first for the base class. Only HotNews24HourViewHolder instances get the item
        // bound.
        if (holder is HotNews24HourViewHolder) {
            holder.onBindViewHolder(holder, position, getItem(position))
        }
    }
}
