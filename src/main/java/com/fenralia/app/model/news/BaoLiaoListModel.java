package com.fenralia.app.model.news;

import com.fenralia.app.model.Paging;

import java.util.List;

/**
 * One page of a user's reports: the entries, paging, and whether the list links on to more
 * reports (more_tipoff.is_turn_more_tipoff "1").
 */
public class BaoLiaoListModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<BaoLiaoMeta> meta;
        private Paging paging;
        private MoreTipoff more_tipoff;

        public List<BaoLiaoMeta> getMeta() {
            return meta;
        }

        public Paging getPaging() {
            return paging;
        }

        public MoreTipoff getMore_tipoff() {
            return more_tipoff;
        }
    }

    public static class MoreTipoff {
        private String is_turn_more_tipoff;

        public String getIs_turn_more_tipoff() {
            return is_turn_more_tipoff;
        }
    }
}
