/*
 * Binds one comment row: the author's avatar, nickname, time, supporter count, comment text, and
 * the title of the article it belongs to.
 */
package com.fenralia.app.adapter

import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fenralia.app.assembly.util.GlideUtils
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.model.RePingBean

class RePingAdapter(layoutResId: Int) : BaseQuickAdapter<RePingBean, BaseViewHolder>(layoutResId) {
    override fun convert(helper: BaseViewHolder, item: RePingBean?) {
        val imgLogo = helper!!.getView<ImageView>(R.id.img_logo)
        val tvName = helper!!.getView<TextView>(R.id.text_name)
        val tvTime = helper!!.getView<TextView>(R.id.text_time)
        val txtNumber = helper!!.getView<TextView>(R.id.text_number)
        val tvTitle = helper!!.getView<TextView>(R.id.text_title)
        val tvYuanWen = helper!!.getView<TextView>(R.id.text_yuanwen)
        if(item!=null){
            // The default_head drawable is passed to GlideUtils together with the avatar URL,
            // taken from the adapter's own context resources.
            GlideUtils.loadUrl(item!!.avatar,imgLogo,null,mContext.resources.getDrawable(R.drawable.default_head))
            tvName.text=item.nickName
            tvTime.text=item.addTime
            // The count is turned into a string because the text property takes a CharSequence,
            // not an Int.
            txtNumber.text= item.supporterCount.toString()
            tvTitle.text=item.content
            // The article title is shown after a fixed prefix label.
            tvYuanWen.text="原文："+item.articleTitle
        }
    }
}
