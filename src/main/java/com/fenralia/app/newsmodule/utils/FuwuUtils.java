/*
 * Asks the server asynchronously for area navigation icon data and, on success, stores it locally
 * and announces it to the app. The request carries the device IMEI, the area ids and, for a
 * logged-in user, their id and mobile. On a 200 reply with data, the icon, active icon and URL are
 * written to SharedPreferencesCache and a FuwuChanged event is posted on the default EventBus. Any
 * other reply is ignored, and a failure is only logged.
 */
package com.fenralia.app.newsmodule.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.torvarex.project.shanshipin.bean.FuwuChanged;
import com.fenralia.app.newsmodule.fragment.baoliao.api.NingXiaApi;
import com.fenralia.app.newsmodule.fragment.baoliao.model.add.NingxiaBaseBean;
import com.fenralia.app.user.model.UserInfo;
import com.fenralia.app.user.utils.DeviceInfo;
import com.fenralia.datacollect.cache.SharedPreferencesCache;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FuwuUtils {
    public static void getFuwuData(String ciy,String siteid, String userid,Context context) {

        String IMEI = DeviceInfo.getDeviceInfo(context).getMobileIMEI();
        SharedPreferencesCache cache = new SharedPreferencesCache(context);
        // nids is "siteid,ciy" only when ciy is non-empty, for example "5,12"; otherwise an empty
        // string is sent and siteid is not used.
        String nids = "";
        if (!TextUtils.isEmpty(ciy)) {
            nids = siteid+","+ciy;
        }
        UserInfo userInfo = UserInfo.getUserInfo(context);
        String mobile = "";
        String userId = "";
        // A logged-out user sends empty userId and mobile. The userid argument is sent separately
        // either way.
        if (userInfo.isLogin()) {
            userId = userInfo.getUserid();
            mobile = userInfo.getMobile();
        }
        NingXiaApi.getNingXiaApi(context).getFuwuData("get_area_navicon",nids,userId,mobile,userid,IMEI)
                .enqueue(new Callback<NingxiaBaseBean>() {
                    @Override
                    public void onResponse(Call<NingxiaBaseBean> call, Response<NingxiaBaseBean> response) {
                        // Only errcode 200 with non-null data updates the cache and posts the
                        // event; other replies change nothing.
                        if (response.body() != null && response.body().getErrcode() == 200) {
                            if(response.body().getData()!=null){
                                cache.cacheString("fuwuIcon",response.body().getData().icon);
                                cache.cacheString("fuwuActiveicon",response.body().getData().activeicon);
                                cache.cacheString("fuwuUrl",response.body().getData().url);

                                EventBus.getDefault().post(new FuwuChanged(response.body().getData()));
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<NingxiaBaseBean> call, Throwable t) {
                        Log.e("wywy",String.valueOf(t.getMessage()));
                    }
                });
    }
}
