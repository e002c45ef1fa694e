/*
 * Reports a user behaviour to the server for a point-earning task, mapping type 2 to "read" and
 * type 4 to "share".
 */
package com.fenralia.app.newsmodule.utils;

import android.content.Context;

import com.fenralia.app.model.BaseDataReciverHandler;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.BaseMessageReciver;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.user.model.UserInfo;

/**
 * Earns the logged-in user the points of a task: type 2 reading, 4 sharing. Guests earn nothing.
 */
public class Addintegral {

    @SuppressWarnings("unchecked")
    public static void addintegral(Context context, int type, String isStudyContent) {
        UserInfo user = UserInfo.getUserInfo(context);
        // Any other type maps to null and is dropped here, as is a user who is not logged in.
        String action = type == 2 ? "read" : type == 4 ? "share" : null;
        if (action == null || !user.isLogin()) {
            return;
        }
        // The reply is ignored: both callbacks are empty, so a failed report goes unnoticed.
        DataInvokeUtil.userBehavior(action, "", user.getUserid(), user.getToken(),
                new BaseDataReciverHandler<>(new DataInvokeCallBack<BaseMessageReciver>() {
                    @Override
                    public void success(BaseMessageReciver result) {
                    }

                    @Override
                    public void fault(Object reason) {
                    }
                }), new BaseMessageReciver());
    }
}
