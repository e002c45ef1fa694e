/*
 * Plain values for a history list query: title, time range, paging.
 */
package com.fenralia.app.newsmodule.model;

public class HistoryListParamsBean {

    public String
            title,
            start_time,
            end_time;

    public int
            page,
            prePage;
}
