/*
 * Adapter for the short-video grid. It inflates small_video_grid_item into SmallVideoHolder cells,
 * and each bind passes the item, its position and the context to setBaseNewsItemData. The position
 * lets the holder pick column and row margins.
 */
package com.fenralia.app.newsmodule.adaptor.video.vod

import android.content.Context
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.activity.microlive.BaseRecyclerAdapterX

class SmallVideoListAdapter(context: Context?) : BaseRecyclerAdapterX<ArticleItem>(context) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v = inflate(R.layout.small_video_grid_item, parent)
        return SmallVideoHolder(v)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // Holders of any other type get only the base class binding.
        if (holder is SmallVideoHolder) {
            holder.setBaseNewsItemData(getItem(position), position, context)
        }
    }
}
