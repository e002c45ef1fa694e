package com.fenralia.app.newsmodule.adaptor.comment;

import com.fenralia.app.newsmodule.model.NewsCommentItem;
import com.fenralia.app.newsmodule.model.ReplyCommentItem;

/** Asked to open the reply input for a comment or for a reply. */
public interface CommentReplyListener {
    void onCommentReply(NewsCommentItem item);

    void onCommentReply(ReplyCommentItem item);
}
