package com.fenralia.app.newsmodule.model;

import com.fenralia.app.model.BaseDataReciverHandler;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;

/** Hands a news-module call's parsed answer to its callback. */
public class BaseNewsListDataReciver<T> extends BaseDataReciverHandler<T> {
    public BaseNewsListDataReciver(DataInvokeCallBack<T> callBack) {
        super(callBack);
    }
}
