package com.fenralia.app.newsmodule.utils;

import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.ArticleListData;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads a catalog's next list page ahead of time (preload2), so that "load more" can show it
 * without waiting; pages are kept by page number.
 */
public class ContentListCache<T> {
    private final Map<Integer, T> cache2 = new HashMap<>();
    private final DataInvokeCallBack<T> listener;
    private String catalogId;
    private int pageNum = 1;
    private int pageSize = 20;
    /** Counts clear() calls, so that a page asked for before a clear is dropped. */
    private int generation;

    /** listener: also told each preloaded page (may be null). */
    public ContentListCache(DataInvokeCallBack<T> listener) {
        this.listener = listener;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setCatalogId(String catalogId) {
        this.catalogId = catalogId;
    }

    /** The page preload2 loads next. */
    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    /** Pages loaded ahead, by page number. */
    public Map<Integer, T> getCache2() {
        return cache2;
    }

    public void clear() {
        generation++;
        cache2.clear();
    }

    /** Asks the server for page pageNum of the catalog and keeps it. */
    @SuppressWarnings("unchecked")
    public void preload2() {
        if (catalogId == null || cache2.containsKey(pageNum)) {
            return;
        }
        final int page = pageNum;
        final int asked = generation;
        new NewsListDataInvoker(new DataInvokeCallBack<ArticleListData>() {
            @Override
            public void success(ArticleListData result) {
                if (asked != generation) {
                    return;
                }
                cache2.put(page, (T) result);
                if (listener != null) {
                    listener.success((T) result);
                }
            }

            @Override
            public void fault(Object reason) {
                if (listener != null) {
                    listener.fault(reason);
                }
            }
        }).getArticleListById(catalogId, page, pageSize);
    }
}
