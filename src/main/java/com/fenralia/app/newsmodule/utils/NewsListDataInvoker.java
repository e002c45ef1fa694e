package com.fenralia.app.newsmodule.utils;

import com.fenralia.app.model.BaseDataReciverHandler;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.ArticleListData;
import com.fenralia.app.model.utils.BaseDataInvoker;
import com.fenralia.app.reslib.util.DataInvokeUtil;

/**
 * Loads the article list of a catalog (navigation item) page by page; each page reaches the
 * callback as an ArticleListData.
 */
public class NewsListDataInvoker extends BaseDataInvoker {

    @SuppressWarnings("unchecked")
    public NewsListDataInvoker(DataInvokeCallBack callBack) {
        dataReciver = new BaseDataReciverHandler<ArticleListData>(callBack);
    }

    public void getArticleListById(String catalogId, int page, int pageSize) {
        getArticleListById(catalogId, null, page, pageSize);
    }

    /** With a userid the rows carry that user's like state. */
    @SuppressWarnings("unchecked")
    public void getArticleListById(String catalogId, String userid, int page, int pageSize) {
        DataInvokeUtil.getArticleListById(catalogId, userid, page, pageSize, dataReciver, new ArticleListData());
    }
}
