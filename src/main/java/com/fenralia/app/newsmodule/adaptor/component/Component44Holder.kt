/*
 * Shows a component's articles as a vertical list inside this holder's RecyclerView. On each bind,
 * the component's element JSON string is parsed into ArticleItem objects and handed to a newly
 * built MicroliveComponentAdapter. Tapping a row updates that article's big-image flag from the
 * server config, then opens it through NewsItemClickUtils.
 */
package com.fenralia.app.newsmodule.adaptor.component

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.fastjson.JSON
import com.fenralia.app.model.component.ComponentItem
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.model.news.CatalogItem
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.adaptor.MicroliveComponentAdapter
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig

class Component44Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {


    /**
     * Looked up once per holder; each bind replaces its layout manager and adapter.
     */
    var recyclerView: RecyclerView = itemView.findViewById(R.id.recyclerview)

    fun bindViewHolder(componentItem: ComponentItem) {
        try {
            val ob = componentItem.orginDataObject
            ob.optJSONArray("element")
            val element = componentItem.element
            // A parse failure jumps to the catch below, which clears the list for this item.
            val articleItemList = JSON.parseArray(element, ArticleItem::class.java)
            val mContext = itemView.context
            // Building a new layout manager and adapter on every bind means a recycled holder
            // never keeps the previous component's list.
            recyclerView.layoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
            val mLiveProGramComponentAdapter = MicroliveComponentAdapter(R.layout.item_microlive_component)
            mLiveProGramComponentAdapter.bindToRecyclerView(recyclerView)

            mLiveProGramComponentAdapter.setNewData(articleItemList)
            mLiveProGramComponentAdapter.setOnItemClickListener { adapter, view, position ->
                val data = (adapter.getItem(position) as ArticleItem?)!!
                // The config is read when the row is tapped, not when it is bound. A
                // content_list_images value of "4" sets isBigImageStyle before the article is
                // opened.
                val appServerConfigInfo = AppFactoryGlobalConfig.getAppServerConfigInfo(itemView.context)
                data.isBigImageStyle = "4" == appServerConfigInfo.content_list_images
                // The article is opened with its own type and an empty CatalogItem.
                NewsItemClickUtils.OpenItemNewsHandle(
                        itemView.context,
                        data.type, data, CatalogItem())
            }

        } catch (e: Exception) {
            // Detaching the adapter leaves the list empty rather than showing rows from an earlier
            // bind.
            recyclerView.adapter = null
            e.printStackTrace()
        }
    }

}
