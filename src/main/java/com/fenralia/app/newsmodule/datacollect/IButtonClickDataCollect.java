package com.fenralia.app.newsmodule.datacollect;

/** Records a detail page's button actions: likes, comments, forwards and follows. */
public interface IButtonClickDataCollect extends IButtonClickLike, IButtonClickComment {
    void initButtonClick();

    void collectForward(String url, String platform, String catalogId, String articleId, String source, String title);

    void collectAttention(boolean isAttention, String labelId, String labelName);
}
