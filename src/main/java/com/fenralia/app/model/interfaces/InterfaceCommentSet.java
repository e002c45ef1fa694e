package com.fenralia.app.model.interfaces;

/** A page that shows an article's comment count and takes it from its article fragment. */
public interface InterfaceCommentSet {
    void setCommmentNum(long count);
}
