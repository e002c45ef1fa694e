package com.fenralia.app.model.news;

import java.util.List;

/**
 * Reply listing the users who liked an article: {"state": true, "data": {"meta": [{"user_logo": ...}]}}.
 */
public class HeadsBean {
    private boolean state;
    private DataBean data;

    public boolean isState() {
        return state;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<MetaBean> meta;

        public List<MetaBean> getMeta() {
            return meta;
        }
    }

    public static class MetaBean {
        private String user_logo;

        public String getUser_logo() {
            return user_logo;
        }
    }
}
