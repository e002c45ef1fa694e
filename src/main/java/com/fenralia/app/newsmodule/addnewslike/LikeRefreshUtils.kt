/*
 * Keeps an article's like state in step across views and a NewsLikePresenter. Each entry point
 * reads cancelSupport from the server config and the login state. When cancelSupport is 1 and the
 * user is logged in, the state comes from the article or from a getArticleSupport request. When
 * cancelSupport is not 1, views are cleared and the presenter is given 1. The network overloads
 * finish asynchronously, writing the presenter, listener and views inside the callback, and
 * needRefresh answers the same gate without touching any view.
 */
package com.fenralia.app.newsmodule.addnewslike

import android.content.Context
import android.util.Log
import android.view.View
import com.lidroid.xutils.exception.HttpException
import com.lidroid.xutils.http.ResponseInfo
import com.lidroid.xutils.http.callback.RequestCallBack
import com.fenralia.app.model.SupportReciver
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.newsmodule.addnewslike.p.NewsLikePresenter
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig
import com.fenralia.app.reslib.util.DataInvokeUtil
import com.fenralia.app.user.model.UserInfo
import org.json.JSONException
import org.json.JSONObject

object LikeRefreshUtils {
    private const val TAG = "LikeRefreshUtils"

    /**
     * 根据文章数据刷新点赞状态
     */
    @JvmStatic
    fun getLikeStatus(
        context: Context,
        articleItem: ArticleItem,
        newsLikePresenter: NewsLikePresenter,
       vararg  view: View?
    ) {
        var userInfo: UserInfo = UserInfo.getUserInfo(context);
        var support: Int = AppFactoryGlobalConfig.getAppServerConfigInfo(context).cancelSupport
        // cancelSupport 为 1 时仅对已登录用户刷新
        if (support == 1) {
            // When cancelSupport is 1 but the user is logged out, nothing changes, so the views
            // keep whatever selection they already had.
            if (userInfo!!.isLogin) {
                view.forEach {
                    // A view is selected only when isSupport is exactly 1, and null entries in
                    // view are skipped.
                    it?.isSelected = articleItem.isSupport == 1
                }
                newsLikePresenter.setIsSupport(articleItem.isSupport)
            }
        } else {
            view.forEach {
                it?.isSelected = false
            }
            newsLikePresenter.setIsSupport(1)
        }
    }

    /**
     * 从服务端获取并刷新点赞状态
     */
    @JvmStatic
    fun getLikeStatus(
        context: Context,
        articleId: Long,
        newsLikePresenter: NewsLikePresenter,
        type:Int,
        vararg view: View?
    ) {
        // Named arguments are needed because listener sits between type and the vararg. The spread
        // passes the caller's views through unchanged, with no listener.
        getLikeStatus(context, articleId, newsLikePresenter, type, listener = null, view = *view)
    }

    /**
     * 从服务端获取并刷新点赞状态，结果回调给 listener
     */
    @JvmStatic
    fun getLikeStatus(
        context: Context,
        articleId: Long,
        newsLikePresenter: NewsLikePresenter,
        type:Int,
        listener: StatusListener? = null,
        vararg view: View?
    ) {
        var userInfo: UserInfo = UserInfo.getUserInfo(context);
        var support: Int = AppFactoryGlobalConfig.getAppServerConfigInfo(context).cancelSupport
        // cancelSupport 为 1 时仅对已登录用户刷新
        if (support == 1) {
            if (userInfo!!.isLogin) {
                // articleId becomes a string by concatenation, so 42 gives "42". The result
                // arrives later on the callback, not before this method returns.
                DataInvokeUtil.getArticleSupport("" + articleId, userInfo.userid, type,
                    object : RequestCallBack<String?>() {
                        override fun onSuccess(responseInfo: ResponseInfo<String?>) {
                            try {
                                val jsonObject = JSONObject(responseInfo.result)
                                val supportReciver = SupportReciver()
                                supportReciver.readFromJson(jsonObject)
                                newsLikePresenter.setIsSupport(supportReciver.isSupport)
                                listener?.resultStatus(supportReciver)
                                view.forEach {
                                    it?.isSelected = supportReciver.isSupport == 1
                                }
                            } catch (e: JSONException) {
                                e.printStackTrace()
                                Log.e(TAG, "onSuccess: " + e.message)
                                // A body that is not valid JSON takes the failure path: views are
                                // cleared and the listener gets null, while the presenter keeps
                                // its previous value.
                                onFailure(null, null)
                            }
                        }

                        override fun onFailure(e: HttpException?, s: String?) {
                            view.forEach {
                                it?.isSelected = false
                            }
                            listener?.resultStatus(null)
                        }
                    })
            }
        } else {
            view.forEach {
                it?.isSelected = false
            }
            // The listener gets a fresh SupportReciver with isSupport 1, so callers see the same
            // value the presenter is given.
            var supportReciver :SupportReciver = SupportReciver()
            supportReciver.isSupport = 1
            listener?.resultStatus(supportReciver)
            newsLikePresenter.setIsSupport(1)
        }
    }

    /**
     * Returns true only when cancelSupport is 1 and UserInfo reports a login, the same gate the
     * other methods check before reading real like state.
     */
    fun needRefresh(context: Context): Boolean {
        var support: Int = AppFactoryGlobalConfig.getAppServerConfigInfo(context).cancelSupport
        // cancelSupport 为 1 且已登录时才需要刷新
        if (support == 1) {
            if (UserInfo.isLogin(context)) {
               return true
            }
        }
        return false
    }
}
