/*
 * Binds one ArticleItem into a grid cell. The constructor looks up the logo image, title and
 * participant-count views once. setBaseNewsItemData fills them on every bind: it loads the logo
 * through GlideUtils with a rounded transform shared by the holder, and sets mirrored start and
 * end margins on the logo from the parity of the position.
 */
package com.torvarex.project.shanshipin.listadpter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.fenralia.app.assembly.util.GlideUtils
import com.fenralia.app.assembly.views.GlideRoundTransform
import com.fenralia.app.barrage.until.ScreenUtils
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.newsmodule.R
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig

class ShanShiPinProLibHolder : RecyclerView.ViewHolder {

    var logo:ImageView
    var title:TextView
    var renshuTv:TextView


    constructor(itemView: View) : super(itemView) {
        logo = itemView.findViewById(R.id.logo)
        title = itemView.findViewById(R.id.title)
        renshuTv = itemView.findViewById(R.id.text_renshu)
    }

    /**
     * Created once per holder from the dimen0 resource and reused on every bind, instead of
     * building a transform for each load.
     */
    var trans = GlideRoundTransform(itemView.context, itemView.resources.getDimension(R.dimen.dimen0))

    fun setBaseNewsItemData(articleItem: ArticleItem,position:Int) {
        // Changes the item itself, so the short-video style flag stays set on it after this bind.
        articleItem.isShanShiPinVideoStyle = true

        GlideUtils.loadUrl(
            articleItem.logo,
            logo,
            null,
            AppFactoryGlobalConfig.getDefaultImageLoadDrawable(),
            true,
            false,
            trans
        )
        title.setText(articleItem.title)
        // hitCount is followed by the suffix directly, e.g. 120 gives "120人参与".
        renshuTv.setText("${articleItem.hitCount}人参与")


        val layoutParams = logo.layoutParams as ConstraintLayout.LayoutParams
        // Even positions get 15dp start and 5dp end, and odd positions get the reverse; e.g.
        // position 3 gives 5dp start and 15dp end. Both margins are written each time because
        // holders are recycled across positions of either parity.
        if (position % 2 == 0) {
            // 左边
            layoutParams.marginStart = ScreenUtils.dpToPx(itemView.context, 15f).toInt()
            layoutParams.marginEnd = ScreenUtils.dpToPx(itemView.context, 5f).toInt()
        } else {
            // 右边
            layoutParams.marginStart = ScreenUtils.dpToPx(itemView.context, 5f).toInt()
            layoutParams.marginEnd = ScreenUtils.dpToPx(itemView.context, 15f).toInt()
        }
        // Assigning the params back applies the changed margins to the view.
        logo.layoutParams = layoutParams;
    }
}
