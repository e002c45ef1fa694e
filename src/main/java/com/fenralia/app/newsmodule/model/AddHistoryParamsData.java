package com.fenralia.app.newsmodule.model;

/** The fields of one browse-history entry as sent to the server. */
public class AddHistoryParamsData {
    public int source;
    public long source_id;
    public String summary, title, type, url, logo, other;
}
