/*
 * Sends a user address to the server. The constructor wraps the caller's callback in the inherited
 * dataReciver field. Both putAddress overloads add device info from the context and pass the
 * fields to DataInvokeUtil.putCity. They differ only in whether an address_name is sent.
 */
package com.fenralia.app.appfactory.utils;

import android.content.Context;

import com.fenralia.app.model.BaseDataReciverHandler;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.BaseMessageReciver;
import com.fenralia.app.model.utils.BaseDataInvoker;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.user.utils.DeviceInfo;

public class PutAddressData extends BaseDataInvoker {

    public PutAddressData(DataInvokeCallBack<BaseMessageReciver> dataInvokeCallBack){
        dataReciver = new LoginReciver(dataInvokeCallBack);
    }

    /**
     * The overload that also sends address_name.
     */
    public void putAddress(String accessToken, int type, String provice,String city, String area,String address,String address_name,Context context){
        DeviceInfo deviceInfo = DeviceInfo.getDeviceInfo(context);
        DataInvokeUtil.putCity(accessToken,type,provice,city,area,address,address_name,deviceInfo.getDeviceInfo4Server(),dataReciver,new BaseMessageReciver());
    }

    /**
     * The same as the overload above, without an address name. Calls through either overload
     * report to the one callback given to the constructor, since they share the same receiver.
     */
    public void putAddress(String accessToken, int type, String provice, String city, String area, String address, Context context){
        DeviceInfo deviceInfo = DeviceInfo.getDeviceInfo(context);
        DataInvokeUtil.putCity(accessToken,type,provice,city,area,address,deviceInfo.getDeviceInfo4Server(),dataReciver,new BaseMessageReciver());
    }

    class LoginReciver extends BaseDataReciverHandler<BaseMessageReciver> {

        public LoginReciver(DataInvokeCallBack<BaseMessageReciver> dataInvokeCallBackTmp) {
            super(dataInvokeCallBackTmp);
        }

    }

}
