package com.fenralia.im.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import com.fenralia.app.user.broad.LoginBroadcast;
import com.fenralia.app.user.model.IUserInfo;
import com.fenralia.app.user.model.UserInfo;

/**
 * The app's instant-messaging session. Stand-in for the IM service, which can't be had here: the
 * session signs in with the user's chat id (UserInfo.user_chat_id) when the user signs in, or is
 * signed in at the start, and signs out with the user.
 */
public class TXImManager {
    private static final TXImManager INSTANCE = new TXImManager();

    private boolean login;

    public static TXImManager getInstance() {
        return INSTANCE;
    }

    /** Signs in as the stored user and follows the app's sign-in and sign-out broadcasts. */
    public void init(Context context) {
        login(UserInfo.getUserInfo(context).getUser_chat_id());
        LoginBroadcast receiver = new LoginBroadcast();
        receiver.userInfoChanged = new LoginBroadcast.UserInfoChanged() {
            @Override
            public void userSignIn(IUserInfo userInfo) {
                login(((UserInfo) userInfo).getUser_chat_id());
            }

            @Override
            public void userSignOut(Intent intent) {
                login(null);
            }
        };
        IntentFilter filter = new IntentFilter(LoginBroadcast.SIGN_IN);
        filter.addAction(LoginBroadcast.SIGN_OUT);
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    public void login(String identifier) {
        login = !TextUtils.isEmpty(identifier);
    }

    public boolean isLogin() {
        return login;
    }
}
