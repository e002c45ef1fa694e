package com.fenralia.app.newsmodule.adaptor.comment.x

import com.fenralia.app.newsmodule.model.NewsCommentItem

/** The row after a comment's first replies: how many replies it has in all. */
class MoreReplyItem(val count: Int, val item: NewsCommentItem)
