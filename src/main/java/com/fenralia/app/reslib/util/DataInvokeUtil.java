/*
 * Builds OkHttp requests against the app server and delivers their answers on the main thread. The
 * helpers params, device, get and post turn the caller's values into a query string or a form
 * body. invoke then sends each request on one shared OkHttpClient and hands the body either to an
 * IJsonParsable parser and then a LoadNetworkBack, or raw to an xUtils RequestCallBack. Each
 * public endpoint picks a path and fields and goes through one of these two invoke paths, except
 * the multipart comment upload and the ad click ping, which enqueue their calls directly. The
 * server URL is looked up again for every request, and the cached Retrofit API is rebuilt when
 * that URL changes.
 */
package com.fenralia.app.reslib.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.fenralia.app.assembly.common.BaseIJsonParseable;
import com.fenralia.app.assembly.interfaces.IJsonParsable;
import com.fenralia.app.assembly.interfaces.LoadNetworkBack;
import com.fenralia.app.reslib.R;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.user.model.UserInfo;
import com.fenralia.app.user.net.AppfacUserSDK;
import com.fenralia.app.user.net.JSONObjectConvertFactory;
import com.fenralia.app.user.utils.DeviceInfo;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * The app's calls to its server. The static calls hand the JSON answer to the parser given with
 * them and then to the handler on the main thread (see LoadNetworkBack); getLanmeLorApi() is the
 * Retrofit API. The server's address is the one setting of the network layer: the system property
 * "newsapp.server" or else R.string.app_server_url; its config (api/config) names the other hosts.
 */
public class DataInvokeUtil {
    /**
     * getServerUrl reads this property on every call, so setting it redirects the next request
     * without a restart.
     */
    public static final String SERVER_PROPERTY = "newsapp.server";

    /**
     * One handler on the main looper, shared by every callback so that parsers and handlers run on
     * the main thread, where they may touch views.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * Created lazily by client() and shared by all requests and all Retrofit instances, so they
     * share one connection pool and one set of timeouts.
     */
    private static OkHttpClient client;
    private static LanmeLorApi lanmeLorApi;
    /**
     * The base URL that lanmeLorApi was built for; getLanmeLorApi compares it with the current URL
     * to know when to rebuild.
     */
    private static String lanmeLorBase;

    /** The app server's base URL, ending in "/". */
    public static String getServerUrl(Context context) {
        // The property wins over the resource; a missing or empty property falls back to the
        // app_server_url string.
        String url = System.getProperty(SERVER_PROPERTY);
        if (TextUtils.isEmpty(url)) {
            url = context.getString(R.string.app_server_url);
        }
        // A trailing slash is added so that paths such as "api/config" join directly; for example
        // "host/x" becomes "host/x/", while "host/x/" stays as it is.
        return url.endsWith("/") ? url : url + "/";
    }

    /** The address of the server's config answer. */
    public static String getConfigAddress(Context context) {
        return getServerUrl(context) + "api/config";
    }

    private static String serverUrl() {
        // Uses the SDK's application context so the helpers need no Context of their own; when the
        // system property is absent, AppfacUserSDK.application has to be set first.
        return getServerUrl(AppfacUserSDK.application);
    }

    /**
     * Synchronized so that two first calls on different threads build only one client. The
     * timeouts are read from AppfacUserSDK once, at first use, so later changes to them do not
     * reach the built client.
     */
    static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .readTimeout(AppfacUserSDK.ReadTimeOut, TimeUnit.SECONDS)
                    .connectTimeout(AppfacUserSDK.ConnectTimeOut, TimeUnit.SECONDS)
                    .build();
        }
        return client;
    }

    public static synchronized LanmeLorApi getLanmeLorApi() {
        String base = serverUrl();
        // The cached API is rebuilt whenever the current base differs from the one it was made
        // for, so it never points at an old server after the property changes. Synchronization
        // keeps the two fields changing together.
        if (lanmeLorApi == null || !base.equals(lanmeLorBase)) {
            lanmeLorApi = getRetrofit().create(LanmeLorApi.class);
            lanmeLorBase = base;
        }
        return lanmeLorApi;
    }

    /** Retrofit on the app server: answers as JSONObject, String or (other types) read by Gson. */
    public static Retrofit getRetrofit() {
        return getRetrofit(serverUrl());
    }

    /** Retrofit on another host the server config names; an empty one means the app server. */
    public static Retrofit getRetrofit(String baseUrl) {
        // An empty baseUrl means the app server; any other URL gets a trailing slash, which
        // Retrofit's baseUrl requires of a URL with a path. A new Retrofit is built on each call,
        // and only the OkHttpClient is shared.
        String base = TextUtils.isEmpty(baseUrl) ? serverUrl() : baseUrl.endsWith("/") ? baseUrl : baseUrl + "/";
        return new Retrofit.Builder()
                .baseUrl(base)
                .client(client())
                .addConverterFactory(new JSONObjectConvertFactory())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                // the callbacks touch views: on the main thread, where Retrofit delivers them on a device
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
    }

    /**
     * Fetches the server's config from the config address and keeps it (AppFactoryGlobalConfig);
     * the app does this at start. A failed fetch keeps the config saved before.
     */
    public static void loadServerConfig(final Context context) {
        // The application context is kept because the callback runs later and may outlive an
        // Activity passed in.
        final Context app = context.getApplicationContext();
        invoke(new Request.Builder().url(getConfigAddress(app)).build(), new LoadNetworkBack<BaseIJsonParseable>() {
            @Override
            public void Suceess(BaseIJsonParseable result) {
                // Only the data object is stored, and only when the answer's state is true. A
                // false state, a missing data object, a network failure (Failure) or a non-JSON
                // body (otherData) all leave the saved config as it was.
                JSONObject data = result.orginData.optJSONObject("data");
                if (result.state && data != null) {
                    AppFactoryGlobalConfig.saveAppServerConfigInfo(app, data.toString());
                }
            }

            @Override
            public void Failure(Object reason) {
            }

            @Override
            public void otherData(String data) {
            }
        }, new BaseIJsonParseable());
    }

    // ---- the request plumbing ----------------------------------------------------------------

    /** Fields in call order; null values are left out. */
    static Map<String, Object> params(Object... kv) {
        // LinkedHashMap keeps the fields in the order given, so the query string or form follows
        // the call's argument order.
        Map<String, Object> map = new LinkedHashMap<>();
        // kv must hold key, value pairs, an even count, since kv[i + 1] is read for each key; for
        // example params("a", 1, "b", null) gives {a=1}.
        for (int i = 0; i < kv.length; i += 2) {
            // Null values are dropped, which is how optional fields such as a guest's userid stay
            // out of the request. A key given twice keeps its first position but takes the later
            // value.
            if (kv[i + 1] != null) {
                map.put((String) kv[i], kv[i + 1]);
            }
        }
        return map;
    }

    static Map<String, Object> device(Map<String, Object> map, DeviceInfo.DeviceInfo4Server device) {
        // A null device leaves the map unchanged. Otherwise the three device fields are appended
        // after the caller's fields, nulls again skipped, and they replace any same-named field
        // already there.
        if (device != null) {
            map.putAll(params("app_version", device.app_version, "device_flag", device.device_flag,
                    "device_model", device.device_model));
        }
        return map;
    }

    static Request get(String path, Map<String, Object> query) {
        // HttpUrl.get throws IllegalArgumentException on a URL it cannot parse, so a bad server
        // address fails here on the calling thread rather than in a callback.
        HttpUrl.Builder url = HttpUrl.get(serverUrl() + path).newBuilder();
        for (Map.Entry<String, Object> e : query.entrySet()) {
            // Each value is sent as its String.valueOf text, so ints and booleans become digits or
            // true/false, and addQueryParameter percent-encodes them.
            url.addQueryParameter(e.getKey(), String.valueOf(e.getValue()));
        }
        return new Request.Builder().url(url.build()).build();
    }

    /** A form POST; method "PUT"/"DELETE" goes as the "_method" field. */
    static Request post(String path, String method, Map<String, Object> fields) {
        FormBody.Builder form = new FormBody.Builder();
        // A null method sends a plain POST. "PUT" or "DELETE" goes as the first form field,
        // _method, while the request itself stays a POST.
        if (method != null) {
            form.add("_method", method);
        }
        for (Map.Entry<String, Object> e : fields.entrySet()) {
            // When the map comes from params, no value here is null, because params already
            // dropped the nulls.
            form.add(e.getKey(), String.valueOf(e.getValue()));
        }
        return new Request.Builder().url(serverUrl() + path).post(form.build()).build();
    }

    /**
     * Runs the request; the answer is read by parser and handed to handler on the main thread.
     * A null handler only sends.
     */
    static <T extends IJsonParsable> void invoke(Request request, final LoadNetworkBack<T> handler, final T parser) {
        // enqueue runs the call on OkHttp's dispatcher threads, so both callbacks below start off
        // the main thread.
        client().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (handler != null) {
                    // e.getMessage() may be null, so Failure can receive null as its reason.
                    MAIN.post(() -> handler.Failure(e.getMessage()));
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on the network thread, and it is read even when handler is
                // null, which also closes the response. A missing body becomes "", which fails
                // JSON parsing and goes to otherData.
                final String body = response.body() != null ? response.body().string() : "";
                // The HTTP status is not looked at on this path; any body, whatever its code, goes
                // through the parser.
                if (handler == null) {
                    return;
                }
                MAIN.post(() -> {
                    try {
                        // Parsing runs on the main thread; parser is filled in place and then
                        // handed to Suceess itself, so each call needs its own parser instance.
                        parser.readFromJson(new JSONObject(body));
                    } catch (JSONException e) {
                        handler.otherData(body);
                        return;
                    }
                    handler.Suceess(parser);
                });
            }
        });
    }

    /** The raw answer for the xUtils-style callers. */
    static void invoke(Request request, final RequestCallBack<String> callBack) {
        // Unlike the parser path, this one needs a non-null callBack and does check the status
        // code.
        client().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MAIN.post(() -> callBack.onFailure(new HttpException(e), e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String body = response.body() != null ? response.body().string() : "";
                final int code = response.code();
                MAIN.post(() -> {
                    // Only a 2xx status counts as success; for example a 404 goes to onFailure
                    // with the code, and the body serves as the message.
                    if (code >= 200 && code < 300) {
                        callBack.onSuccess(new ResponseInfo<>(code, body));
                    } else {
                        callBack.onFailure(new HttpException(code, body), body);
                    }
                });
            }
        });
    }

    // ---- content ----------------------------------------------------------------------------

    /** The navigation: the catalogs under parentId ("0" for the home screen's items), in order. */
    public static <T extends IJsonParsable> void getCatalogList(String parentId, LoadNetworkBack<T> handler, T parser) {
        // parentId is the only query field here; a null parentId is dropped by params, leaving
        // api/catalogs with no query.
        invoke(get("api/catalogs", params("parentId", parentId)), handler, parser);
    }

    /** One page of the sub-catalogs of a catalog (e.g. the albums of a video tab). */
    public static <T extends IJsonParsable> void getCatalogList(String parentId, int page, int perPage, LoadNetworkBack<T> handler, T parser) {
        invoke(get("api/catalogs", params("parentId", parentId, "page", page, "perPage", perPage)), handler, parser);
    }

    /** The articles of a catalog (navigation item), newest first. */
    public static <T extends IJsonParsable> void getArticleListById(String catalogId, String userid, int page, int perPage, LoadNetworkBack<T> handler, T parser) {
        // A null userid, as for a guest, is left out of the query; page and perPage are always
        // sent.
        invoke(get("api/catalogs/" + catalogId + "/articles", params("userid", userid, "page", page, "perPage", perPage)), handler, parser);
    }

    /** One article with its counters, as the user sees it. */
    public static <T extends IJsonParsable> void getArticleDetail(String id, String userid, String catalogId, LoadNetworkBack<T> handler, T parser) {
        invoke(get("api/articles/" + id, params("userid", userid, "catalogId", catalogId)), handler, parser);
    }

    /** The articles related to an article (same catalog), a page at a time. */
    public static <T extends IJsonParsable> void getArticleById(String id, String userid, String parentId, int page, int perPage, LoadNetworkBack<T> handler, T parser) {
        invoke(get("api/articles/" + id + "/related", params("userid", userid, "parentId", parentId, "page", page, "perPage", perPage)), handler, parser);
    }

    /** data: the link catalog with its url and tag. */
    public static <T extends IJsonParsable> void getCatalogLink(String catalogId, int page, int perPage, LoadNetworkBack<T> handler, T parser) {
        invoke(get("api/catalogs/" + catalogId + "/link", params("page", page, "perPage", perPage)), handler, parser);
    }

    /** The related articles a component shows under an article. */
    public static <T extends IJsonParsable> void getContentComponent(String componentId, String articleId, String userid, String vid, int type,
                                                                     int page, int perPage, LoadNetworkBack<T> handler, T parser) {
        // A page or perPage of 0 or less becomes null and so drops out; for example page 0 with
        // perPage 10 sends only perPage=10.
        invoke(get("api/articles/" + articleId + "/related", params("componentId", componentId, "userid", userid, "vid", vid, "type", type,
                "page", page > 0 ? page : null, "perPage", perPage > 0 ? perPage : null)), handler, parser);
    }

    public static <T extends IJsonParsable> void getTopicDetailById(String id, int page, int perPage, LoadNetworkBack<T> handler, T parser) {
        invoke(get("api/topics/" + id, params("page", page, "perPage", perPage)), handler, parser);
    }

    public static void getMicroLiveData(boolean refresh, String lastId, String id, String userid, RequestCallBack<String> callBack) {
        // The refresh flag is sent as 1 or 0, and a null lastId is left out.
        invoke(get("api/microlive/" + id, params("refresh", refresh ? 1 : 0, "last_id", lastId, "userid", userid)), callBack);
    }

    /** Counts a read of the article; the answer holds the read count. */
    public static <T extends IJsonParsable> void readStatistics(String id, int type, int virtual, LoadNetworkBack<T> handler, T parser) {
        // userid comes from the stored user only when that user is logged in, so a guest's read is
        // sent without it.
        invoke(post("api/articles/" + id + "/read", null, params("type", type, "virtual", virtual, "userid", loggedInUserid())), handler, parser);
    }

    /** data = [{date, programList: [{id, name, starttime, endtime}]}], newest day first. */
    public static <T extends IJsonParsable> void getLiveProgramList(String vid, int days, int offset, LoadNetworkBack<T> handler, T parser) {
        invoke(get("api/live/" + vid + "/programs", params("days", days, "offset", offset)), handler, parser);
    }

    /** data.url: the replay address of a live line between two times (ms). */
    public static <T extends IJsonParsable> void getLivePlayBackUrl(String reviewUrl, String cdnAuth, long start, long end, LoadNetworkBack<T> handler, T parser) {
        // start and end are sent as the decimal text of their millisecond values.
        invoke(get("api/live/playback", params("url", reviewUrl, "auth", cdnAuth, "start", start, "end", end)), handler, parser);
    }

    public static <T extends IJsonParsable> void shareStatistics(String id, Object newsFrom, String platform, String userid, String username, LoadNetworkBack<T> handler, T parser) {
        // newsFrom may be any object and is sent as its String.valueOf text; a null is dropped.
        invoke(post("api/articles/" + id + "/share", null, params("from", newsFrom, "platform", platform, "userid", userid, "username", username)), handler, parser);
    }

    /** Calls an ad's click-tracking address; the answer is not read. */
    public static void invokeAfpStatics(String url) {
        // An empty or unparseable URL is dropped before it reaches OkHttp, whose
        // Request.Builder.url would throw on it.
        if (TextUtils.isEmpty(url) || HttpUrl.parse(url) == null) {
            return;
        }
        client().newCall(new Request.Builder().url(url).build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) {
                // The body is never read, so the response is closed here to free its connection;
                // failures are ignored.
                response.close();
            }
        });
    }

    public static <T extends IJsonParsable> void getWeather(String latitude, String longitude, String style, String source, LoadNetworkBack<T> handler, T parser) {
        invoke(get("api/weather", params("lat", latitude, "lng", longitude, "style", style, "source", source)), handler, parser);
    }

    // ---- likes --------------------------------------------------------------------------------

    public static <T extends IJsonParsable> void articlepointslike(long id, String openType, int articleType, LoadNetworkBack<T> handler, UserInfo userInfo, T parser) {
        // userInfo must be non-null, since its id and token are read directly; a null id or token
        // is simply left out.
        invoke(post("api/articles/" + id + "/like", null, params("open_type", openType, "type", articleType,
                "userid", userInfo.getUserid(), "token", userInfo.getToken())), handler, parser);
    }

    /** A guest's like counts for this device. */
    public static <T extends IJsonParsable> void articlepointslike(long id, String openType, int articleType, LoadNetworkBack<T> handler, T parser) {
        // The logged-in id is added only for a logged-in user, and this device's fields are
        // appended after the others.
        invoke(post("api/articles/" + id + "/like", null, device(params("open_type", openType, "type", articleType, "userid", loggedInUserid()),
                DeviceInfo.getDeviceInfo(AppfacUserSDK.application).getDeviceInfo4Server())), handler, parser);
    }

    public static <T extends IJsonParsable> void cancelArticlepointslike(long id, String openType, int articleType, LoadNetworkBack<T> handler, T parser) {
        // Sends the same fields as the guest like, to the unlike path.
        invoke(post("api/articles/" + id + "/unlike", null, device(params("open_type", openType, "type", articleType, "userid", loggedInUserid()),
                DeviceInfo.getDeviceInfo(AppfacUserSDK.application).getDeviceInfo4Server())), handler, parser);
    }

    private static String loggedInUserid() {
        // Reads the stored user on every call, so a login or logout in between is seen by the next
        // request.
        UserInfo user = UserInfo.getUserInfo(AppfacUserSDK.application);
        return user.isLogin() ? user.getUserid() : null;
    }

    /** Whether the user likes the article, and its like count. */
    public static void getArticleSupport(String id, String userid, int type, RequestCallBack<String> callBack) {
        invoke(get("api/articles/" + id + "/like", params("userid", userid, "type", type)), callBack);
    }

    /** The users who liked the article (data.meta[].user_logo). */
    public static <T extends IJsonParsable> void getHeads(int id, LoadNetworkBack<T> handler, T parser) {
        // params() with no arguments gives an empty map, so the URL has no query string.
        invoke(get("api/articles/" + id + "/likers", params()), handler, parser);
    }

    // ---- comments -----------------------------------------------------------------------------

    public static <T extends IJsonParsable> void getCommentList(int type, String articleId, int page, String userid, LoadNetworkBack<T> handler, T parser) {
        invoke(get("api/articles/" + articleId + "/comments", params("type", type, "page", page, "userid", userid)), handler, parser);
    }

    public static <T extends IJsonParsable> void submitComment(int articleId, String uid, String userimage, String remark, String content, String imageurl,
                                                               int chainNumber, String lat, String lng, String position,
                                                               DeviceInfo.DeviceInfo4Server device, LoadNetworkBack<T> handler, T parser) {
        // Several fields are sent under other names: lat goes as area, lng as lnglat and userimage
        // as avatar.
        invoke(post("api/comments", null, device(params("articleId", articleId, "userid", uid, "avatar", userimage, "remark", remark,
                "content", content, "imageurl", imageurl, "chainNumber", chainNumber, "area", lat, "lnglat", lng, "position", position), device)), handler, parser);
    }

    /** A comment with an image or a video file, sent as multipart. */
    public static void submitMediaComment(String avatar, String nickname, String remark, String userid, String content, File file, int articleId,
                                          String lat, String lng, String position, DeviceInfo.DeviceInfo4Server device,
                                          final Callback.CommonCallback<String> callBack) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // A non-empty remark takes the place of articleId; for example remark "12" with articleId
        // 7 sends articleId=12, and remark also goes as its own field.
        Map<String, Object> fields = device(params("avatar", avatar, "nickname", nickname, "remark", remark, "userid", userid,
                "content", content, "articleId", TextUtils.isEmpty(remark) ? articleId : remark, "area", lat, "lnglat", lng, "position", position), device);
        for (Map.Entry<String, Object> e : fields.entrySet()) {
            body.addFormDataPart(e.getKey(), String.valueOf(e.getValue()));
        }
        // A null or missing file sends the form without a file part.
        if (file != null && file.exists()) {
            // The file is sent as application/octet-stream under its own file name, whatever kind
            // of media it holds.
            body.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file));
        }
        Request request = new Request.Builder().url(serverUrl() + "api/comments").post(body.build()).build();
        client().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // onFinished follows onError here and onSuccess below, on the main thread, so it
                // runs once after either outcome.
                MAIN.post(() -> {
                    callBack.onError(e, false);
                    callBack.onFinished();
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The status code is not checked: any answer's text goes to onSuccess.
                final String text = response.body() != null ? response.body().string() : "";
                MAIN.post(() -> {
                    callBack.onSuccess(text);
                    callBack.onFinished();
                });
            }
        });
    }

    public static <T extends IJsonParsable> void publishCommunityComment(String objectId, String message, String commentColumnID, String pid, String recordId,
                                                                         LoadNetworkBack<T> handler, T parser) {
        // Unlike submitComment, this sends no device fields and takes the userid from the stored
        // login.
        invoke(post("api/comments", null, params("articleId", objectId, "content", message, "columnId", commentColumnID,
                "comment_id", pid, "recordId", recordId, "userid", loggedInUserid())), handler, parser);
    }

    public static <T extends IJsonParsable> void submitReplayComment(int commentId, String newsId, String newsRealId, String content, String userId, String nickname,
                                                                     String avatar, String nightname, String userMobile, String userIpaddress, String isHot,
                                                                     String longitude, String province, String city, DeviceInfo.DeviceInfo4Server device,
                                                                     LoadNetworkBack<T> handler, T parser) {
        // Several fields are sent under other names: newsId as articleId, userMobile as mobile,
        // userIpaddress as ip and longitude as lnglat.
        invoke(post("api/comments", null, device(params("comment_id", commentId, "articleId", newsId, "news_real_id", newsRealId, "content", content,
                "userid", userId, "nickname", nickname, "avatar", avatar, "nightname", nightname, "mobile", userMobile, "ip", userIpaddress,
                "is_hot", isHot, "lnglat", longitude, "province", province, "city", city), device)), handler, parser);
    }

    public static <T extends IJsonParsable> void commentSupport(String commentId, String userid, int commentType, LoadNetworkBack<T> handler, T parser) {
        // Support and unsupport differ only in their path; each posts the same two fields.
        invoke(post("api/comments/" + commentId + "/support", null, params("userid", userid, "type", commentType)), handler, parser);
    }

    public static <T extends IJsonParsable> void commentCancelSupport(String commentId, String userid, int commentType, LoadNetworkBack<T> handler, T parser) {
        invoke(post("api/comments/" + commentId + "/unsupport", null, params("userid", userid, "type", commentType)), handler, parser);
    }

    /** Deletes the user's own comment. */
    public static <T extends IJsonParsable> void deleteComment(String commentId, String userid, LoadNetworkBack<T> handler, T parser) {
        // Deletion uses its own path with a plain POST, not the _method field.
        invoke(post("api/comments/" + commentId + "/delete", null, params("userid", userid)), handler, parser);
    }

    // ---- search -------------------------------------------------------------------------------

    /** Answer: data = [articles], paging at the top level. */
    public static <T extends IJsonParsable> void searchNews(String keyword, int perPage, int page, LoadNetworkBack<T> handler, T parser) {
        invoke(get("api/search/news", params("keyword", keyword, "perPage", perPage, "page", page)), handler, parser);
    }

    public static <T extends IJsonParsable> void hotSearch(String type, LoadNetworkBack<T> handler, T parser) {
        invoke(get("api/search/hot", params("type", type)), handler, parser);
    }

    // ---- self-media (spider) accounts ---------------------------------------------------------

    /** Follows (attention true) or unfollows the author for the user of the CMS token; data.isAttention: the state after. */
    public static <T extends IJsonParsable> void spiderAttention(String token, String authorId, boolean attention, LoadNetworkBack<T> handler, T parser) {
        // attention true sends a plain POST; false sends the same path with _method=DELETE.
        invoke(post("api/follows/" + authorId, attention ? null : "DELETE", params("token", token)), handler, parser);
    }

    /** The user's self-media access: data.cmsAccessToken and data.spider_userid (the author page the user owns, or ""). */
    public static <T extends IJsonParsable> void spiderAuth(String token, String userid, LoadNetworkBack<T> handler, T parser) {
        invoke(post("api/spider/auth", null, params("token", token, "user_id", userid)), handler, parser);
    }

    /** Reports an author (reason: the reason the user picked). */
    public static <T extends IJsonParsable> void reportAuthor(String token, String authorId, String reason, LoadNetworkBack<T> handler, T parser) {
        invoke(post("api/authors/" + authorId + "/report", null, params("token", token, "reason", reason)), handler, parser);
    }

    // ---- user ---------------------------------------------------------------------------------

    /** Logs in with the RSA-encrypted mobile and password; data is the user with its token. */
    public static <T extends IJsonParsable> void login(String mobile, String password, DeviceInfo.DeviceInfo4Server device, LoadNetworkBack<T> handler, T parser) {
        // Nothing is encrypted here; mobile and password go out exactly as the caller passes them.
        invoke(post("api/user/login", null, device(params("mobile", mobile, "password", password), device)), handler, parser);
    }

    /** Sends an SMS code to the RSA-encrypted mobile; type tells what it is for. */
    public static <T extends IJsonParsable> void getMobileCaptcha(String mobile, String type, LoadNetworkBack<T> handler, T parser) {
        invoke(post("api/user/sms", null, params("mobile", mobile, "type", type)), handler, parser);
    }

    public static <T extends IJsonParsable> void checkMobileCaptcha(String mobile, String type, String verify, LoadNetworkBack<T> handler, T parser) {
        invoke(post("api/user/sms/check", null, params("mobile", mobile, "type", type, "verify", verify)), handler, parser);
    }

    /** A new password set with the SMS code of type "2" (all values RSA-encrypted). */
    public static <T extends IJsonParsable> void findPassword(String mobile, String password, String confirmPassword, String verify,
                                                              DeviceInfo.DeviceInfo4Server device, LoadNetworkBack<T> handler, T parser) {
        // The type field is fixed at "2", and both password fields are sent as given.
        invoke(post("api/user/password", null, device(params("mobile", mobile, "password", password,
                "password_confirmation", confirmPassword, "verify", verify, "type", "2"), device)), handler, parser);
    }

    /*
     * The profile calls are given (method, user id, token, value...) by their callers (FixSexData,
     * FixBirthDay, PutAddressData, whose parameter names differ); the first argument is the HTTP
     * method ("PUT").
     */
    public static <T extends IJsonParsable> void fixSex(String method, String userId, String token, int gender, DeviceInfo.DeviceInfo4Server device,
                                                        LoadNetworkBack<T> handler, T parser) {
        // method becomes the _method form field, so "PUT" travels inside a POST; a null method
        // sends a plain POST.
        invoke(post("api/user/profile", method, device(params("token", token, "userid", userId, "sex", gender), device)), handler, parser);
    }

    public static <T extends IJsonParsable> void fixBrithDay(String method, String userId, String token, String birthday, DeviceInfo.DeviceInfo4Server device,
                                                             LoadNetworkBack<T> handler, T parser) {
        invoke(post("api/user/profile", method, device(params("token", token, "userid", userId, "birthday", birthday), device)), handler, parser);
    }

    /** parentId: the area the city lies in; cityCode: the city's code; mergerName: "province,city". */
    public static <T extends IJsonParsable> void putCity(String method, int userId, String token, String parentId, String cityCode, String mergerName, String addressName,
                                                         DeviceInfo.DeviceInfo4Server device, LoadNetworkBack<T> handler, T parser) {
        // parentId is sent as province and mergerName as address; a null addressName drops the
        // address_name field.
        invoke(post("api/user/profile", method, device(params("token", token, "userid", userId, "province", parentId, "city", cityCode,
                "address", mergerName, "address_name", addressName), device)), handler, parser);
    }

    public static <T extends IJsonParsable> void putCity(String method, int userId, String token, String parentId, String cityCode, String mergerName,
                                                         DeviceInfo.DeviceInfo4Server device, LoadNetworkBack<T> handler, T parser) {
        // Delegates with a null addressName, which params drops.
        putCity(method, userId, token, parentId, cityCode, mergerName, null, device, handler, parser);
    }

    /** The user's bound outside accounts: data.meta[] {platform, openid, nickname}. */
    public static <T extends IJsonParsable> void getOutwardList(String token, String userid, LoadNetworkBack<T> handler, T parser) {
        invoke(get("api/user/outward", params("token", token, "userid", userid)), handler, parser);
    }

    public static <T extends IJsonParsable> void bindOutward(String token, String userid, String openid, String nickname, String platform, String avatar,
                                                             String unionid, String accessToken, String refreshToken, String expires, int sex,
                                                             LoadNetworkBack<T> handler, T parser) {
        // sex is a primitive and so is always sent as its int text; any null string drops out.
        invoke(post("api/user/outward", null, params("token", token, "userid", userid, "openid", openid, "nickname", nickname,
                "platform", platform, "avatar", avatar, "unionid", unionid, "access_token", accessToken, "refresh_token", refreshToken,
                "expires", expires, "sex", sex)), handler, parser);
    }

    public static <T extends IJsonParsable> void deleteOutward(String token, String userid, String openid, LoadNetworkBack<T> handler, T parser) {
        // The same path as bindOutward, turned into a delete by _method=DELETE.
        invoke(post("api/user/outward", "DELETE", params("token", token, "userid", userid, "openid", openid)), handler, parser);
    }

    public static <T extends IJsonParsable> void fixNickName(String token, String userid, String nickname, LoadNetworkBack<T> handler, T parser) {
        // PUT is fixed here, unlike the profile calls that take the method, and no device fields
        // go along.
        invoke(post("api/user/profile", "PUT", params("token", token, "userid", userid, "nickname", nickname)), handler, parser);
    }

    /** Moves the account to a new RSA-encrypted mobile, with the SMS code (type "3") sent to that mobile. */
    public static <T extends IJsonParsable> void modifyMobile(String token, String userid, String mobile, String verify, LoadNetworkBack<T> handler, T parser) {
        // The type field is fixed at "3" for this change of mobile.
        invoke(post("api/user/mobile", "PUT", params("token", token, "userid", userid, "mobile", mobile, "verify", verify, "type", "3")), handler, parser);
    }

    /** Sends a new avatar picture (PNG); data.avatar is its address. */
    public static <T extends IJsonParsable> void uploadAvatar(String token, String userid, byte[] png, LoadNetworkBack<T> handler, T parser) {
        // token and userid go straight to addFormDataPart, not through params' null filter, so
        // they must be non-null.
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("token", token).addFormDataPart("userid", userid)
                .addFormDataPart("file", "avatar.png", RequestBody.create(MediaType.parse("image/png"), png)).build();
        invoke(new Request.Builder().url(serverUrl() + "api/user/avatar").post(body).build(), handler, parser);
    }

    /** The user's comments, newest first: data.meta[] {content, articleId, articleTitle, createTime}. */
    public static <T extends IJsonParsable> void getUserCommentList(String userid, int page, int perPage, LoadNetworkBack<T> handler, T parser) {
        invoke(get("api/user/comments", params("userid", userid, "page", page, "perPage", perPage)), handler, parser);
    }

    /** The areas under code (data.meta[]). */
    public static <T extends IJsonParsable> void getCityList(String code, DeviceInfo.DeviceInfo4Server device, LoadNetworkBack<T> handler, T parser) {
        // On this GET the device fields travel in the query string, not in a form.
        invoke(get("api/cities", device(params("code", code), device)), handler, parser);
    }

    public static <T extends IJsonParsable> void feedback(LoadNetworkBack<T> handler, T parser) {
        // Fetches only the list of feedback types, with no query fields; addfeedbackl posts the
        // feedback itself.
        invoke(get("api/feedback/types", params()), handler, parser);
    }

    public static <T extends IJsonParsable> void addfeedbackl(String appVersion, int feedbackType, String content, int platform, String osVersion, String contact,
                                                              String mobile, String userid, LoadNetworkBack<T> handler, T parser) {
        invoke(post("api/feedback", null, params("app_version", appVersion, "type", feedbackType, "content", content, "platform", platform,
                "os_version", osVersion, "contact", contact, "mobile", mobile, "userid", userid)), handler, parser);
    }

    /** data.statement: the app's statement page (HTML). */
    public static <T extends IJsonParsable> void getDeclared(LoadNetworkBack<T> handler, T parser) {
        invoke(get("api/pages/statement", params()), handler, parser);
    }

    /** A user's action on an article (e.g. "read"), counted for the point tasks. */
    public static <T extends IJsonParsable> void userBehavior(String action, String articleId, String userid, String token, LoadNetworkBack<T> handler, T parser) {
        invoke(post("api/integral/behavior", null, params("action", action, "articleId", articleId, "userid", userid, "token", token)), handler, parser);
    }

    // ---- points -------------------------------------------------------------------------------

    /** data.status: 1 when the user has signed in on date. */
    public static <T extends IJsonParsable> void integralSignStatus(String date, String userid, String source, LoadNetworkBack<T> handler, T parser) {
        // A GET on this path reads the sign-in status, while integral() POSTs to the same path to
        // sign in.
        invoke(get("api/integral/sign", params("date", date, "userid", userid, "source", source)), handler, parser);
    }

    /** The daily sign-in: is_sign, integral, to_integral, member_integral and data.day. */
    public static <T extends IJsonParsable> void integral(int type, String token, String userid, String source, LoadNetworkBack<T> handler, T parser) {
        // type is always sent, and a null token, userid or source is left out.
        invoke(post("api/integral/sign", null, params("type", type, "token", token, "userid", userid, "source", source)), handler, parser);
    }

    public static <T extends IJsonParsable> void integraltask(String token, String userid, String username, String source, LoadNetworkBack<T> handler, T parser) {
        // On this GET the token travels in the query string.
        invoke(get("api/integral/tasks", params("token", token, "userid", userid, "username", username, "source", source)), handler, parser);
    }
}
