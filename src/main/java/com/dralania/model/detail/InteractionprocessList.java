package com.dralania.model.detail;

import com.dralania.model.IPoliticsProgress;

import java.io.Serializable;

/**
 * One tracked step of a politics item, as listed in the item's interactionprocessList: who
 * handled it (nickName), what was done (content) and when.
 */
public class InteractionprocessList implements IPoliticsProgress, Serializable {
    private String nickName;
    private String content;
    private String createTime_format;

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
