package com.fenralia.app.newsmodule.model;

/**
 * One entry of the hot-article list shown before searching; its title may hold HTML.
 */
public class SearchHotArticleItem {
    public String title;
}
