package com.fenralia.app.newsmodule.model;

/**
 * One reply under a comment. parentCid is set on the device to the commentid of the comment it
 * answers, since the reply is listed apart from it.
 */
public class ReplyCommentItem {
    public String reply_id;
    public String uid;
    public String nickName;
    public String avatar;
    public String content;
    public String create;
    public String create_format;
    public String area_grade;
    public String reply_nickname;
    /** "1" when the author left the tenant; the row then gets a mark. */
    public String addUserLeaveFlag;
    public int supports;
    /** 1 when the reader already likes this reply. */
    public int issupport;
    public String parentCid;

    public void setParentCid(String parentCid) {
        this.parentCid = parentCid;
    }
}
