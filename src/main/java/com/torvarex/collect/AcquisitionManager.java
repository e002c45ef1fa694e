/*
 * Builds one form POST per user action and sends it asynchronously on a single shared
 * OkHttpClient. Each action method passes its arguments to send, which maps them to fixed field
 * names and the action's path segment. report then drops empty fields and posts to the server URL.
 * Replies and network failures are discarded, so the caller gets no result.
 */
package com.torvarex.collect;

import android.text.TextUtils;

import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.user.model.UserInfo;
import com.fenralia.app.user.net.AppfacUserSDK;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Reports what the user does with a piece of content (click, read enter/exit, like, collect,
 * share) to the server's data collector, path datacollector/collector/{action}.
 */
public class AcquisitionManager {
    /**
     * Created eagerly; every report goes through this one instance and so through one OkHttpClient
     * and its connection pool.
     */
    private static final AcquisitionManager INSTANCE = new AcquisitionManager();
    private final OkHttpClient client = new OkHttpClient();

    public static AcquisitionManager getInstance() {
        return INSTANCE;
    }

    public void click(UserInfo user, String id, String domain, String url, String title, String content) {
        send("click", user, id, domain, url, title, content, null);
    }

    public void readEnter(UserInfo user, String id, String domain, String url, String title, String content) {
        send("read_enter", user, id, domain, url, title, content, null);
    }

    public void readExit(UserInfo user, String id, String domain, String url, String title, String content) {
        send("read_exit", user, id, domain, url, title, content, null);
    }

    public void favor(UserInfo user, String id, String domain, String url, String title, String content) {
        send("favor", user, id, domain, url, title, content, null);
    }

    public void collect(UserInfo user, String domain, String url, String title, String content) {
        // collect has no item id; the null passed here is later dropped like any empty field.
        send("collect", user, null, domain, url, title, content, null);
    }

    public void share(UserInfo user, String id, String domain, String url, String title, String content, String platform) {
        send("share", user, id, domain, url, title, content, platform);
    }

    private void send(String action, UserInfo user, String id, String domain, String url, String title, String content, String platform) {
        Map<String, String> fields = new LinkedHashMap<>();
        // A missing or logged-out user becomes an empty userid, which report leaves out of the
        // form, so anonymous events carry no userid field.
        fields.put("userid", user != null && user.isLogin() ? user.getUserid() : "");
        fields.put("item_id", id);
        fields.put("domain", domain);
        fields.put("url", url);
        fields.put("title", title);
        fields.put("content", content);
        // platform is null for every action except share, so only share events include it.
        fields.put("platform", platform);
        report(action, fields);
    }

    /** Posts one event with its non-empty fields. */
    public void report(String action, Map<String, String> fields) {
        // Without the application no server URL can be built, so the event is skipped without
        // notice.
        if (AppfacUserSDK.application == null) {
            return;
        }
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> e : fields.entrySet()) {
            // TextUtils.isEmpty is true for both null and "". For example {userid:"",
            // item_id:"42", platform:null} posts only item_id=42.
            if (!TextUtils.isEmpty(e.getValue())) {
                form.add(e.getKey(), e.getValue());
            }
        }
        String base = DataInvokeUtil.getServerUrl(AppfacUserSDK.application);
        // The path is appended with no separator, so base must already end with a slash.
        client.newCall(new Request.Builder().url(base + "datacollector/collector/" + action).post(form.build()).build())
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        // Closing releases the connection; the reply body is never read.
                        response.close();
                    }
                });
    }
}
