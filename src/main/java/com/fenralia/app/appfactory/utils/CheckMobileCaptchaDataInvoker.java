/*
 * Wraps the caller's callback in a BaseDataReciverHandler once, at construction, so every check
 * made through one instance reports to that same callback.
 */
package com.fenralia.app.appfactory.utils;

import com.fenralia.app.model.BaseDataReciverHandler;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.BaseMessageReciver;
import com.fenralia.app.model.utils.BaseDataInvoker;
import com.fenralia.app.reslib.util.DataInvokeUtil;

/**
 * Checks an SMS code (all values RSA-encrypted) against the one the server sent for type.
 */
public class CheckMobileCaptchaDataInvoker extends BaseDataInvoker {

    public CheckMobileCaptchaDataInvoker(DataInvokeCallBack<BaseMessageReciver> callBack) {
        dataReciver = new BaseDataReciverHandler<>(callBack);
    }

    @SuppressWarnings("unchecked")
    public void checkMobileCaptchaData(String mobile, String type, String verify) {
        // Each call hands DataInvokeUtil a new BaseMessageReciver, so no parser object is reused
        // between checks.
        DataInvokeUtil.checkMobileCaptcha(mobile, type, verify, dataReciver, new BaseMessageReciver());
    }
}
