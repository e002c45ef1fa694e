/*
 * Data holder for the reward-people answer: a state flag plus data, whose meta list holds the
 * People entries with avatar and nickname.
 */
package com.fenralia.app.newsmodule.pay;

import java.util.ArrayList;
import java.util.List;

/** Answer of api/reward/people: the people who rewarded an article (data.meta). */
public class GivenMoneyResult {
    public boolean state;
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        /**
         * Starts as an empty list, so getMeta returns non-null unless setMeta was given null.
         */
        private List<People> meta = new ArrayList<>();

        public List<People> getMeta() {
            return meta;
        }

        public void setMeta(List<People> meta) {
            this.meta = meta;
        }
    }

    /** One rewarding reader: picture and name. */
    public static class People {
        private String avatar;
        private String nickname;

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }
    }
}
