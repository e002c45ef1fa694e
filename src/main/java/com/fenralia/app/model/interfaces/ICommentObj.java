package com.fenralia.app.model.interfaces;

/**
 * Something that can be commented on; its id goes with each comment.
 */
public interface ICommentObj {
    long getId();
}
