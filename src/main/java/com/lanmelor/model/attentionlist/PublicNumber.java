/*
 * Mutable bean for one listed number, with plain getters and setters and no checks; each field
 * starts as null, 0 or false until set.
 */
package com.lanmelor.model.attentionlist;

/**
 * A public (self-media) number as the server lists it. type is set by the list that shows it:
 * 2 a followed number, 3 a search result (see SubscribeMoreAdapter).
 */
public class PublicNumber {
    private String userId;
    private String userName;
    private String userNickName;
    private String userImage;
    /**
     * Held as an int, so a count above Integer.MAX_VALUE cannot be represented.
     */
    private int fansNumber;
    private boolean attention;
    /**
     * Stays 0 until a list assigns it, so 0 marks a number no list has typed yet.
     */
    private int type;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserNickName() {
        return userNickName;
    }

    public void setUserNickName(String userNickName) {
        this.userNickName = userNickName;
    }

    public String getUserImage() {
        return userImage;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }

    public int getFansNumber() {
        return fansNumber;
    }

    public void setFansNumber(int fansNumber) {
        this.fansNumber = fansNumber;
    }

    public boolean isAttention() {
        return attention;
    }

    public void setAttention(boolean attention) {
        this.attention = attention;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
