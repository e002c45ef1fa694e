/*
 * Sends follow, unfollow and access requests for self-media accounts through DataInvokeUtil. Each
 * reply is parsed into a fresh SpiderFactoryReceiver and handed to the callback given at
 * construction. For the access call, a handler of this class's own sits in front of that callback.
 * It writes a successful reply into the saved UserInfo before the caller hears of it.
 */
package com.fenralia.app.newsmodule.utils;

import com.fenralia.app.model.BaseDataReciverHandler;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.utils.BaseDataInvoker;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.user.model.UserInfo;
import com.fenralia.app.user.net.AppfacUserSDK;

/**
 * Follows and unfollows self-media accounts, and fetches the user's self-media access (stored in
 * the saved UserInfo: cmsAccessToken, spider_userid). Every reply reaches the callback as a
 * SpiderFactoryReceiver.
 */
public class SpiderAttentionInvoker extends BaseDataInvoker {

    public SpiderAttentionInvoker(DataInvokeCallBack<SpiderFactoryReceiver> callBack) {
        // All three requests report through this one handler, so a single callback receives the
        // replies of every call.
        dataReciver = new BaseDataReciverHandler<SpiderFactoryReceiver>(callBack);
    }

    public void attention(String token, String userId) {
        // The flag sets the direction: true here follows and false in unAttention unfollows. The
        // reply's isAttention gives the state after the call.
        DataInvokeUtil.spiderAttention(token, userId, true, dataReciver, new SpiderFactoryReceiver());
    }

    public void unAttention(String token, String userId) {
        DataInvokeUtil.spiderAttention(token, userId, false, dataReciver, new SpiderFactoryReceiver());
    }

    public void spiderAuth(String token, String userid) {
        // Kept in a local so that the anonymous handler below, built with no callback of its own,
        // can forward every outcome to the invoker's handler.
        BaseDataReciverHandler<SpiderFactoryReceiver> handler = dataReciver;
        DataInvokeUtil.spiderAuth(token, userid, new BaseDataReciverHandler<SpiderFactoryReceiver>(null) {
            @Override
            public void Suceess(SpiderFactoryReceiver result) {
                // Only a reply with state true is stored. The reply is forwarded in either case,
                // so a refused access also arrives as Suceess, with state false.
                if (result.state) {
                    UserInfo userInfo = UserInfo.getUserInfo(AppfacUserSDK.application);
                    userInfo.cmsAccessToken = result.cmsAccessToken;
                    userInfo.spider_userid = result.spider_userid;
                    userInfo.saveUserInfo(AppfacUserSDK.application);
                }
                handler.Suceess(result);
            }

            @Override
            public void Failure(Object reason) {
                handler.Failure(reason);
            }

            @Override
            public void otherData(String data) {
                handler.otherData(data);
            }
        }, new SpiderFactoryReceiver());
    }
}
