/*
 * Shows a component as a scrolling ticker of article titles in a MarqueeView, with tvTime showing
 * the start time of the current article's movie. Binding walks the component's "element" JSON
 * array and fills two lists in step, one of ArticleItem and one of titles. The titles are what the
 * marquee shows. Click and child-show callbacks take the current marquee child's tag as an Int
 * index into the article list. Clicks open that article's original JSON through
 * ComponentClickUtils.
 */
package com.fenralia.app.newsmodule.adaptor.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.fenralia.app.model.component.ComponentItem
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.utils.ComponentClickUtils
import com.fenralia.app.newsmodule.view.MarqueeView

import org.json.JSONObject

class Component45Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private var tvTime: TextView = itemView.findViewById(R.id.tv_time)
    private var autoPollRecyclerView: MarqueeView<String> = itemView.findViewById(R.id.autoPollRecyclerView)

    fun bindViewHolder(componentItem: ComponentItem) {
        // The two lists grow together, one entry each per parsed object, so title index i and
        // article index i always refer to the same item.
        val bannerData: MutableList<ArticleItem> = ArrayList()
        val data: MutableList<String> = ArrayList()
        try {
            val ob = componentItem.orginDataObject
            val array_data = ob.optJSONArray("element")
            if (array_data != null) {
                for (i in 0 until array_data.length()) {
                    val value = array_data.optJSONObject(i)
                    // Entries that are not JSON objects are skipped in both lists. For example,
                    // [obj, 5, obj] gives two titles and two articles.
                    value?.also {
                       val article = ArticleItem.parse(it)
                        bannerData.add(article)
                        data.add(article.title)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // With no articles, tvTime is cleared so a recycled holder shows no old text.
        if (bannerData.size!=0){
            // The first article's start time is shown until the marquee reports a child.
            val move = bannerData[0].movie
            tvTime.text = move.startTime
        } else {
            tvTime.text = ""
        }

        itemView.setOnClickListener {
            val current = autoPollRecyclerView.getCurrentView()
            // Nothing opens before any article exists or before the marquee has a current child.
            if (bannerData.isEmpty() || current == null) return@setOnClickListener
            val ob: JSONObject = bannerData[current.getTag() as Int].orginDataObject
            ComponentClickUtils.OpenItemComponent(itemView.context, componentItem, ob)
        }
        // The article is found from the current view's tag, not from the position argument.
        autoPollRecyclerView.setOnItemClickListener { position, textView ->
            val ob: JSONObject = bannerData[autoPollRecyclerView.getCurrentView().getTag() as Int].orginDataObject
            ComponentClickUtils.OpenItemComponent(itemView.context, componentItem, ob)
        }
        // 开始轮播
       autoPollRecyclerView.startWithList(data)
        //查看频道时间
        autoPollRecyclerView.setOnChildShowListener(object :MarqueeView.OnChildShowListener{
            // Keeps tvTime in step with whichever title the marquee is currently showing.
            override fun showChild(position: Int) {
                val move = bannerData[autoPollRecyclerView.getCurrentView().getTag() as Int].movie
                tvTime.text = move.startTime
            }
        })
    }

    companion object {
        /**
         * Inflates component45 without attaching it, as RecyclerView requires for item views.
         */
        fun createViewHolder(parent: ViewGroup): Component45Holder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.component45, parent, false)
            return Component45Holder(view)
        }
    }
}
