/*
 * Builds, once per process, the Retrofit client behind collectApi. It reads the server url from
 * DataInvokeUtil, adds a JSON content-type header to every request, applies the SDK's timeouts,
 * and uses a JSONObject converter with an RxJava2 adapter. init must run before CollectTools
 * touches collectApi, or the lateinit access throws.
 */
package com.fenralia.app.reslib.util.collect

import android.content.Context
import com.fenralia.app.reslib.util.DataInvokeUtil
import com.fenralia.app.user.net.AppfacUserSDK
import com.fenralia.app.user.net.JSONObjectConvertFactory
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

object CollectApi {
    lateinit var collectApi: Api
        private set
    lateinit var url:String
    lateinit var groupId:String

    /**
     * Once this is set, later init calls return early, even when they pass a different Context,
     * and keep the first client.
     */
    private var isInited = false

    fun init(context: Context) {
        if (isInited) {
            return
        }
        isInited = true
        val baseUrl = DataInvokeUtil.getServerUrl(context)
        url = baseUrl

        val baseClient = OkHttpClient.Builder()
        baseClient.addInterceptor { chain ->
            val requestBuilder =
                chain.request().newBuilder().addHeader("Content-Type", "application/json")
            chain.proceed(requestBuilder.build())
        }
        // Both timeouts are read from AppfacUserSDK constants and counted in seconds.
        baseClient.readTimeout(AppfacUserSDK.ReadTimeOut, TimeUnit.SECONDS)
        baseClient.connectTimeout(AppfacUserSDK.ConnectTimeOut, TimeUnit.SECONDS)

        val okHttpClient = baseClient.build()
        val retrofitBuilder: Retrofit.Builder = Retrofit.Builder()
        retrofitBuilder.baseUrl(url)
        retrofitBuilder.addConverterFactory(JSONObjectConvertFactory())
        retrofitBuilder.addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        retrofitBuilder.client(okHttpClient)
        val retrofit = retrofitBuilder.build()
        collectApi = retrofit.create(Api::class.java)
    }
}
