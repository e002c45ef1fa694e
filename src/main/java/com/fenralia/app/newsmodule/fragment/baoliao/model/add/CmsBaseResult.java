package com.fenralia.app.newsmodule.fragment.baoliao.model.add;

import java.util.List;

/**
 * One page of CMS entries ("revelations"): page is the page returned, pages the number of pages.
 */
public class CmsBaseResult<T> {
    public int page;
    public int pages;
    public List<T> revelations;
}
