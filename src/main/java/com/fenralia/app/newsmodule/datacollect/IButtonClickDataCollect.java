package com.fenralia.app.newsmodule.datacollect;

/** Records the button actions of a share grid: likes and forwards. */
public interface IButtonClickDataCollect extends IButtonClickLike {
    void collectForward(String url, String platform, String catalogId, String articleId, String source, String title);
}
