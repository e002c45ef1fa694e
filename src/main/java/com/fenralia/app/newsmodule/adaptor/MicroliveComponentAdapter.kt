/*
 * Binds each ArticleItem to a live-stream card with logo, status icon, title, short time and
 * viewer count. All binding runs inside one try block, so a failure only logs the stack trace and
 * leaves that row partly filled.
 */
package com.fenralia.app.newsmodule.adaptor

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fenralia.app.assembly.util.GlideUtils
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.newsmodule.R
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig

class MicroliveComponentAdapter(layoutResId: Int) : BaseQuickAdapter<ArticleItem, BaseViewHolder>(layoutResId) {
    override fun convert(helper: BaseViewHolder, item: ArticleItem?) {
        val imgLogo = helper.getView<ImageView>(R.id.img_logo)
        val imgLiveStatus = helper.getView<ImageView>(R.id.img_live_status)
        val textTitle = helper.getView<TextView>(R.id.text_title)
        val textTime = helper.getView<TextView>(R.id.text_time)
        val textRenshu = helper.getView<TextView>(R.id.text_renshu)
        item?.let {
            try {
                GlideUtils.loadUrl(it.getLogo(), imgLogo, null, AppFactoryGlobalConfig.getDefaultImageLoadDrawable())
                // Livetype values "0" to "3" pick one of four status icons; any other value,
                // including null, falls back to the "0" icon.
                when(it.getLivetype()) {
                    "0" -> imgLiveStatus.setImageResource(R.drawable.icon_live_yugao)
                    "1" -> imgLiveStatus.setImageResource(R.drawable.icon_live_zhibozhong)
                    "2" -> imgLiveStatus.setImageResource(R.drawable.icon_live_end)
                    "3" -> imgLiveStatus.setImageResource(R.drawable.icon_live_huigu)
                    else -> imgLiveStatus.setImageResource(R.drawable.icon_live_yugao)
                }
                textTitle.text = it.getTitle()
                val publishdate: String? = it.getPublishdate()
                // Keeps characters 5 to 15. For "yyyy-MM-dd HH:mm:ss" this gives "MM-dd HH:mm". A
                // missing string or one shorter than 16 characters leaves the time empty.
                val substring: String = if (publishdate != null && publishdate.length >= 16) publishdate.substring(5,16) else ""
                textTime.text = substring
                // The viewer count is followed by the suffix "人观看".
                textRenshu.text = it.getHitCount().toString() + "人观看"
            }catch (e:Exception) {
                e.printStackTrace()
            }

        }
    }
}
