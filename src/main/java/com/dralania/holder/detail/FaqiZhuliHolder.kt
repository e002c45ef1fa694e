/*
 * Shows an item's assist progress as text and a progress bar, and sends one assist request when a
 * logged-in user taps the assist label. updateData fills the views from the item and installs the
 * click handler. The handler checks login first, then the holder's isZhuli flag, then the item's
 * isAssist value, and only then posts an AssistBody through NewCMSApi. The reply callbacks clear
 * isAssisting and, on success, set isZhuli and raise the shown progress by one.
 */
package com.dralania.holder.detail

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Build
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.fragment.baoliao.api.NewCMSApi
import com.fenralia.app.newsmodule.fragment.baoliao.api.SpiderCmsApi2
import com.fenralia.app.newsmodule.fragment.baoliao.model.add.AssistBody
import com.fenralia.app.newsmodule.utils.LoginUtils
import com.fenralia.app.newsmodule.utils.ToastUtil
import com.fenralia.app.user.model.UserInfo
import com.fenralia.app.user.utils.RxUtils
import com.dralania.model.IPoliticsListItem
import io.reactivex.functions.Consumer
import org.json.JSONObject

class FaqiZhuliHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var text_progress: TextView = itemView.findViewById(R.id.text_progress)
    var text_zhuli: TextView = itemView.findViewById(R.id.text_zhuli)
    var text_percent: TextView = itemView.findViewById(R.id.text_percent)
    var progressBar: ProgressBar = itemView.findViewById(R.id.progressBar)
    var spiderCmsApi: SpiderCmsApi2.ISpiderCmsApi? = null
    /**
     * Set after a successful assist, or when the item reports a non-zero isAssist. Once set, every
     * later tap only shows the already-assisted toast. It belongs to the holder rather than the
     * item, so it survives rebinding.
     */
    var isZhuli = false
    /**
     * True while an assist request is in flight; both the success and error consumers reset it.
     */
    private var isAssisting = false

    @SuppressLint("CheckResult")
    fun updateData(data: IPoliticsListItem) {
        // For example, assistValues 40 gives "已助力40%" and a remaining count of 60.
        text_progress.text = "已助力" + data.assistValues + "%"
        text_percent.text = "累计助力值" + data.assistValues + "，还差" + (100 - data.assistValues) + "哦~"
        // The animated setProgress(int, boolean) overload exists only from API 24, so older
        // devices set the value without animation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            progressBar.setProgress(
                data.assistValues,
               true
            )
        } else {
            progressBar.progress = data.assistValues
        }
        // A new listener replaces the old one on every bind, so the handler always closes over the
        // current item.
        text_zhuli.setOnClickListener {
            val userInfo = UserInfo.getUserInfo(itemView.context)
            if (userInfo.isLogin) {

                if (isZhuli) {
                    ToastUtil.show(itemView.context, "已经助力过了")
                    return@setOnClickListener
                }
                // A request is sent only when isAssist is 0; any other value marks the holder as
                // assisted without a network call.
                if (data.isAssist == 0) {
                    // Created lazily on the first tap that reaches here, which is also when
                    // NewCMSApi.init runs before NewCMSApi.api is used.
                    if (spiderCmsApi == null) {
                        spiderCmsApi = SpiderCmsApi2.getSpiderCmsApi(itemView.context)
                        NewCMSApi.init(itemView.context)
                    }
                    val body = AssistBody()
                    body.interactionId = data.id.toString()
                    body.userId = userInfo.userid
                    // Drops repeated taps while a request is pending, so at most one assist call
                    // runs per holder.
                    if (isAssisting) return@setOnClickListener
                    isAssisting = true
                    NewCMSApi.api.assist(body)
                        .compose(RxUtils.schedulersTransformer())
                        .subscribe(Consumer<JSONObject> { jsonObject ->
                            Log.w("AssistApi", jsonObject.toString())
                            isAssisting = false
                            // Only a state of 200 counts as success; any other state falls to the
                            // message branch.
                            if (jsonObject.optInt("state") == 200) {
                                isZhuli = true
                                // The views are raised by one locally, for example 40 to 41 with
                                // 59 remaining, but data.assistValues itself is left unchanged, so
                                // a later rebind shows the old value.
                                val i = data.assistValues + 1
                                text_progress.text = "已助力" + i + "%"
                                text_percent.text = "累计助力值" + i + "，还差" + (100 - i) + "哦~"
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    progressBar.setProgress(
                                        i,
                                        true
                                    )
                                } else {
                                    progressBar.setProgress(i)
                                }
                                ToastUtil.show(itemView.context, "助力成功")
                            } else {
                                // Prefers the server's message and falls back to a generic failure
                                // toast when it is empty.
                                if (!TextUtils.isEmpty(jsonObject.optString("message"))) {
                                    ToastUtil.show(itemView.context, jsonObject.optString("message"))
                                } else {
                                    ToastUtil.show(itemView.context, "助力失败")
                                }
                            }
                        }, Consumer<Throwable> { throwable ->
                            Log.w("AssistApi", throwable.toString())
                            // Clearing the flag here lets the user tap again after a network
                            // error.
                            isAssisting = false
                            ToastUtil.show(itemView.context, "助力失败")
                        })
                } else {
                    isZhuli = true
                    ToastUtil.show(itemView.context, "已经助力过了")
                }
            } else {
                // When not logged in, the tap only starts the login flow, so the user has to tap
                // again afterwards.
                LoginUtils.invokeLogin(itemView.context, Intent(), 119)
            }
        }
    }

}
