/*
 * Sends the three account-binding requests through DataInvokeUtil, each with a new
 * BaseMessageReciver as parser. The list request uses the handler built at construction, so every
 * list reply goes to the one constructor callback. Binding and unbinding each take their own
 * callback and wrap it per call in stateChecked, which turns a reply whose state is false into a
 * Failure carrying the server's message.
 */
package com.fenralia.app.appfactory.utils;

import com.fenralia.app.assembly.interfaces.LoadNetworkBack;
import com.fenralia.app.model.BaseDataReciverHandler;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.BaseMessageReciver;
import com.fenralia.app.model.utils.BaseDataInvoker;
import com.fenralia.app.reslib.util.DataInvokeUtil;

/**
 * The user's bound outside accounts (WeChat, QQ, Weibo): the list goes to the callback given at
 * construction; binding and unbinding answer their own callback, success only when the server
 * agreed.
 */
public class OutwardListDataInvoker extends BaseDataInvoker {

    public OutwardListDataInvoker(DataInvokeCallBack<BaseMessageReciver> callBack) {
        dataReciver = new BaseDataReciverHandler<>(callBack);
    }

    /** data: {meta: [{platform, openid, nickname}]} */
    @SuppressWarnings("unchecked")
    public void getOutwardList(String token, String userid) {
        DataInvokeUtil.getOutwardList(token, userid, dataReciver, new BaseMessageReciver());
    }

    public void deleteOutward(String token, String userid, String openid, DataInvokeCallBack<BaseMessageReciver> callBack) {
        DataInvokeUtil.deleteOutward(token, userid, openid, stateChecked(callBack), new BaseMessageReciver());
    }

    public void bindOutward(String token, String userid, String openid, String nickname, String platform, String avatar,
                            String unionid, String accessToken, String refreshToken, String expires, int sex,
                            DataInvokeCallBack<BaseMessageReciver> callBack) {
        DataInvokeUtil.bindOutward(token, userid, openid, nickname, platform, avatar, unionid, accessToken, refreshToken,
                expires, sex, stateChecked(callBack), new BaseMessageReciver());
    }

    /**
     * A new handler is made per call, so each bind or unbind answers only its own callBack.
     * Example: a reply with state false and message M reaches it as Failure(M), never as a
     * success.
     */
    private static LoadNetworkBack<BaseMessageReciver> stateChecked(final DataInvokeCallBack<BaseMessageReciver> callBack) {
        return new BaseDataReciverHandler<BaseMessageReciver>(callBack) {
            @Override
            public void Suceess(BaseMessageReciver result) {
                if (result.state) {
                    super.Suceess(result);
                } else {
                    Failure(result.message);
                }
            }
        };
    }
}
