package com.fenralia.app.newsmodule.model;

import java.util.List;

/**
 * One page of self-media search hits.
 */
public class SearchSpiderArticleResult extends DataResultModelNew<List<SpiderArticleItem>> {
}
