/*
 * ViewPager adapter with one page per ArticleItem, each page showing a cover image over a blurred
 * copy of the same image. Page views are recycled: destroyItem detaches a page and adds it to
 * mViewPool, and instantiateItem reuses the first pooled view before inflating a new one, reaching
 * its ViewHolder through the view's tag. Both methods pass the item to TikTokUtils.optVideoInfo
 * with an empty callback, so any URL it returns is ignored here.
 */
package com.torvarex.project.shanshipin.listadpter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.viewpager.widget.PagerAdapter

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.torvarex.project.shanshipin.utils.tiktok.TikTokUtils
import com.torvarex.project.shanshipin.utils.tiktok.TikTokView
import com.torvarex.project.shanshipin.utils.tiktok.UrlCallBack
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.utils.BlurTransformation

import java.util.ArrayList

class TiktokAdapter(val context: Context, val mVideoBeans: List<ArticleItem>) : PagerAdapter() {
    /**
     * Detached page views waiting for reuse; it is filled only by destroyItem and drained by
     * instantiateItem.
     */
    private val mViewPool: MutableList<View>

    class ViewHolder(itemView: View) {
        // Position this page was last bound to, updated on every instantiateItem.
        var mPosition = 0
        var mTikTokView: TikTokView
        var mThumb: ImageView
        var img_bg: ImageView
        var mPlayerContainer: FrameLayout

        init {
            mTikTokView = itemView.findViewById(R.id.tiktok_View)
            mThumb = mTikTokView.findViewById(R.id.iv_thumb)
            img_bg = mTikTokView.findViewById(R.id.img_bg)
            mPlayerContainer = itemView.findViewById(R.id.container)
            // Keeping the holder in the tag lets a pooled view be rebound without looking up its
            // views again.
            itemView.tag = this
        }
    }

    override fun getCount(): Int {
        return mVideoBeans.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val context = container.context
        var itemView: View? = null
        // Takes the view at the front of the pool; an empty pool leaves itemView null, so a fresh
        // layout is inflated.
        if (mViewPool.size > 0) {
            itemView = mViewPool[0]
            mViewPool.removeAt(0)
        }
        val viewHolder: ViewHolder
        if (itemView == null) {
            itemView = LayoutInflater.from(context).inflate(R.layout.item_tik_tok, container, false)
            viewHolder = ViewHolder(itemView)
        } else {
            viewHolder = itemView.tag as ViewHolder
        }


        val data = mVideoBeans[position]
        TikTokUtils.optVideoInfo(context, data, object : UrlCallBack {
            override fun urlCallBack(url: String?) {
            }
        })
        // glide加载封面图
        Glide.with(context).load(data.logo).into(viewHolder.mThumb)
        // 使用 RequestOptions 设置高斯模糊效果
        val requestOptions = RequestOptions.bitmapTransform(BlurTransformation(context))
        // 加载图片并设置高斯模糊效果
        Glide.with(context)
            .load(data.logo)
            .apply(requestOptions)
            .into(viewHolder.img_bg)

        viewHolder.mPosition = position
        // The page must be added to the container here, and returning the view itself makes it the
        // key that isViewFromObject checks.
        container.addView(itemView)
        return itemView
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        val itemView = obj as View
        container.removeView(itemView)
        // Reads by position, so the list must still contain this index when the page is destroyed.
        val videoBean = mVideoBeans[position]
        TikTokUtils.optVideoInfo(context, videoBean, object : UrlCallBack {
            override fun urlCallBack(url: String?) {
            }
        })
        mViewPool.add(itemView)
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // An identity check is enough because instantiateItem returns the page view as its key.
        return view === `object`
    }

    init {
        mViewPool = ArrayList()
    }
}
