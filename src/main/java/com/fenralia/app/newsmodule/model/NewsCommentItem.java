package com.fenralia.app.newsmodule.model;

import java.util.List;

/**
 * One comment on an article, with its replies ("replays").
 */
public class NewsCommentItem {
    public String commentid;
    public List<ReplyCommentItem> replays;
}
