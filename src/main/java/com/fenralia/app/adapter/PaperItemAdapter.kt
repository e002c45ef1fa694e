/*
 * Binds one article row inside a PaperAdapter group: its title, its summary rendered from HTML,
 * and an optional logo. It registers the share icon so that taps on it reach the parent adapter's
 * child-click listener.
 */
package com.fenralia.app.adapter

import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fenralia.app.assembly.util.GlideUtils
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.model.PaperBean
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig

class PaperItemAdapter(layoutResId: Int) : BaseQuickAdapter<PaperBean.ArticleBean, BaseViewHolder>(layoutResId) {
    override fun convert(helper: BaseViewHolder, item: PaperBean.ArticleBean?) {
        val tvTitle = helper!!.getView<TextView>(R.id.text_title)
        val imgLogo = helper!!.getView<ImageView>(R.id.img_logo)
        val tvSummary = helper!!.getView<TextView>(R.id.text_summary)
        val imgShare= helper!!.getView<ImageView>(R.id.img_share)
        if(item!=null) {
            tvTitle.text=item.title
            // The summary is parsed as HTML, so tags in the text show as styling instead of
            // appearing as raw markup.
            tvSummary.text= Html.fromHtml(item.summary)
            // A null or empty logo hides the image with GONE, so it takes up no space. Otherwise
            // the view is made visible again, because a recycled row may have hidden it earlier.
            if(TextUtils.isEmpty(item.logo)){
                imgLogo.visibility=View.GONE
            }else{
                imgLogo.visibility=View.VISIBLE
                GlideUtils.loadUrl(item.logo,imgLogo,null,AppFactoryGlobalConfig.getDefaultImageLoadDrawable())
            }
        }
        // This runs whether or not the item is null, so the share icon is always wired for child
        // clicks.
        helper!!.addOnClickListener(R.id.img_share)
    }
}
