/*
 * Sends one EventParams as a JSON POST through a single shared OkHttpClient and reports the result
 * on the main thread. The URL is the server base that DataInvokeUtil gives for
 * AppfacUserSDK.application, plus the collector path, so the call depends on that application
 * being set. enqueue runs the request off the caller's thread. Both outcomes are posted through
 * MAIN, and a null callback means the result is not reported.
 */
package com.fenralia.datacollect.net;

import android.os.Handler;
import android.os.Looper;

import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.user.net.AppfacUserSDK;
import com.fenralia.datacollect.datamodel.EventParams;
import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** Posts the events as JSON to the collector (datacollector/collector/app on the app server). */
public class DataCollectNetInvoker {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void postAppCollectData(final EventParams params, final INetCallback<EventParams> callback) {
        String url = DataInvokeUtil.getServerUrl(AppfacUserSDK.application) + "datacollector/collector/app";
        Request request = new Request.Builder().url(url)
                .post(RequestBody.create(JSON, new Gson().toJson(params))).build();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callback != null) {
                    MAIN.post(() -> callback.onFailure(e.getMessage()));
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                // The status is read and the response closed on the OkHttp thread before posting,
                // so the connection is released even without a callback. Any 2xx code counts as
                // success; other codes fail with "HTTP " plus the code, e.g. "HTTP 500".
                final boolean ok = response.isSuccessful();
                response.close();
                if (callback != null) {
                    MAIN.post(() -> {
                        if (ok) {
                            callback.onSuccess(params);
                        } else {
                            callback.onFailure("HTTP " + response.code());
                        }
                    });
                }
            }
        });
    }
}
