package com.dralania.model.list;

/**
 * One handling step of a politics item; nickName names the department handling it.
 */
public class PoliticstaskDtoList {
    private String nickName;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
