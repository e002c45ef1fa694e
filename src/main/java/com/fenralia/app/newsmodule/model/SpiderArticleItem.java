package com.fenralia.app.newsmodule.model;

/**
 * One self-media search hit, with its author (spiderInfo).
 */
public class SpiderArticleItem {
    public int type;
    public long id;
    public String catalogId;
    public String authorId;
    public String title;
    public String url;
    public String logo;
    public String refername;
    public String publishDate_format;
    public String publishdate_format;
    public int image_counts;
    public int commentCount;
    public SpiderInfo spiderInfo;

    /** The author of a self-media entry; attention is true while the reader follows them. */
    public static class SpiderInfo {
        public boolean attention;
        public String userId;
        public String userNickName;
        public String userImage;
        public String description;
    }
}
