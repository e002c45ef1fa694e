/*
 * Wraps an article so it can sit in the politics detail list.
 */
package com.dralania.model

import com.fenralia.app.model.news.ArticleItem

class PingLunFooter(var articleItem: ArticleItem) : IPoliticsDetail {

}
