package com.fenralia.app.newsmodule.addnewslike.v;

import com.fenralia.app.newsmodule.addnewslike.m.AddLikeDataInvoke;

/** A view that shows an article's like count and follows the like / unlike answers. */
public interface ILikesNumUpdate {
    void updateLikesNum(int likesNum);

    void updateLikesSuccess(AddLikeDataInvoke.AddLikeDataReciver bean);

    void updateLikesFault(Object throwable);
}
