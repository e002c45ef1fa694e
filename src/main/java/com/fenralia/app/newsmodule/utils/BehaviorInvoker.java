package com.fenralia.app.newsmodule.utils;

import android.content.Context;

import com.fenralia.app.model.BaseDataReciverHandler;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.BaseMessageReciver;
import com.fenralia.app.model.utils.BaseDataInvoker;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.user.model.UserInfo;

/**
 * Reports what a logged-in user does (reading an article), which the server counts for the user's
 * point tasks. Guests report nothing.
 */
public class BehaviorInvoker extends BaseDataInvoker {

    public BehaviorInvoker(DataInvokeCallBack<BaseMessageReciver> callBack) {
        dataReciver = new BaseDataReciverHandler<>(callBack);
    }

    @SuppressWarnings("unchecked")
    public void readStatistics(Context context, long articleId) {
        UserInfo user = UserInfo.getUserInfo(context);
        if (user.isLogin()) {
            DataInvokeUtil.userBehavior("read", "" + articleId, user.getUserid(), user.getToken(), dataReciver, new BaseMessageReciver());
        }
    }
}
