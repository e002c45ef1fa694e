package com.fenralia.app.share.socialuserinfo;

/** The user an outside platform (WeChat, QQ, Weibo) signed in: its id there, name, picture, sex. */
public class SocialUserInfo {
    public String platform;
    public String uid;
    public String nickName;
    public String headURL;
    /** 1 male, 2 female, 0 unknown. */
    public int sex;

    public String getPlatform() {
        return platform;
    }

    public String getUID() {
        return uid;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHeadURL() {
        return headURL;
    }

    public int getSex() {
        return sex;
    }
}
