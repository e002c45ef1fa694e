package com.lanmelor.interfaces;

/**
 * Answers of a paged public-number request: page 1 goes to the refresh methods, later pages to the
 * load-more methods; tag is what the caller handed in (may be null).
 */
public interface IGetSpecialNumberTypeCallback<T> {
    void onRefreshSuccess(T data, Object tag);

    void onRefreshFailed(Object tag);

    void onLoadMoreSuccess(T data, Object tag);

    void onLoadMoreFailed(Object tag);
}
