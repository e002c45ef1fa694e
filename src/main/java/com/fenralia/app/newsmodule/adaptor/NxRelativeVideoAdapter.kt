/*
 * Binds each ArticleItem to a related-video row showing a count label, a title decorated by
 * payTips, a logo image and the formatted publish date.
 */
package com.fenralia.app.newsmodule.adaptor

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fenralia.app.assembly.util.GlideUtils
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.model.news.payTips
import com.fenralia.app.newsmodule.R
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig

class NxRelativeVideoAdapter(layoutResId: Int) : BaseQuickAdapter<ArticleItem, BaseViewHolder>(layoutResId) {

    override fun convert(helper: BaseViewHolder?, item: ArticleItem?) {
        // The holder is forced non-null, so a null holder throws here, before anything is bound.
        val texttitle: TextView = helper!!.getView(R.id.text_title)
        val img_logo: ImageView = helper!!.getView(R.id.img_logo)
        val tx_times: TextView = helper!!.getView(R.id.tx_times)
        val text_publish: TextView = helper!!.getView(R.id.text_publish)
        item?.let {
            // Prefixing an empty string turns getProp4's value into text, whatever its type.
            tx_times.text = "" + item.getProp4()
            // The title view is handed to payTips together with the pay label string and the
            // label's text size and background radius in pixels, both read from resources.
            payTips(texttitle, mContext.resources.getText(R.string.pay_a_pei), item,
                mContext.resources.getDimensionPixelSize(R.dimen.pay_label_size).toFloat(),
                mContext.resources.getDimensionPixelSize(R.dimen.pay_label_bgradius))
            GlideUtils.loadUrl(item.getLogo(), img_logo, null, AppFactoryGlobalConfig.getDefaultImageLoadDrawable())
            text_publish.text = item.getPublishdate_format()
        }
    }
}
