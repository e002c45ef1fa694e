package com.fenralia.app.newsmodule.utils;

import com.fenralia.app.model.BaseDataReciverHandler;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.LiveProgramListReciver;
import com.fenralia.app.model.utils.BaseDataInvoker;
import com.fenralia.app.reslib.util.DataInvokeUtil;

/**
 * The programme guide of a live channel, day by day.
 */
public class VideoLiveProgramListInvoker extends BaseDataInvoker {

    public VideoLiveProgramListInvoker(DataInvokeCallBack<LiveProgramListReciver> callBack) {
        dataReciver = new BaseDataReciverHandler<>(callBack);
    }

    /** days: how many days back from today (plus today); offset: days shifted from today. */
    @SuppressWarnings("unchecked")
    public void getLiveVideoProgramListByDays(String vid, int days, int offset) {
        DataInvokeUtil.getLiveProgramList(vid, days, offset, dataReciver, new LiveProgramListReciver());
    }
}
