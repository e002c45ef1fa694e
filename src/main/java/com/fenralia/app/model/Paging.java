package com.fenralia.app.model;

import java.io.Serializable;

/**
 * The "paging" object of a list reply: the page returned and the last page there is.
 */
public class Paging implements Serializable {
    private int page;
    private int currentPage;
    private int lastPage;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getLastPage() {
        return lastPage;
    }

    public void setLastPage(int lastPage) {
        this.lastPage = lastPage;
    }
}
