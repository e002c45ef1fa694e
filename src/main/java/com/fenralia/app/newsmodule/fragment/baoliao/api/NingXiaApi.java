package com.fenralia.app.newsmodule.fragment.baoliao.api;

import android.content.Context;

import com.fenralia.app.newsmodule.fragment.baoliao.model.add.NingxiaBaseBean;
import com.fenralia.app.reslib.util.DataInvokeUtil;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The local service API of the area: the service entry (icon, active icon, URL) of the chosen
 * area. Served by the app server (DataInvokeUtil's address).
 */
public class NingXiaApi {

    public interface FuwuApi {
        @GET("api/area/service")
        Call<NingxiaBaseBean> getFuwuData(@Query("action") String action, @Query("nids") String nids,
                                          @Query("userId") String userId, @Query("mobile") String mobile,
                                          @Query("userid") String userid, @Query("imei") String imei);
    }

    public static FuwuApi getNingXiaApi(Context context) {
        return DataInvokeUtil.getRetrofit().create(FuwuApi.class);
    }
}
