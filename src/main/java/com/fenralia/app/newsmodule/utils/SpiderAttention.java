package com.fenralia.app.newsmodule.utils;

/**
 * The follow state of one self-media user, posted on LiveEventBus under
 * "SPIDER_USER_ATTENTION" + id; attention 1 followed, 0 not.
 */
public class SpiderAttention {
    private final String id;
    private final int attention;

    public SpiderAttention(String id, int attention) {
        this.id = id;
        this.attention = attention;
    }

    public String getId() {
        return id;
    }

    public int getAttention() {
        return attention;
    }
}
