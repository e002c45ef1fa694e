package com.dralania.model.list;

import java.io.Serializable;

/**
 * One handling step of a politics item; nickName names the department handling it.
 */
public class PoliticstaskDtoList implements Serializable {
    private String nickName;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
