/*
 * Fills a picture grid inside a row view that is passed in; this is a plain helper class, not a
 * RecyclerView holder. updateData hides the grid when albumUrls is empty. It then installs a fresh
 * three-column layout manager and a new adapter over that list, each cell an ImageView loaded from
 * the entry's logo with the app's default placeholder.
 */
package com.dralania.holder.list

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dralania.model.IPoliticsMedia
import com.dralania.model.RichMedia
import com.fenralia.app.assembly.util.GlideUtils
import com.fenralia.app.assembly.widget.EmbedRecyclerView
import com.fenralia.app.newsmodule.R
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig

/**
 * The pictures of a politics item in a three-column grid (picGrid) of the row it is given.
 */
class PoliticsMediaTypeHolder(var itemView: View) {
    var picGrid: EmbedRecyclerView = itemView.findViewById(R.id.picGrid)

    fun updateData(data: IPoliticsMedia) {
        val media = data.albumUrls
        // An empty list hides the grid but doesn't remove it; the adapter is still set and then
        // reports 0 cells.
        picGrid.visibility = if (media.isEmpty()) View.GONE else View.VISIBLE
        picGrid.layoutManager = GridLayoutManager(itemView.context, 3)
        // A new adapter on every call captures this item's list, so a reused row never shows the
        // previous item's pictures.
        picGrid.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                val image = ImageView(parent.context)
                image.scaleType = ImageView.ScaleType.CENTER_CROP
                // Each cell takes the full cell width and a fixed height from politics_pic_height;
                // CENTER_CROP fills that box and cuts off what doesn't fit.
                image.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    parent.resources.getDimensionPixelSize(R.dimen.politics_pic_height)
                )
                return object : RecyclerView.ViewHolder(image) {}
            }

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                // Only logo is loaded, for pictures and videos alike.
                val item: RichMedia = media[position]
                GlideUtils.loadUrl(
                    item.logo, holder.itemView as ImageView, null,
                    AppFactoryGlobalConfig.getDefaultImageLoadDrawable()
                )
            }

            override fun getItemCount() = media.size
        }
    }
}
