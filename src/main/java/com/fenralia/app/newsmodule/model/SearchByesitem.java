package com.fenralia.app.newsmodule.model;

/**
 * One hit of the full-text search.
 */
public class SearchByesitem {
    public int type;
    public long docId;
    public String catalogId;
    public String title;
    public String url;
    public String logo;
    public String referName;
    public String publishdate_format;
    public String hitCount_format;
    public int image_counts;
    public int commentCount;
    /** 1 when the entry takes comments. */
    public int commentFlag;
}
