/*
 * Sends and receives the app's sign-in and sign-out broadcasts. sendLoginStatusBorad attaches the
 * user and addresses the intent to the app's own package. A registered instance hands each
 * broadcast to its userInfoChanged callback, which must be set before broadcasts arrive or they
 * are ignored.
 */
package com.fenralia.app.user.broad;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fenralia.app.user.model.IUserInfo;
import com.fenralia.app.user.model.UserInfo;

/**
 * Tells registered screens that the user signed in (action "SignIn", extra "userInfo") or out
 * (action "SignOut").
 */
public class LoginBroadcast extends BroadcastReceiver {
    public static final String SIGN_IN = "SignIn";
    public static final String SIGN_OUT = "SignOut";

    public UserInfoChanged userInfoChanged;

    public static void sendLoginStatusBorad(UserInfo userInfo, Context context, boolean signOut) {
        Intent intent = new Intent(signOut ? SIGN_OUT : SIGN_IN);
        // setPackage keeps the broadcast inside the app.
        intent.setPackage(context.getPackageName());
        intent.putExtra("userInfo", userInfo);
        context.sendBroadcast(intent);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (userInfoChanged == null) {
            return;
        }
        if (SIGN_OUT.equals(intent.getAction())) {
            userInfoChanged.userSignOut(intent);
        } else if (SIGN_IN.equals(intent.getAction())) {
            // UserInfo implements IUserInfo, so the cast holds for what sendLoginStatusBorad puts
            // in. Sign-out hands over the whole intent instead.
            userInfoChanged.userSignIn((IUserInfo) intent.getSerializableExtra("userInfo"));
        }
    }

    public interface UserInfoChanged {
        void userSignIn(IUserInfo userInfo);

        void userSignOut(Intent intent);
    }
}
