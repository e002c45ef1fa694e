package com.dralania.model.detail;

import com.dralania.model.IPoliticsReplyContent;

import java.io.Serializable;

/**
 * A reply to a politics item, as listed in the item's interactionReplyDtoList: the replying
 * department or user (nickName, userId), the text and its time.
 */
public class InteractionReplyContentDtoList implements IPoliticsReplyContent, Serializable {
    private long id;
    private String userId;
    private String nickName;
    private String content;
    private String createTime_format;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime_format() {
        return createTime_format;
    }

    public void setCreateTime_format(String createTime_format) {
        this.createTime_format = createTime_format;
    }
}
