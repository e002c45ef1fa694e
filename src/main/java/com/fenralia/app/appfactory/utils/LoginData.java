/*
 * Builds the login request from the caller's mobile and password plus the device description
 * DeviceInfo derives from the Context. The reply goes through a LoginReciver made once per
 * instance, so every login on one LoginData reports to the constructor's callback.
 */
package com.fenralia.app.appfactory.utils;

import android.content.Context;

import com.fenralia.app.model.BaseDataReciverHandler;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.BaseMessageReciver;
import com.fenralia.app.model.utils.BaseDataInvoker;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.user.utils.DeviceInfo;

/**
 * Sends a login with the RSA-encrypted mobile and password; the reply reaches the callback passed
 * to the constructor.
 */
public class LoginData extends BaseDataInvoker {

    public LoginData(DataInvokeCallBack<BaseMessageReciver> dataInvokeCallBack) {
        dataReciver = new LoginReciver(dataInvokeCallBack);
    }

    public void login(String mobile, String password, Context context) {
        DeviceInfo deviceInfo = DeviceInfo.getDeviceInfo(context);
        DataInvokeUtil.login(mobile, password, deviceInfo.getDeviceInfo4Server(), dataReciver, new BaseMessageReciver());
    }

    /**
     * Adds nothing to BaseDataReciverHandler; it only passes the callback on to it.
     */
    class LoginReciver extends BaseDataReciverHandler<BaseMessageReciver> {

        public LoginReciver(DataInvokeCallBack<BaseMessageReciver> dataInvokeCallBackTmp) {
            super(dataInvokeCallBackTmp);
        }
    }
}
