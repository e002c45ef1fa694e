/*
 * Wraps a keyword exactly as given; the constructor does no checks.
 */
package com.fenralia.app.newsmodule.model;

/**
 * One past search keyword.
 */
public class SearchHistoryItem {
    public String keyword;

    public SearchHistoryItem(String keyword) {
        this.keyword = keyword;
    }
}
