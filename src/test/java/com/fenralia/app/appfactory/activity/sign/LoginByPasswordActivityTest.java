/*
 * Tests password sign-in on the login screen that LoginUtils.invokeLogin starts, using an account
 * that exists on the test server but is signed out. A right password must save the user, post one
 * LoginEvent and close the screen. A wrong one must show the failure toast and leave all three
 * unchanged. setUp and tearDown register the test object on the default EventBus around each test,
 * and onLogin counts the events.
 */
package com.fenralia.app.appfactory.activity.sign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.fenralia.app.appfactory.R;
import com.fenralia.app.appfactory.ServerTestBase;
import com.fenralia.app.model.eventbus.event.LoginEvent;
import com.fenralia.app.newsmodule.utils.LoginUtils;
import com.fenralia.app.user.model.UserInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginByPasswordActivityTest extends ServerTestBase {
    /**
     * Counts LoginEvent posts; setUp registers only after signIn and loginOut, so those calls add
     * nothing to it.
     */
    private int loginEvents;

    /** MOBILE is registered with the server; the user is signed out. */
    @Before
    public void setUp() throws Exception {
        signIn();
        UserInfo.loginOut(app);
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onLogin(LoginEvent event) {
        loginEvents++;
    }

    @Test
    public void signInThroughLoginUtilsSavesTheUser() throws Exception {
        LoginByPasswordActivity activity = openLoginScreen();
        signIn(activity, MOBILE, PASSWORD);

        waitFor(() -> UserInfo.isLogin(app));
        UserInfo info = UserInfo.getUserInfo(app);
        assertTrue(info.isLogin());
        assertEquals(MOBILE, info.getMobile());
        assertEquals(1, loginEvents);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void wrongPasswordLeavesTheUserLoggedOut() throws Exception {
        LoginByPasswordActivity activity = openLoginScreen();
        signIn(activity, MOBILE, "wrong-password");

        // The toast appears after the server answers, so the wait is for any toast before its text
        // is compared.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("wrong mobile or password", ShadowToast.getTextOfLatestToast());
        assertFalse(UserInfo.isLogin(app));
        assertFalse(activity.isFinishing());
        assertEquals(0, loginEvents);
    }

    private LoginByPasswordActivity openLoginScreen() {
        LoginUtils.invokeLogin(app);
        // invokeLogin is given the application, so its started intent is recorded on the
        // application's shadow.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginByPasswordActivity.class.getName(), intent.getComponent().getClassName());
        // Building the activity with that intent keeps any extras invokeLogin put on it.
        ActivityController<LoginByPasswordActivity> controller = Robolectric.buildActivity(LoginByPasswordActivity.class, intent);
        return controller.setup().get();
    }

    /**
     * Fills both fields and taps the login button; unlike the base class's signIn, this goes
     * through the screen.
     */
    private void signIn(LoginByPasswordActivity activity, String mobile, String password) {
        ((EditText) activity.findViewById(R.id.et_login_mobile)).setText(mobile);
        ((EditText) activity.findViewById(R.id.et_login_password)).setText(password);
        activity.findViewById(R.id.bt_login).performClick();
    }
}
