package com.lanmelor.details

import com.fenralia.app.reslib.util.DataInvokeUtil
import com.fenralia.app.user.utils.RxUtils
import com.lanmelor.details.been.menufragmentlist.IMenuItemList

/** An article entry (type 1) of an author's menu. */
private class AuthorArticleMenuItem(private val title: String) : IMenuItemList {
    override fun getType(): Int = 1

    override fun getTitle(): String = title
}

/**
 * Loads the author's latest three articles and hands them to the page as its share menu
 * (MediaAuthorDetailActivity.setShareData); a failed load hands nothing.
 */
fun getAuthorMenu(activity: MediaAuthorDetailActivity) {
    val params = HashMap<String, Any>()
    params["keyword"] = ""
    params["spider_userid"] = activity.author_id ?: ""
    params["page"] = 1
    params["perPage"] = 3
    DataInvokeUtil.getLanmeLorApi().getSpiderArticle(params)
        .compose(RxUtils.schedulersTransformer())
        .subscribe({ json ->
            val meta = json.optJSONObject("data")?.optJSONArray("meta") ?: return@subscribe
            val list = ArrayList<IMenuItemList>()
            for (i in 0 until meta.length()) {
                val title = meta.optJSONObject(i)?.optString("title")
                if (!title.isNullOrEmpty()) list.add(AuthorArticleMenuItem(title))
            }
            activity.setShareData(list)
        }, { })
}
