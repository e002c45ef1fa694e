/*
 * Plain data holder for an author's page header: each getter and setter reads or writes one field
 * with no checks, and unset fields stay null, 0 or false.
 */
package com.lanmelor.details.been.info;

/**
 * A self-media author as its page header shows it: name, avatar, verification icon, counts
 * (posts, follows, likes, fans), intro, home page link, and whether the user follows it.
 */
public class SelfMediaInfoMeta {
    /**
     * Stays null until set, so the message account can be absent even when the other fields are
     * filled.
     */
    private Attribute attribute;
    private String userName;
    private String userNickName;
    private String personHomePageUrl;
    private String userImage;
    private String description;
    private String icon;
    /**
     * Post count, held as a number.
     */
    private int dynamicNumber;
    private String attentionNumber;
    /**
     * Praise count, held only as text, with no numeric value kept.
     */
    private String articlePraiseNumber_format;
    /**
     * Fan count as a number, while the follow and praise counts are held as text.
     */
    private int fansNumber;
    private boolean hasAttention;

    public Attribute getAttribute() {
        return attribute;
    }

    public void setAttribute(Attribute attribute) {
        this.attribute = attribute;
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

    public String getPersonHomePageUrl() {
        return personHomePageUrl;
    }

    public void setPersonHomePageUrl(String personHomePageUrl) {
        this.personHomePageUrl = personHomePageUrl;
    }

    public String getUserImage() {
        return userImage;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getDynamicNumber() {
        return dynamicNumber;
    }

    public void setDynamicNumber(int dynamicNumber) {
        this.dynamicNumber = dynamicNumber;
    }

    /** Text, as the header shows it. */
    public String getAttentionNumber() {
        return attentionNumber;
    }

    public void setAttentionNumber(String attentionNumber) {
        this.attentionNumber = attentionNumber;
    }

    public String getArticlePraiseNumber_format() {
        return articlePraiseNumber_format;
    }

    public void setArticlePraiseNumber_format(String articlePraiseNumber_format) {
        this.articlePraiseNumber_format = articlePraiseNumber_format;
    }

    public int getFansNumber() {
        return fansNumber;
    }

    public void setFansNumber(int fansNumber) {
        this.fansNumber = fansNumber;
    }

    public boolean isHasAttention() {
        return hasAttention;
    }

    public void setHasAttention(boolean hasAttention) {
        this.hasAttention = hasAttention;
    }

    /** Extra author data: the IM account that receives private messages. */
    public static class Attribute {
        /**
         * The message account id; null until set.
         */
        private String messageUserId;

        public String getMessageUserId() {
            return messageUserId;
        }

        public void setMessageUserId(String messageUserId) {
            this.messageUserId = messageUserId;
        }
    }
}
