package com.fenralia.app.newsmodule.model;

/**
 * A short video as a list shows it.
 */
public class SmallVideoMod {
    public String title;
    public String poster;
    public int type;
    public String author;
    public String hitCount;
    public String source;
}
