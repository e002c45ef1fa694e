package com.fenralia.app.newsmodule.utils;

import com.fenralia.app.model.news.ArticleItem;

/** The article the comment popups of the open page belong to, and the actions on a comment. */
public class CommentPopFactroy {
    public static ArticleItem articleItem;

    public interface OnSelectListener {
        void onPraise();

        void onShare();

        void onSharePoster();

        void onCopy();

        void onReply();

        void onDelete();
    }
}
