package com.fenralia.app.newsmodule.model;

import java.util.List;

/**
 * One comment on an article, with its replies ("replays").
 */
public class NewsCommentItem {
    public String commentid;
    public String uid;
    public String nickName;
    public String avatar;
    public String content;
    public String create;
    public String create_format;
    public String area_grade;
    public int supports;
    /** 1 when the reader already likes this comment. */
    public int issupport;
    public List<ReplyCommentItem> replays;
}
