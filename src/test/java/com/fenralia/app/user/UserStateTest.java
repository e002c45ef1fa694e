/*
 * Checks that UserInfo keeps a login stored in the context until loginOut, and that LoginBroadcast
 * delivers a sign-out to its UserInfoChanged listener. Both tests use the Robolectric application
 * as the context. The first test expects no user to be stored when it starts.
 */
package com.fenralia.app.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import org.robolectric.RuntimeEnvironment;

import com.alibaba.fastjson.JSONObject;
import com.fenralia.app.user.broad.LoginBroadcast;
import com.fenralia.app.user.model.IUserInfo;
import com.fenralia.app.user.model.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class UserStateTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void loginIsKeptUntilLogout() {
        assertFalse(UserInfo.isLogin(context));
        UserInfo user = new UserInfo();
        user.userid = "42";
        user.token = "t";
        // After saveUserInfo, getOriginData returns JSON that holds this object under an
        // originData key, as the assertion below reads it.
        user.originData = "{\"spider_user_type\":\"2\"}";
        user.saveUserInfo(context);

        UserInfo stored = UserInfo.getUserInfo(context);
        assertTrue(UserInfo.isLogin(context));
        assertEquals("42", stored.getUserid());
        // Account removal reads the user type this way.
        assertEquals("2", JSONObject.parseObject(stored.getOriginData())
                .getJSONObject("originData").getString("spider_user_type"));

        // A guest marker set on a copy does not log anyone in.
        UserInfo.loginOut(context);
        // After loginOut, getUserInfo still returns an object rather than null, since the next
        // line calls a setter on it.
        UserInfo guest = UserInfo.getUserInfo(context);
        guest.setUserid("UserInfo");
        assertFalse(guest.isLogin());
        assertFalse(UserInfo.isLogin(context));
    }

    @Test
    public void logoutBroadcastReachesListener() {
        final Intent[] received = new Intent[1];
        LoginBroadcast receiver = new LoginBroadcast();
        receiver.userInfoChanged = new LoginBroadcast.UserInfoChanged() {
            @Override
            public void userSignIn(IUserInfo userInfo) {
            }

            @Override
            public void userSignOut(Intent intent) {
                received[0] = intent;
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("SignOut");
        // Only the SignOut action is registered, so only the sign-out path can reach the listener.
        context.registerReceiver(receiver, filter);

        LoginBroadcast.sendLoginStatusBorad(new UserInfo(), context, true);
        // The broadcast reaches the receiver through the main looper, so the looper must be idled
        // before checking what the listener got.
        ShadowLooper.idleMainLooper();

        assertNotNull(received[0]);
        assertTrue(received[0].getBooleanExtra("isFromNav", true));
    }
}
