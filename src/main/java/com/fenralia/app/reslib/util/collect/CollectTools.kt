/*
 * Wraps the two collection calls. Each call subscribes through RxUtils' schedulers transformer and
 * maps the reply to the listener. A state of 200 gives onSuccess with the reply's message; any
 * other state, or an error in the stream, gives onFail. CollectApi.init must have run first.
 */
package com.fenralia.app.reslib.util.collect

import android.content.Context
import android.text.TextUtils
import com.fenralia.app.user.utils.RxUtils

class CollectTools {
    companion object {
        /**
         * 收集搜索
         */
        fun collectSearch(context: Context,body: CollectionBody,listener:OnCollectListener){
            CollectApi.collectApi
                .collectSearch(body)
                .compose(RxUtils.schedulersTransformer())
                .subscribe({
                    // optInt yields 0 when "state" is missing, so such replies go to onFail;
                    // optString yields an empty message when "message" is missing.
                    if(it.optInt("state") == 200){
                        listener.onSuccess(it.optString("message"))
                    }else{
                        listener.onFail()
                    }
                },{
                    listener.onFail()
                })
        }

        /**
         * 收集行为
         */
        fun collectBehavior(context: Context, body: CollectionBody, listener: OnCollectListener){
            // A behavior is sent only for a non-empty id that is not the bare "article_" prefix or
            // that prefix followed by "null" or "(null)". For example, "article_42" is sent and
            // "article_null" is dropped. A dropped body makes no request and calls neither
            // listener method.
            if(!TextUtils.isEmpty(body.biz_item_id)
                && body.biz_item_id != "article_"
                && body.biz_item_id != "article_(null)"
                && body.biz_item_id != "article_null") {
                CollectApi.collectApi.collectBehavior(body).compose(RxUtils.schedulersTransformer()).subscribe({
                    if (it.optInt("state") == 200) {
                        listener.onSuccess(it.optString("message"))
                    } else {
                        listener.onFail()
                    }
                }, {
                    listener.onFail()
                })
            }
        }
    }

    interface OnCollectListener{
        fun onSuccess(msg:String)
        fun onFail()
    }
}
