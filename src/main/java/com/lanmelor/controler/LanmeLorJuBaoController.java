package com.lanmelor.controler;

import com.fenralia.app.model.BaseDataReciverHandler;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.BaseMessageReciver;
import com.fenralia.app.reslib.util.DataInvokeUtil;

/** Sends a report (举报) about a self-media author, with the reason the user picked. */
public class LanmeLorJuBaoController {

    public void report(String token, String authorId, String reason, DataInvokeCallBack<BaseMessageReciver> callBack) {
        DataInvokeUtil.reportAuthor(token, authorId, reason, new BaseDataReciverHandler<>(callBack), new BaseMessageReciver());
    }
}
