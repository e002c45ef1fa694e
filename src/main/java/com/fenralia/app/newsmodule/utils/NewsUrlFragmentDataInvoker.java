package com.fenralia.app.newsmodule.utils;

import com.fenralia.app.model.BaseDataReciverHandler;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.BaseMessageReciver;
import com.fenralia.app.model.utils.BaseDataInvoker;
import com.fenralia.app.reslib.util.DataInvokeUtil;

/**
 * The web address of a link catalog (navigation item): data.url, data.tag (1 = append the user's
 * token) and its floating-button fields.
 */
public class NewsUrlFragmentDataInvoker extends BaseDataInvoker {

    public NewsUrlFragmentDataInvoker(DataInvokeCallBack<BaseMessageReciver> callBack) {
        dataReciver = new BaseDataReciverHandler<>(callBack);
    }

    @SuppressWarnings("unchecked")
    public void getArticleById(String catalogId, int page, int perPage) {
        DataInvokeUtil.getCatalogLink(catalogId, page, perPage, dataReciver, new BaseMessageReciver());
    }
}
