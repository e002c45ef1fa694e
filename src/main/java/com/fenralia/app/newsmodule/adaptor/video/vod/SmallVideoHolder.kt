/*
 * Binds one cell of a two-column short-video grid. All binding runs inside relative.post. It sets
 * margins from the cell's position, requests the logo as a bitmap to choose a scale type from its
 * aspect ratio, and separately loads the logo into the ImageView with the default placeholder. It
 * also sets the title and a time text cut from prop4. Because Glide callbacks can arrive after the
 * holder has been rebound, boundItem records the latest article so that a bitmap for an earlier
 * article is ignored.
 */
package com.fenralia.app.newsmodule.adaptor.video.vod

import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.fenralia.app.assembly.views.GlideRoundTransform
import com.fenralia.app.assembly.util.GlideUtils
import com.fenralia.app.assembly.util.Utility
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.newsmodule.R
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig

class SmallVideoHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var trans: GlideRoundTransform
    var logo: ImageView
    var title: TextView
    var time: TextView

    var relative: RelativeLayout

    /**
     * The article most recently bound inside the posted block; it is compared by identity in the
     * bitmap callback.
     */
    private var boundItem: ArticleItem? = null

    init {
        trans = GlideRoundTransform(itemView.context, itemView.resources.getDimension(R.dimen.dimen2))
        logo = itemView.findViewById(R.id.logo)
        title = itemView.findViewById(R.id.title)
        time = itemView.findViewById(R.id.time)
        relative = itemView.findViewById(R.id.relative)
    }

    fun setBaseNewsItemData(articleItem: ArticleItem, position: Int, context: Context) {
        // Posting defers all work until the view's message queue runs it, so the layout params are
        // read and the text is set after the current pass.
        relative.post {
            val params = relative.layoutParams as ConstraintLayout.LayoutParams
            // Positions 0 and 1 form the top row with a 12dp top margin; later rows use 5dp. Even
            // positions are the left column (5dp left, 2.5dp right) and odd positions mirror that.
            // For example, position 4 gets left 5, top 5, right 2.5.
            when (position) {
                0 -> params.setMargins(Utility.dpToPx(context, 5f), Utility.dpToPx(context, 12f), Utility.dpToPx(context, 2.5f), 0)

                1 -> params.setMargins(Utility.dpToPx(context, 2.5f), Utility.dpToPx(context, 12f), Utility.dpToPx(context, 5f), 0)

                else -> if (position % 2 == 0) {
                    params.setMargins(Utility.dpToPx(context, 5f), Utility.dpToPx(context, 5f), Utility.dpToPx(context, 2.5f), 0)
                } else {
                    params.setMargins(Utility.dpToPx(context, 2.5f), Utility.dpToPx(context, 5f), Utility.dpToPx(context, 5f), 0)
                }
            }
            relative.layoutParams = params
            boundItem = articleItem
            // This bitmap request only decides the scale type; the image itself is shown by the
            // loadUrl call below.
            Glide.with(itemView.context).asBitmap().load(articleItem.logo).into(object : SimpleTarget<Bitmap?>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap?>?) {
                    // A result for an article other than the one now bound is dropped, so a slow
                    // load cannot change a reused cell.
                    if (boundItem !== articleItem) return
                    // Tests whether the image is wider than 9:14. A 900x1200 image gives 12600 >
                    // 10800, so FIT_CENTER; a 900x1600 image gives 12600 > 14400, which is false,
                    // so FIT_XY.
                    if (resource.width * 14 > resource.height * 9) {
                        logo.scaleType = ImageView.ScaleType.FIT_CENTER
                    } else {
                        logo.scaleType = ImageView.ScaleType.FIT_XY
                    }
                }
            })
            GlideUtils.loadUrl(articleItem.logo, logo, null, AppFactoryGlobalConfig.getDefaultImageLoadDrawable())
            title.text = articleItem.title
            // Drops the first three characters, so "abc0:45" becomes "0:45". Three or fewer
            // characters clear the time.
            if (!TextUtils.isEmpty(articleItem.prop4) && articleItem.prop4.length > 3) {
                time.text = articleItem.prop4.substring(3)
            } else {
                time.text = ""
            }
        }
    }
}
