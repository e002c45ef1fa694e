/*
 * Sends a nickname and gender update. The constructor stores a receiver wrapping the caller's
 * callback in the inherited dataReciver field. fixSex then passes the user data, plus device info
 * taken from the context, to DataInvokeUtil.
 */
package com.fenralia.app.appfactory.utils;

import android.content.Context;

import com.fenralia.app.model.BaseDataReciverHandler;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.BaseMessageReciver;
import com.fenralia.app.model.utils.BaseDataInvoker;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.user.utils.DeviceInfo;

public class FixSexData extends BaseDataInvoker {

    public FixSexData(DataInvokeCallBack<BaseMessageReciver> dataInvokeCallBack){
        dataReciver = new LoginReciver(dataInvokeCallBack);
    }

    /**
     * Each call reuses the constructor's receiver but gets a fresh BaseMessageReciver.
     */
    public void fixSex(String accessToken, String userId, String nickName, int gender, Context context){
        DeviceInfo deviceInfo = DeviceInfo.getDeviceInfo(context);
        DataInvokeUtil.fixSex(accessToken,userId,nickName,gender,deviceInfo.getDeviceInfo4Server(),dataReciver,new BaseMessageReciver());
    }

    class LoginReciver extends BaseDataReciverHandler<BaseMessageReciver> {

        public LoginReciver(DataInvokeCallBack<BaseMessageReciver> dataInvokeCallBackTmp) {
            super(dataInvokeCallBackTmp);
        }

    }

}
