package com.fenralia.app.newsmodule.utils;

import com.fenralia.app.model.BaseDataReciverHandler;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.BaseMessageReciver;
import com.fenralia.app.model.utils.BaseDataInvoker;
import com.fenralia.app.reslib.util.DataInvokeUtil;

/**
 * Asks for the replay (time-shift) address of a live line between two times; the answer has
 * data.url.
 */
public class LiveMediaPlayBackInvoker extends BaseDataInvoker {

    public LiveMediaPlayBackInvoker(DataInvokeCallBack<BaseMessageReciver> callBack) {
        dataReciver = new BaseDataReciverHandler<>(callBack);
    }

    @SuppressWarnings("unchecked")
    public void getLiveUrlPlayBackUrl(String reviewUrl, String cdnAuth, long startMillis, long endMillis) {
        DataInvokeUtil.getLivePlayBackUrl(reviewUrl, cdnAuth, startMillis, endMillis, dataReciver, new BaseMessageReciver());
    }
}
