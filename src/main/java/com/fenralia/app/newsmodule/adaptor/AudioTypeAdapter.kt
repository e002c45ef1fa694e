/*
 * Binds each CatalogItem to a text label showing its catname, styled as selected or unselected
 * according to isAudioSelected.
 */
package com.fenralia.app.newsmodule.adaptor

import android.graphics.Color
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fenralia.app.model.news.CatalogItem
import com.fenralia.app.newsmodule.R

class AudioTypeAdapter(layoutResId: Int) : BaseQuickAdapter<CatalogItem, BaseViewHolder>(layoutResId) {

    override fun convert(helper: BaseViewHolder?, item: CatalogItem?) {
        // The holder is forced non-null; a null holder throws.
        var text: TextView = helper!!.getView(R.id.text_name)
        item?.let {
            text.text = it.getCatname()
            // Both branches set the background and the colour, because a recycled row would
            // otherwise keep the previous item's style.
            if (it.isAudioSelected) {
                text.background = mContext.resources.getDrawable(R.drawable.bg_audio_type_selected)
                text.setTextColor(Color.parseColor("#49A2E4"))
            } else {
                text.background = mContext.resources.getDrawable(R.drawable.bg_audio_type_unselected)
                text.setTextColor(Color.parseColor("#000000"))
            }
        }
    }
}
