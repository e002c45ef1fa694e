/*
 * A row holder for the 24-hour hot news list. createViewHolder inflates item_hot_news_24_hour
 * without attaching it to the parent, and the constructor looks up the title, source, time,
 * comment count and logo views once per row. onBindViewHolder then copies one ArticleItem's fields
 * into those views and starts the logo load through GlideUtils with the default drawable from
 * AppFactoryGlobalConfig.
 */
package com.fenralia.app.newsmodule.activity

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenralia.app.assembly.util.GlideUtils
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.newsmodule.R
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig

class HotNews24HourViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val tvTitle: TextView = itemView.findViewById(R.id.tv_title)
    val tvSource: TextView = itemView.findViewById(R.id.tv_source)
    val tvPublishTime: TextView = itemView.findViewById(R.id.tv_publish_time)
    val tvCommentCount: TextView = itemView.findViewById(R.id.tv_comment_count)
    val imageLogo: ImageView = itemView.findViewById(R.id.image_logo)

    /**
     * Generic over T, but only ArticleItem data is written. Any other value, or null, leaves a
     * recycled row showing its previous content.
     */
    fun <T> onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, data: T?) {
        if (data is ArticleItem) {
            tvTitle.text = data.title
            // An empty source writes "" rather than skipping the view, so a recycled row does not
            // keep the last source. A non-empty source gets trailing spaces as a gap before the
            // publish time.
            if (TextUtils.isEmpty(data.referName)) {
                tvSource.text = ""
            } else {
                tvSource.text = "${data.referName}     "
            }
            tvPublishTime.text = data.publishdate_format
            tvCommentCount.text = "${data.commentCount_format}评"
            GlideUtils.loadUrl(data.logo, imageLogo, null, AppFactoryGlobalConfig.defaultImageLoadDrawable)
        }
    }

    companion object {
        fun createViewHolder(parent: ViewGroup): HotNews24HourViewHolder {
            val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_hot_news_24_hour, parent, false)
            return HotNews24HourViewHolder(itemView)
        }
    }
}
