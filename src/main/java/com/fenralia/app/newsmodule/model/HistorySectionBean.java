package com.fenralia.app.newsmodule.model;

/**
 * A row of the browse-history list: a day header, or one entry (t) under it.
 */
public class HistorySectionBean {
    public boolean isHeader;
    public String header;
    public HistoryBean t;

    public HistorySectionBean(boolean isHeader, String header) {
        this.isHeader = isHeader;
        this.header = header;
    }

    public HistorySectionBean(HistoryBean t) {
        this.t = t;
    }
}
