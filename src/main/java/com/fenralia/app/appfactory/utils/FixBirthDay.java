/*
 * Sends a birthday update request. The constructor wraps the caller's callback in a receiver held
 * in the inherited dataReciver field. fixBirthDay then adds server-format device info from the
 * context and hands everything to DataInvokeUtil along with a new BaseMessageReciver.
 */
package com.fenralia.app.appfactory.utils;

import android.content.Context;

import com.fenralia.app.model.BaseDataReciverHandler;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.BaseMessageReciver;
import com.fenralia.app.model.utils.BaseDataInvoker;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.user.utils.DeviceInfo;

public class FixBirthDay extends BaseDataInvoker {

    public FixBirthDay(DataInvokeCallBack<BaseMessageReciver> dataInvokeCallBack){
        dataReciver = new LoginReciver(dataInvokeCallBack);
    }

    /**
     * The receiver is created once per instance, so every call on this object reports to the same
     * callback.
     */
    public void fixBirthDay(String accessToken, String userId, String birthday,String password, Context context){
        DeviceInfo deviceInfo = DeviceInfo.getDeviceInfo(context);
        DataInvokeUtil.fixBrithDay(accessToken,userId,birthday,password,deviceInfo.getDeviceInfo4Server(),dataReciver,new BaseMessageReciver());
    }

    class LoginReciver extends BaseDataReciverHandler<BaseMessageReciver> {

        public LoginReciver(DataInvokeCallBack<BaseMessageReciver> dataInvokeCallBackTmp) {
            super(dataInvokeCallBackTmp);
        }

    }

}
