package com.fenralia.app.newsmodule.utils;

import com.fenralia.app.model.BaseDataReciverHandler;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.ReadDataReciver;
import com.fenralia.app.model.utils.BaseDataInvoker;
import com.fenralia.app.reslib.util.DataInvokeUtil;

/**
 * Counts a read of an article; the answer (ReadDataReciver) holds the read count.
 */
public class ReadStatusInvoker extends BaseDataInvoker {

    @SuppressWarnings("unchecked")
    public ReadStatusInvoker(DataInvokeCallBack<? super ReadDataReciver> callBack) {
        dataReciver = new BaseDataReciverHandler(callBack);
    }

    public void readStatistics(String articleId, int type) {
        readStatistics(articleId, type, 0);
    }

    /** virtual: the shown count is raised by this much on top of the real reads. */
    @SuppressWarnings("unchecked")
    public void readStatistics(String articleId, int type, int virtual) {
        DataInvokeUtil.readStatistics(articleId, type, virtual, dataReciver, new ReadDataReciver());
    }
}
