/*
 * Holds one page of history. data.meta lists the entries and data.paging tells which page this is
 * and how many pages exist; haveMore and getPage read the paging, with fallbacks when part of it
 * is missing.
 */
package com.fenralia.app.newsmodule.model;

import com.fenralia.app.model.Paging;

import java.util.List;

/** A page of the user's browse history. */
public class HistoryBeanResult {
    public boolean state;
    public HistoryData data;

    public HistoryData getData() {
        return data;
    }

    public void setData(HistoryData data) {
        this.data = data;
    }

    public boolean haveMore() {
        // False when data or paging is missing. For example, currentPage 2 of lastPage 3 gives
        // true, and 3 of 3 gives false.
        return data != null && data.paging != null && data.paging.getCurrentPage() < data.paging.getLastPage();
    }

    public static class HistoryData {
        public List<HistoryBean> meta;
        public Paging paging;

        public List<HistoryBean> getMeta() {
            return meta;
        }

        public void setMeta(List<HistoryBean> meta) {
            this.meta = meta;
        }

        public Paging getPaging() {
            return paging;
        }

        public void setPaging(Paging paging) {
            this.paging = paging;
        }

        /** The page this answer holds. */
        public int getPage() {
            // A missing paging counts as page 1.
            return paging == null ? 1 : paging.getCurrentPage();
        }
    }
}
