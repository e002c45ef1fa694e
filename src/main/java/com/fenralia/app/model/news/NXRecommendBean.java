package com.fenralia.app.model.news;

/**
 * The "nxRecommend" text of a recommended entry: it carries the recommender's trace id, sent back
 * with the reader's actions on the entry.
 */
public class NXRecommendBean {
    private Object trace_id;

    public Object getTrace_id() {
        return trace_id;
    }
}
