/*
 * Wraps the LanmeLor API calls. Each public method builds one request and hands it to a helper by
 * answer kind: paged lists, tag lists or follow state. Every helper runs the call through the
 * RxUtils scheduler transformer, checks the reply's state flag and calls the matching callback; a
 * false state or an error goes to the failure side. All subscriptions share one
 * CompositeDisposable.
 */
package com.lanmelor.controler;

import com.alibaba.fastjson.JSON;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.user.utils.RxUtils;
import com.lanmelor.interfaces.IGetSpecialNumberTypeCallback;
import com.lanmelor.interfaces.IGetSubscribeNumberTypeCallback;
import com.lanmelor.interfaces.ILanmeLorAttention;
import com.lanmelor.model.attentionlist.PublicNumberList;
import com.lanmelor.model.attentionlist.PublicNumberType;
import com.lanmelor.model.attentionlist.SearchPublicNumber;

import org.json.JSONObject;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

/**
 * The self-media (public number) requests of the subscribe pages: followed numbers, search by
 * name, the number tags and follow / unfollow. Page 1 answers go to the refresh callbacks, later
 * pages to the load-more ones. destory() drops the answers still pending.
 */
public class LanmeLorDetailController {
    /**
     * Holds every pending subscription; clear() in destory disposes them but leaves the container
     * usable for later requests.
     */
    private final CompositeDisposable requests = new CompositeDisposable();

    public void getMyAttentionPublicNumberList(String token, int page, int count, IGetSpecialNumberTypeCallback<PublicNumberList> callback) {
        paged(DataInvokeUtil.getLanmeLorApi().getMyAttentionPublicNumberList(token, page, count), page, PublicNumberList.class, callback);
    }

    public void searchPublicNumberType(String token, String page, String perPage, String name, String tagIds, IGetSpecialNumberTypeCallback<SearchPublicNumber> callback) {
        int pageNo;
        // The string page only picks the callback pair: an unparsable value counts as page 1,
        // while the raw string is still sent to the server.
        try {
            pageNo = Integer.parseInt(page);
        } catch (NumberFormatException e) {
            pageNo = 1;
        }
        paged(DataInvokeUtil.getLanmeLorApi().searchPublicNumber(token, page, perPage, name, tagIds), pageNo, SearchPublicNumber.class, callback);
    }

    public void getPublicNumberTypeWithNavigate(String navigateId, IGetSubscribeNumberTypeCallback callback) {
        // Navigation variant: token and user id go as null, and only the navigation id is set.
        numberTypes(DataInvokeUtil.getLanmeLorApi().getPublicNumberType(null, null, navigateId), callback);
    }

    public void getPublicNumberType(String token, String userid, IGetSubscribeNumberTypeCallback callback) {
        // User variant: the navigation id goes as null.
        numberTypes(DataInvokeUtil.getLanmeLorApi().getPublicNumberType(token, userid, null), callback);
    }

    public void attention(String token, String userId, ILanmeLorAttention callback) {
        follow(DataInvokeUtil.getLanmeLorApi().attention(userId, token), callback);
    }

    public void unAttention(String token, String userId, ILanmeLorAttention callback) {
        // Handled like attention; the extra "DELETE" argument is passed to the API as given.
        follow(DataInvokeUtil.getLanmeLorApi().unAttention(userId, token, "DELETE"), callback);
    }

    public void destory() {
        requests.clear();
    }

    private <T> void paged(Observable<JSONObject> call, int page, Class<T> type, IGetSpecialNumberTypeCallback<T> callback) {
        // Page 0 or below also counts as a refresh; for example, page 1 goes to onRefreshSuccess
        // and page 2 to onLoadMoreSuccess.
        final boolean refresh = page <= 1;
        requests.add(call.compose(RxUtils.schedulersTransformer()).subscribe(json -> {
            // A reply whose state is false or missing is a failure, and its message string becomes
            // the failure tag.
            if (json.optBoolean("state")) {
                // Re-serialises the org.json reply and lets fastjson map the whole object onto the
                // requested class.
                T data = JSON.parseObject(json.toString(), type);
                if (refresh) {
                    callback.onRefreshSuccess(data, null);
                } else {
                    callback.onLoadMoreSuccess(data, null);
                }
            } else if (refresh) {
                callback.onRefreshFailed(json.optString("message"));
            } else {
                callback.onLoadMoreFailed(json.optString("message"));
            }
        }, e -> {
            // Errors pass the Throwable itself as the tag, unlike the message string of a false
            // state.
            if (refresh) {
                callback.onRefreshFailed(e);
            } else {
                callback.onLoadMoreFailed(e);
            }
        }));
    }

    private void numberTypes(Observable<JSONObject> call, IGetSubscribeNumberTypeCallback callback) {
        requests.add(call.compose(RxUtils.schedulersTransformer()).subscribe(json -> {
            if (json.optBoolean("state")) {
                // Any reply with a true state is parsed as PublicNumberType, even one with no
                // tags; SubscribeMoreFragment checks for empty tags itself.
                callback.updateNumberType(JSON.parseObject(json.toString(), PublicNumberType.class));
            } else {
                callback.updateNumberTypeError();
            }
        }, e -> callback.updateNumberTypeError()));
    }

    private void follow(Observable<JSONObject> call, ILanmeLorAttention callback) {
        requests.add(call.compose(RxUtils.schedulersTransformer()).subscribe(json -> {
            if (json.optBoolean("state")) {
                JSONObject data = json.optJSONObject("data");
                // The follow state is true only when data.isAttention is 1; a missing data object
                // counts as not followed.
                callback.updateAttention(data != null && data.optInt("isAttention") == 1);
            } else {
                callback.updateAttentionError(json.optString("message"));
            }
        }, e -> callback.updateAttentionError()));
    }
}
