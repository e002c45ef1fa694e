/*
 * Covers account flows against the test server: logging out, binding and unbinding a social
 * account, changing the password with an SMS code, resetting a forgotten password through the
 * find, verification and reset pages, and removing the account. SMS codes are read from the base
 * class's sms map under the mobile plus a suffix for each flow. Results are checked on the
 * server's rows, on the signed-in state, or by logging in again with the new password.
 * onLoginEvent counts LoginEvent posts while the test object is registered on the default
 * EventBus.
 */
package com.fenralia.app.appfactory.activity.sign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;

import com.fenralia.app.appfactory.R;
import com.fenralia.app.appfactory.ServerTestBase;
import com.fenralia.app.appfactory.activity.setting.CountSetting;
import com.fenralia.app.appfactory.activity.setting.LogoutCheckSmsActivity;
import com.fenralia.app.appfactory.activity.setting.LogoutConfirmActivity;
import com.fenralia.app.model.eventbus.event.LoginEvent;
import com.fenralia.app.newsmodule.utils.LoginUtils;
import com.fenralia.app.user.model.UserInfo;

import okhttp3.FormBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest extends ServerTestBase {
    /**
     * Counts LoginEvent posts seen while registered; only the logout test registers.
     */
    private int loginEvents;

    @Subscribe
    public void onLoginEvent(LoginEvent event) {
        loginEvents++;
    }

    @Test
    public void logOutClearsTheUser() throws Exception {
        signIn();
        // Registering after signIn keeps any event posted during sign-in out of the count, so a
        // count of one is the logout's event.
        EventBus.getDefault().register(this);
        try {
            CountSetting page = Robolectric.buildActivity(CountSetting.class).setup().get();
            page.findViewById(R.id.btnLogout).performClick();
            assertFalse(UserInfo.isLogin(app));
            assertEquals(1, loginEvents);
            assertTrue(page.isFinishing());
        } finally {
            // Unregistering in finally keeps this instance off the shared default bus even if an
            // assertion fails.
            EventBus.getDefault().unregister(this);
        }
    }

    @Test
    public void aSwitchBindsTheWeChatAccountAndASecondTapUnbindsIt() throws Exception {
        signIn();
        SocialAccountBindingActivity page = Robolectric.buildActivity(SocialAccountBindingActivity.class).setup().get();
        // The WeChat row must be shown for its switch to be tapped.
        assertEquals(View.VISIBLE, page.findViewById(R.id.linear_wei_xin).getVisibility());
        Switch weixin = page.findViewById(R.id.switch_wei_xin);
        weixin.performClick();
        // The wait also requires the switch to be clickable again after its request, before settle
        // runs and the checked state is read.
        waitFor(() -> server.rows("outward").size() == 1 && weixin.isClickable());
        settle();
        assertTrue(weixin.isChecked());
        // The single outward row names the platform as appfactory_WX.
        assertEquals("appfactory_WX", server.rows("outward").get(0).get("platform").getAsString());

        weixin.performClick();
        // Unbinding asks first, and sureButton on the latest dialog confirms it.
        ShadowDialog.getLatestDialog().findViewById(R.id.sureButton).performClick();
        waitFor(() -> server.rows("outward").isEmpty() && weixin.isClickable());
        assertFalse(weixin.isChecked());
    }

    @Test
    public void passwordChangesWithTheSmsCodeTheServerSent() throws Exception {
        signIn();
        RestPswActivity page = Robolectric.buildActivity(RestPswActivity.class).setup().get();
        page.findViewById(R.id.bt_verification).performClick();
        // The code for this flow is stored under MOBILE + "/2"; the forgotten-password flow below
        // reads the same key.
        waitFor(() -> sms.containsKey(MOBILE + "/2"));

        ((EditText) page.findViewById(R.id.currentpsw)).setText(sms.get(MOBILE + "/2"));
        ((EditText) page.findViewById(R.id.password)).setText("newpass99");
        // The code goes into the currentpsw field, and the page closes once the change is
        // accepted.
        page.findViewById(R.id.enter_fix).performClick();
        waitFor(page::isFinishing);

        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(ReSetPasswordSuccessActivity.class.getName(), next.getComponent().getClassName());
        // The final check is a server login with the new password, both fields passed through rsa.
        post("api/user/login", new FormBody.Builder().add("mobile", rsa(MOBILE)).add("password", rsa("newpass99")).build());
    }

    @Test
    public void forgottenPasswordIsResetThroughTheCodeSteps() throws Exception {
        signIn();
        // signIn makes sure the account exists, and logging out then lets the login screen be
        // reached through LoginUtils.
        UserInfo.loginOut(app);
        // the login page's 忘记密码
        LoginUtils.invokeLogin(app);
        LoginByPasswordActivity login = Robolectric.buildActivity(LoginByPasswordActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        login.findViewById(R.id.tv_forget_password).performClick();
        // Tapping 忘记密码 must lead to FindPasswordActivity; the check fails here if it opens
        // anything else.
        Intent toFind = shadowOf(login).getNextStartedActivity();
        assertEquals(FindPasswordActivity.class.getName(), toFind.getComponent().getClassName());
        FindPasswordActivity find = Robolectric.buildActivity(FindPasswordActivity.class, toFind).setup().get();
        ((EditText) find.findViewById(R.id.et_phone_number)).setText(MOBILE);
        find.findViewById(R.id.bt_send_verification_code).performClick();
        // peekNextStartedActivity looks without taking the intent, so the following get still
        // finds it once the code request has been answered.
        waitFor(() -> shadowOf(find).peekNextStartedActivity() != null);
        Intent toCode = shadowOf(find).getNextStartedActivity();
        // The number typed on the find page reaches the verification page in the mobile extra.
        assertEquals(MOBILE, toCode.getStringExtra("mobile"));

        VerificationActivity code = Robolectric.buildActivity(VerificationActivity.class, toCode).setup().get();
        ((EditText) code.findViewById(R.id.et_verification_code)).setText(sms.get(MOBILE + "/2"));
        code.findViewById(R.id.bt_verification_next).performClick();
        // The verification page closes and starts the reset page once the code is accepted.
        waitFor(code::isFinishing);
        Intent toReset = shadowOf(code).getNextStartedActivity();

        ResetPasswordWithForgetActivity reset = Robolectric.buildActivity(ResetPasswordWithForgetActivity.class, toReset).setup().get();
        ((EditText) reset.findViewById(R.id.et_reset_password)).setText("another77");
        ((EditText) reset.findViewById(R.id.et_reset_password_confirm)).setText("another77");
        // Both password fields hold the same value, so the reset is sent with another77.
        reset.findViewById(R.id.bt_confirm_change).performClick();
        waitFor(reset::isFinishing);
        // As in the password change, the reset is proven by logging in with the new password.
        post("api/user/login", new FormBody.Builder().add("mobile", rsa(MOBILE)).add("password", rsa("another77")).build());
    }

    @Test
    public void accountIsRemovedAfterTheSmsCheck() throws Exception {
        UserInfo user = signIn();
        LogoutCheckSmsActivity check = Robolectric.buildActivity(LogoutCheckSmsActivity.class).setup().get();
        check.findViewById(R.id.send_sms_btn).performClick();
        // Account removal uses its own SMS key, MOBILE + "/9".
        waitFor(() -> sms.containsKey(MOBILE + "/9"));
        ((EditText) check.findViewById(R.id.check_sms_edit)).setText(sms.get(MOBILE + "/9"));
        check.findViewById(R.id.check_sms_confirm).performClick();
        waitFor(() -> shadowOf(check).peekNextStartedActivity() != null);
        Intent toConfirm = shadowOf(check).getNextStartedActivity();
        assertEquals(LogoutConfirmActivity.class.getName(), toConfirm.getComponent().getClassName());
        // The confirm page receives the result of the SMS check in the verify extra; only its
        // presence is checked.
        assertNotNull(toConfirm.getStringExtra("verify"));

        LogoutConfirmActivity confirm = Robolectric.buildActivity(LogoutConfirmActivity.class, toConfirm).setup().get();
        confirm.findViewById(R.id.logout_confirm_btn).performClick();
        waitFor(() -> !UserInfo.isLogin(app));
        // No server user row may keep the signed-in user's id once the account is removed.
        assertTrue(server.rows("users").stream().noneMatch(u -> u.get("id").getAsString().equals(user.getUserid())));
    }
}
