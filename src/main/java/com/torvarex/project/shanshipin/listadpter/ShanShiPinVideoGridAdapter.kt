/*
 * RecyclerView adapter over ArticleItem that inflates the shanshipin_videolibpro_griditem layout
 * into a ShanShiPinProLibHolder. It runs the base class's bind logic first, then passes each item
 * and its position to the holder, which uses the position's parity to set the logo margins.
 */
package com.torvarex.project.shanshipin.listadpter

import android.content.Context
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.activity.microlive.BaseRecyclerAdapterX

class ShanShiPinVideoGridAdapter: BaseRecyclerAdapterX<ArticleItem> {
    constructor(context: Context?):super(context){
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = inflate(R.layout.shanshipin_videolibpro_griditem, parent)
        return ShanShiPinProLibHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // Only holders of this type are filled; any other holder is left as the base bind left it.
        if (holder is ShanShiPinProLibHolder) {
            val articleItem: ArticleItem = getItem(position)
            holder.setBaseNewsItemData(articleItem,position)
        }
    }
}
