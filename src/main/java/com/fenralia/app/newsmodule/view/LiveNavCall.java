package com.fenralia.app.newsmodule.view;

import com.fenralia.app.model.news.ArticleListData;

/** Told by a news list page (inside a live tab) how each load of its list ended. */
public interface LiveNavCall {
    void success(ArticleListData listData);

    void fault();
}
