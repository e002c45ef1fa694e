package com.fenralia.app.newsmodule.utils;

import com.fenralia.app.model.BaseDataReciverHandler;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.AlbumListData;
import com.fenralia.app.model.utils.BaseDataInvoker;
import com.fenralia.app.reslib.util.DataInvokeUtil;

/**
 * Loads the albums (sub-catalogs) of a video catalog page by page; each page reaches the callback
 * as an AlbumListData.
 */
public class AlbumListDataInvoker extends BaseDataInvoker {

    public AlbumListDataInvoker(DataInvokeCallBack<AlbumListData> callBack) {
        dataReciver = new BaseDataReciverHandler<>(callBack);
    }

    @SuppressWarnings("unchecked")
    public void getArticleListById(String catalogId, int page, int pageSize) {
        DataInvokeUtil.getCatalogList(catalogId, page, pageSize, dataReciver, new AlbumListData());
    }
}
