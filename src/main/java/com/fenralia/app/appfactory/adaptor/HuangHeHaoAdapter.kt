/*
 * Binds one list row for a public account: logo, name with the search keyword highlighted as HTML,
 * follower count and a follow-state icon, whose clicks go to the adapter's child-click callback.
 * The keyword comes from the mutable keyWord field and is read at bind time, so a change shows
 * only when rows are rebound.
 */
package com.fenralia.app.appfactory.adaptor

import android.text.Html
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fenralia.app.appfactory.R
import com.fenralia.app.assembly.util.GlideUtils
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig
import com.lanmelor.model.attentionlist.PublicNumber

import java.util.regex.Pattern

class HuangHeHaoAdapter(layoutResId: Int) : BaseQuickAdapter<PublicNumber, BaseViewHolder>(layoutResId) {

    var keyWord:String?=null

    /**
     * A null item leaves the row untouched, so a recycled view keeps whatever it showed last.
     */
    override fun convert(helper: BaseViewHolder, item: PublicNumber?) {
        var imgLogo=helper.getView<ImageView>(R.id.img_logo)
        var textName=helper.getView<TextView>(R.id.text_name)
        var textRenshu=helper.getView<TextView>(R.id.text_renshu)
        var guanzhuStatus=helper.getView<ImageView>(R.id.img_guanzhu_status)
        if (item != null){
            GlideUtils.loadUrl(item.userImage, imgLogo, null, AppFactoryGlobalConfig.getDefaultImageLoadDrawable())
            textName.setText(Html.fromHtml(SearchResultAdapter2.parseSearchKwData(item.userName,keyWord,"#F53131")))
            textRenshu.setText(item.fansNumber.toString()+"人关注")
            var isattention = item.isAttention
            if (isattention) {
                guanzhuStatus.setImageResource(R.drawable.yiguanzhu)
            } else {
                guanzhuStatus.setImageResource(R.drawable.guanzhu)

            }
            // Registering the icon here lets the adapter's child-click listener handle follow taps
            // and know which position was tapped.
            helper.addOnClickListener(R.id.img_guanzhu_status)
        }
    }
    fun replaceString(keyString: String, color: String): String {
        return "<font color=\"$color\">$keyString</font>"
    }

    /**
     * 高亮搜索关键字
     */
    fun parseSearchKwData(title: String, kw: String, color: String): String {
        // Spaces are stripped and the rest is used as a regular expression. Each distinct match is
        // then wrapped in a font tag: title 黄河新闻 with kw "黄 河" and color #F53131 gives <font
        // color="#F53131">黄河</font>新闻.
        val p = Pattern.compile(kw.replace(" ", ""))
        val matcher = p.matcher(title)
        val keyMap: MutableMap<String, String> =
            HashMap()
        while (matcher.find()) {
            keyMap[matcher.group()] = matcher.group()
        }
        var temp = title
        for ((key) in keyMap) {
            temp = temp.replace(
                key.toRegex(), replaceString(
                    key, color
                )
            )
        }
        return temp
    }
}
