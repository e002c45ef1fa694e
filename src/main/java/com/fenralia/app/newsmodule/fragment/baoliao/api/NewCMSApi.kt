/*
 * Builds one Retrofit client for Api against the spider_cms server address and hands it out
 * through api. init must run before api is read. Only the first init call does any work, so the
 * configuration from that first context stays in effect.
 */
package com.fenralia.app.newsmodule.fragment.baoliao.api

import android.content.Context
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig
import com.fenralia.app.user.net.AppfacUserSDK
import com.fenralia.app.user.net.JSONObjectConvertFactory
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

object NewCMSApi {

    private lateinit var collectApi: Api
    lateinit var url: String
    lateinit var groupId: String
    private var  initialized=false
    fun init(context: Context) {
        if (initialized){return}
        initialized=true

        url = AppFactoryGlobalConfig.getAppServerConfigInfo(context).spider_cms
        val okHttpBuilder = OkHttpClient.Builder()
        // Adds the JSON content type and the tenant header to every request before passing it on.
        okHttpBuilder.addInterceptor { chain ->
            val request = chain.request()
            val builder = request.newBuilder()
                .addHeader("Content-Type", "application/json")
                .addHeader("tenantid", "YOUR_TENANT_ID")
            val request1 = builder.build()
            chain.proceed(request1)
        }
        okHttpBuilder.readTimeout(AppfacUserSDK.ReadTimeOut, TimeUnit.SECONDS)
        okHttpBuilder.connectTimeout(AppfacUserSDK.ConnectTimeOut, TimeUnit.SECONDS)
        val okHttpClient = okHttpBuilder.build()

        // The custom converter turns responses into JSONObject, and the RxJava2 adapter lets Api
        // methods return Observable.
        val retrofit = Retrofit.Builder()
            .baseUrl(url)
            .addConverterFactory(JSONObjectConvertFactory())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(okHttpClient)
            .build()

        collectApi = retrofit.create(Api::class.java)
    }

    /**
     * Reading api before init throws UninitializedPropertyAccessException, because collectApi is
     * lateinit.
     */
    val api: Api
        get() {
            return collectApi
        }

}
