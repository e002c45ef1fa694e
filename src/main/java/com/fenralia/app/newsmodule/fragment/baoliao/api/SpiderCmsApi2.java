/*
 * Builds the self-media CMS client on first use and keeps it for the rest of the process. Its base
 * address is spider_cms from the server config, with JSONObject conversion and RxJava2 call
 * adapters.
 */
package com.fenralia.app.newsmodule.fragment.baoliao.api;

import android.content.Context;

import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.user.net.JSONObjectConvertFactory;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/** The self-media CMS service (server config spider_cms), made once per process. */
public class SpiderCmsApi2 {
    /**
     * This is cached after the first call; later calls ignore their context, so the base address
     * is the one read first.
     */
    private static ISpiderCmsApi api;

    /**
     * Synchronized so that concurrent first calls build a single client.
     */
    public static synchronized ISpiderCmsApi getSpiderCmsApi(Context context) {
        if (api == null) {
            api = new Retrofit.Builder()
                    .baseUrl(AppFactoryGlobalConfig.getAppServerConfigInfo(context).spider_cms)
                    .addConverterFactory(new JSONObjectConvertFactory())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(ISpiderCmsApi.class);
        }
        return api;
    }

    public interface ISpiderCmsApi {
    }
}
