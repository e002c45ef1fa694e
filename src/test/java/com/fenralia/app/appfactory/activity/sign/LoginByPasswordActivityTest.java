package com.fenralia.app.appfactory.activity.sign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import org.robolectric.RuntimeEnvironment;

import com.fenralia.app.appfactory.R;
import com.fenralia.app.model.eventbus.event.LoginEvent;
import com.fenralia.app.newsmodule.utils.LoginUtils;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.user.model.UserInfo;
import com.utils.RSAUtils;

import newsapp.server.NewsServer;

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

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

@RunWith(RobolectricTestRunner.class)
public class LoginByPasswordActivityTest {
    private static final String MOBILE = "13800138000";
    private static final String PASSWORD = "secret123";

    private NewsServer server;
    private Application app;
    private int loginEvents;

    @Before
    public void setUp() throws Exception {
        server = NewsServer.start(0);
        System.setProperty(DataInvokeUtil.SERVER_PROPERTY, server.baseUrl());
        app = RuntimeEnvironment.getApplication();
        registerUser();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        System.clearProperty(DataInvokeUtil.SERVER_PROPERTY);
        server.stop();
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

        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("wrong mobile or password", ShadowToast.getTextOfLatestToast());
        assertFalse(UserInfo.isLogin(app));
        assertFalse(activity.isFinishing());
        assertEquals(0, loginEvents);
    }

    private LoginByPasswordActivity openLoginScreen() {
        LoginUtils.invokeLogin(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginByPasswordActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<LoginByPasswordActivity> controller = Robolectric.buildActivity(LoginByPasswordActivity.class, intent);
        return controller.setup().get();
    }

    private void signIn(LoginByPasswordActivity activity, String mobile, String password) {
        ((EditText) activity.findViewById(R.id.et_login_mobile)).setText(mobile);
        ((EditText) activity.findViewById(R.id.et_login_password)).setText(password);
        activity.findViewById(R.id.bt_login).performClick();
    }

    private void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Registers MOBILE through the server's SMS code and register calls; the code is read from the server's log. */
    private void registerUser() throws Exception {
        String key = app.getString(R.string.rsa_public_key);
        AtomicReference<String> code = new AtomicReference<>();
        Pattern sms = Pattern.compile("SMS code for " + MOBILE + " \\(type 1\\): (\\d+)");
        Handler capture = new Handler() {
            @Override
            public void publish(LogRecord record) {
                Matcher m = sms.matcher(record.getMessage());
                if (m.find()) code.set(m.group(1));
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        };
        Logger.getLogger("newsapp.server").addHandler(capture);
        try {
            post("api/user/sms", new FormBody.Builder().add("mobile", RSAUtils.encrypt(MOBILE, key)).add("type", "1").build());
            post("api/user/register", new FormBody.Builder()
                    .add("mobile", RSAUtils.encrypt(MOBILE, key))
                    .add("verify", RSAUtils.encrypt(code.get(), key))
                    .add("password", RSAUtils.encrypt(PASSWORD, key))
                    .add("type", "1").build());
        } finally {
            Logger.getLogger("newsapp.server").removeHandler(capture);
        }
        UserInfo.loginOut(app);
    }

    private void post(String path, FormBody body) throws Exception {
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + path).post(body).build()).execute()) {
            assertTrue(r.body().string().contains("\"state\":true"));
        }
    }
}
