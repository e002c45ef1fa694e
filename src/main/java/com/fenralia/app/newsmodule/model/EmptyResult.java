package com.fenralia.app.newsmodule.model;

/** An answer whose data the caller does not read. */
public class EmptyResult {
    public boolean state;
    public String message;
}
