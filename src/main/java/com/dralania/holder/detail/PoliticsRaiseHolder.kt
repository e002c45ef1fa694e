/*
 * Shows and submits a star rating for a politics reply. updateData fills the title from the
 * catalog's identification, sets the stars from the row's score, and locks the row through
 * showRated when the score is above 0. The submit click sends the whole-star rating with
 * scorePolitics. On success it writes the score back into the PoliticsAppRaise, so a later rebind
 * stays locked.
 */
package com.dralania.holder.detail

import android.annotation.SuppressLint
import android.view.View
import android.widget.RatingBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dralania.model.PoliticsAppRaise
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.utils.ToastUtil
import com.fenralia.app.reslib.interfaces.ICatalogNav
import com.fenralia.app.reslib.util.DataInvokeUtil
import com.fenralia.app.user.model.UserInfo
import com.fenralia.app.user.utils.RxUtils

/**
 * The publisher's rating of the reply: 1 to 5 stars, sent once with the submit button
 * (api/politics/{id}/score); a rated item shows its score and can no longer be changed.
 */
class PoliticsRaiseHolder(itemView: View, var navigate: ICatalogNav) : RecyclerView.ViewHolder(itemView) {
    var text_title: TextView = itemView.findViewById(R.id.text_title)
    var ratingBar: RatingBar = itemView.findViewById(R.id.ratingBar)
    var text_submit: TextView = itemView.findViewById(R.id.text_submit)

    @SuppressLint("CheckResult")
    fun updateData(data: PoliticsAppRaise) {
        text_title.text = "对本次" + (navigate.politics_identification ?: "") + "回复的评价"
        // A score of 0 leaves the bar empty and the row open.
        ratingBar.rating = data.score.toFloat()
        showRated(data.score > 0)
        // A rebind replaces this listener, so a click always works on the data bound last.
        text_submit.setOnClickListener {
            // toInt drops fractions, so 2.5 stars sends 2 and anything under one star is refused.
            val score = ratingBar.rating.toInt()
            if (score < 1) {
                ToastUtil.show(itemView.context, "请选择评分")
                return@setOnClickListener
            }
            val userInfo = UserInfo.getUserInfo(itemView.context)
            DataInvokeUtil.getLanmeLorApi().scorePolitics(data.interactionId, userInfo.userid, score)
                .compose(RxUtils.schedulersTransformer())
                .subscribe({ json ->
                    if (json.optBoolean("state")) {
                        // Stored in the row's data, so the next bind sees a score above 0 and
                        // shows the row as rated.
                        data.score = score
                        showRated(true)
                        ToastUtil.show(itemView.context, "评价成功")
                    } else {
                        ToastUtil.show(itemView.context, json.optString("message", "评价失败"))
                    }
                }, { ToastUtil.show(itemView.context, "评价失败") })
        }
    }

    private fun showRated(rated: Boolean) {
        // An indicator bar can't be changed by touch; together with the disabled button, this
        // keeps a rated item fixed.
        ratingBar.setIsIndicator(rated)
        text_submit.isEnabled = !rated
        text_submit.text = if (rated) "已评价" else "提交评价"
    }
}
