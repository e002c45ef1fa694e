/*
 * Plain holder for a parsed list reply that can be filled through its public fields or its
 * setters; data carries one page's entries and paging.
 */
package com.fenralia.app.model;

/**
 * A list reply {"state": ..., "data": {"meta": ..., "paging": ...}}.
 */
public class DataResultModel<T> {
    public boolean state;
    public DataModel<T> data;

    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public DataModel<T> getData() {
        return data;
    }

    public void setData(DataModel<T> data) {
        this.data = data;
    }
}
