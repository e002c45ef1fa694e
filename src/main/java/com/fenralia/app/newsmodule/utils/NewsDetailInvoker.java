/*
 * Requests one article by id, with a user id and a catalog id, and delivers the answer as
 * ArticleItemReciver to the callback given at construction.
 */
package com.fenralia.app.newsmodule.utils;

import com.fenralia.app.model.BaseDataReciverHandler;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.ArticleItemReciver;
import com.fenralia.app.model.utils.BaseDataInvoker;
import com.fenralia.app.reslib.util.DataInvokeUtil;

/**
 * Loads one article (detail page) with its counters and the user's like state.
 */
public class NewsDetailInvoker extends BaseDataInvoker {

    public NewsDetailInvoker(DataInvokeCallBack<ArticleItemReciver> callBack) {
        dataReciver = new BaseDataReciverHandler<>(callBack);
    }

    @SuppressWarnings("unchecked")
    public void getArticleById(String id, String userid, String catalogId) {
        DataInvokeUtil.getArticleDetail(id, userid, catalogId, dataReciver, new ArticleItemReciver());
    }

    /**
     * Same request with catalogId before userid; the two are put back into getArticleById's order,
     * so ("5", "c1", "u9") becomes getArticleById("5", "u9", "c1").
     */
    public void getArticleByIdWithUid(String id, String catalogId, String userid) {
        getArticleById(id, userid, catalogId);
    }
}
