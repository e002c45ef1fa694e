/*
 * Requests the article list of a content component for an article and delivers it, as
 * ArticleListData, to the callback given at construction through a BaseDataReciverHandler.
 */
package com.fenralia.app.newsmodule.utils;

import com.fenralia.app.model.BaseDataReciverHandler;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.ArticleListData;
import com.fenralia.app.model.utils.BaseDataInvoker;
import com.fenralia.app.reslib.util.DataInvokeUtil;

/**
 * The articles a related-content component shows under an article.
 */
public class ComponentRelativeInvoker extends BaseDataInvoker {

    public ComponentRelativeInvoker(DataInvokeCallBack<ArticleListData> callBack) {
        dataReciver = new BaseDataReciverHandler<>(callBack);
    }

    /** page / perPage 0 mean the server's defaults. */
    @SuppressWarnings("unchecked")
    public void getContentComponent(String componentId, String articleId, String userid, String vid, int type, int page, int perPage) {
        // Each request passes its arguments through unchanged, with a new ArticleListData of its
        // own to receive the answer.
        DataInvokeUtil.getContentComponent(componentId, articleId, userid, vid, type, page, perPage, dataReciver, new ArticleListData());
    }
}
