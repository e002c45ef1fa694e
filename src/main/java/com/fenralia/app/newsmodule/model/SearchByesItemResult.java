package com.fenralia.app.newsmodule.model;

import java.util.List;

/**
 * One page of full-text search hits.
 */
public class SearchByesItemResult extends DataResultModelNew<List<SearchByesitem>> {
}
