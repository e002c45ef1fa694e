/*
 * Requests the city list for a city code. The constructor wraps the caller's callback in the
 * inherited dataReciver field. getAddress then adds device info taken from the context and passes
 * the request to DataInvokeUtil.
 */
package com.fenralia.app.appfactory.utils;

import android.content.Context;

import com.fenralia.app.model.BaseDataReciverHandler;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.BaseMessageReciver;
import com.fenralia.app.model.utils.BaseDataInvoker;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.user.utils.DeviceInfo;

public class GetAddressData extends BaseDataInvoker {

    public GetAddressData(DataInvokeCallBack<BaseMessageReciver> dataInvokeCallBack){
        dataReciver = new LoginReciver(dataInvokeCallBack);
    }

    /**
     * Results from every call on this instance reach the one callback given to the constructor.
     */
    public void getAddress(String city_code,Context context){
        DeviceInfo deviceInfo = DeviceInfo.getDeviceInfo(context);
        DataInvokeUtil.getCityList(city_code,deviceInfo.getDeviceInfo4Server(),dataReciver,new BaseMessageReciver());
    }

    class LoginReciver extends BaseDataReciverHandler<BaseMessageReciver> {

        public LoginReciver(DataInvokeCallBack<BaseMessageReciver> dataInvokeCallBackTmp) {
            super(dataInvokeCallBackTmp);
        }

    }

}
