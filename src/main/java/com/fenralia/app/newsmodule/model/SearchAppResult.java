package com.fenralia.app.newsmodule.model;

import java.util.List;

/**
 * Reply of the in-app (service) search, passed on with the news search reply:
 * {"state", "data": {"meta": [apps]}}.
 */
public class SearchAppResult {
    public boolean state;
    public Data data;

    public static class Data {
        public List<AppItem> meta;
    }

    /** One service the search found: its name, icon and the link it opens. */
    public static class AppItem {
        public String name;
        public String logo;
        public String url;
    }
}
