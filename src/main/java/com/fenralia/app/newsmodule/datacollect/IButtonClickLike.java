package com.fenralia.app.newsmodule.datacollect;

/** Records a like (true) or an unlike of an article. */
public interface IButtonClickLike {
    void collectLike(boolean isLike, String catalogId, String articleId);
}
