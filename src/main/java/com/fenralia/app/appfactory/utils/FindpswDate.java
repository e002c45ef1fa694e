package com.fenralia.app.appfactory.utils;

import android.content.Context;

import com.fenralia.app.model.BaseDataReciverHandler;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.BaseMessageReciver;
import com.fenralia.app.model.utils.BaseDataInvoker;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.user.utils.DeviceInfo;

/**
 * Sets a new password with the SMS code sent for a password change; every value RSA-encrypted.
 * On success the answer has "data".
 */
public class FindpswDate extends BaseDataInvoker {

    public FindpswDate(DataInvokeCallBack<BaseMessageReciver> callBack) {
        dataReciver = new BaseDataReciverHandler<>(callBack);
    }

    @SuppressWarnings("unchecked")
    public void Findpsw(String mobile, String password, String confirmPassword, String verify, Context context) {
        DataInvokeUtil.findPassword(mobile, password, confirmPassword, verify,
                DeviceInfo.getDeviceInfo(context).getDeviceInfo4Server(), dataReciver, new BaseMessageReciver());
    }
}
