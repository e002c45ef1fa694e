package com.fenralia.app.appfactory.utils;

import com.fenralia.app.model.BaseDataReciverHandler;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.BaseMessageReciver;
import com.fenralia.app.model.utils.BaseDataInvoker;
import com.fenralia.app.reslib.util.DataInvokeUtil;

/**
 * Asks the server to send an SMS code to a mobile (RSA-encrypted); type says what the code is for
 * ("2" password change, "9" account removal).
 */
public class GetMobileCaptchaDataInvoker extends BaseDataInvoker {

    public GetMobileCaptchaDataInvoker(DataInvokeCallBack<BaseMessageReciver> callBack) {
        dataReciver = new BaseDataReciverHandler<>(callBack);
    }

    @SuppressWarnings("unchecked")
    public void getMobileCaptcha(String mobile, String type) {
        DataInvokeUtil.getMobileCaptcha(mobile, type, dataReciver, new BaseMessageReciver());
    }
}
