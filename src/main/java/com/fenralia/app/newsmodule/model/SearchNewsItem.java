package com.fenralia.app.newsmodule.model;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;

/**
 * One search hit: the article and the catalog it is opened in.
 */
public class SearchNewsItem {
    public ArticleItem articleItem;
    public final CatalogItem catalogItem = new CatalogItem();
}
