/*
 * Serializable flat record of one comment with public fields only and one typed level of parent
 * comment; RepingResult carries a list of these. Unset numbers read as zero and unset text or
 * object fields as null.
 */
package com.fenralia.app.newsmodule.model;

import java.io.Serializable;

public class RePingBean implements Serializable {



    /**
     * Held as long, as are parentId and articleId below, so values past the int range fit.
     */
    public long id;

    public int type;

    public String addTime;

    public String addUser;

    public String addUserIp;

    public String articleAuthor;

    public String articleTitle;

    public String avatar;

    public String beReplyAvatar;

    public String beReplyNickName;

    public String beReplyUser;

    public String content;

    public String deviceId;

    public int floor;

    public String imageAddress;

    public String latiAndLongitude;

    public String location;

    public String nickName;

    /**
     * The parent comment as a typed record, null when not set; its own parentComment is only an
     * Object, so the typed chain stops after one level.
     */
    public ParentCommentBean parentComment;

    public long parentId;

    public String phoneType;

    public String prop1;

    public String prop2;

    public int anonymousFlag;

    public int antiCount;

    public String areaGrade;

    public long articleId;

    public int articleType;

    public String audioAddress;

    public String beContent;

    public int catalogId;

    public String catalogName;

    public int catalogType;

    public int relaId;

    public int siteId;

    public String supportAntiIp;

    public int supporterCount;

    public String title;

    public int topFlag;

    public int userLevel;

    public String verifyFlag;

    /**
     * Declared Object, so any stored value is kept as is and readers must cast it.
     */
    public Object verifyTime;

    public String verifyUser;

    public String videoAddress;

    /**
     * Repeats every outer field except articleType, but with its own types for some of them.
     */
    public static class ParentCommentBean {

        public String addTime;

        public String addUser;

        public String addUserIp;

        public String articleAuthor;

        public String articleTitle;

        public String avatar;

        public String beContent;

        public String beReplyAvatar;

        public String beReplyNickName;

        public String beReplyUser;

        public String content;

        public String deviceId;

        public int floor;

        public String imageAddress;

        public String latiAndLongitude;

        public String location;

        public String nickName;

        public Object parentComment;

        /**
         * int here while the outer parentId is long, so copying the outer value in needs a
         * narrowing cast.
         */
        public int parentId;

        public String phoneType;

        public String prop1;

        public String prop2;

        public int anonymousFlag;

        public int antiCount;

        public String areaGrade;

        /**
         * Also int, unlike the outer long articleId.
         */
        public int articleId;

        public String audioAddress;

        public int catalogId;

        public String catalogName;

        public int catalogType;

        public int relaId;

        public int siteId;

        public String supportAntiIp;

        public int supporterCount;

        public int topFlag;

        public int userLevel;

        public String verifyFlag;

        public Object verifyTime;

        public String verifyUser;

        public String videoAddress;

        public long id;

        public String title;

        public int type;
    }
}
