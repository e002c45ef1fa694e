/*
 * Sends three self-media API calls, follow, unfollow and page info, and routes each through send.
 * send applies RxUtils scheduling and reads one flag from the reply's data object.
 * getAttentionStatus first copies meta.hasAttention into data.isAttention, so all three replies
 * are read by the same key. The listener gets onSuccess with that flag, or onFail with the server
 * message or the error text.
 */
package com.lanmelor.utils;

import android.content.Context;

import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.user.model.UserInfo;
import com.fenralia.app.user.utils.RxUtils;

import org.json.JSONObject;

import io.reactivex.Observable;

/**
 * Follow state of one self-media author for the logged-in user (the user's CMS token is read at
 * each call). Every answer reaches the listener as the state the server now holds.
 */
public class SelfMediaAttentionController {
    private final Context context;
    private final AttentionStatusListener listener;

    public SelfMediaAttentionController(Context context, AttentionStatusListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void attention(String userId) {
        send(DataInvokeUtil.getLanmeLorApi().attention(userId, token()), "isAttention");
    }

    public void unAttention(String userId) {
        send(DataInvokeUtil.getLanmeLorApi().unAttention(userId, token(), "DELETE"), "isAttention");
    }

    /** Reads the state from the author's page info (data.meta.hasAttention). */
    public void getAttentionStatus(String userId) {
        send(DataInvokeUtil.getLanmeLorApi().getSelfMediaNumberInfo(userId, token())
                .map(json -> {
                    JSONObject data = json.optJSONObject("data");
                    JSONObject meta = data != null ? data.optJSONObject("meta") : null;
                    if (meta != null) {
                        // Stored as 1 or 0 so send can read it with optInt. Without meta the key
                        // is absent, optInt yields 0, and the status is reported as not following.
                        data.put("isAttention", meta.optBoolean("hasAttention") ? 1 : 0);
                    }
                    return json;
                }), "isAttention");
    }

    private String token() {
        // Read at each call, so a login or logout between calls uses the current token.
        return UserInfo.getUserInfo(context).getCmsAccessToken();
    }

    private void send(Observable<JSONObject> call, String key) {
        call.compose(RxUtils.schedulersTransformer()).subscribe(json -> {
            JSONObject data = json.optJSONObject("data");
            // Success needs state true and a data object. For example
            // {state:true,data:{isAttention:1}} gives onSuccess(true), while
            // {state:false,message:"x"} gives onFail("x").
            if (json.optBoolean("state") && data != null) {
                listener.onSuccess(data.optInt(key) == 1);
            } else {
                listener.onFail(json.optString("message"));
            }
        }, e -> listener.onFail(e.getMessage()));
    }

    public interface AttentionStatusListener {
        void onSuccess(boolean attention);

        void onFail(String error);
    }
}
