package com.fenralia.app.newsmodule.datacollect;

/** Records a comment sent (content, and the replied-to user's name and id). */
public interface IButtonClickComment {
    void collectComment(String content, String beReplyUserName, String beReplyUserId);
}
