package com.fenralia.app.appfactory;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.fenralia.app.newsmodule.fragment.baoliao.api.NewCMSApi;
import com.fenralia.app.newsmodule.utils.ComponentClickUtils;
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.user.model.UserInfo;
import com.fenralia.app.user.net.AppfacUserSDK;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.utils.RSAUtils;

import newsapp.server.NewsServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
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

/** Starts the stand-in server for a test and points the app at it; reads the SMS codes it sends. */
public abstract class ServerTestBase {
    protected static final String MOBILE = "13800138000";
    protected static final String PASSWORD = "secret123";

    protected NewsServer server;
    protected Application app;
    /** mobile + "/" + type -> the last SMS code the server sent. */
    protected final Map<String, String> sms = new ConcurrentHashMap<>();
    private final Handler smsReader = new Handler() {
        @Override
        public void publish(LogRecord record) {
            Matcher m = Pattern.compile("SMS code for (\\d+) \\(type (\\w*)\\): (\\d+)").matcher(record.getMessage());
            if (m.find()) sms.put(m.group(1) + "/" + m.group(2), m.group(3));
        }

        @Override
        public void flush() {
        }

        @Override
        public void close() {
        }
    };

    @Before
    public void startServer() throws Exception {
        server = NewsServer.start(0);
        System.setProperty(DataInvokeUtil.SERVER_PROPERTY, server.baseUrl());
        Logger.getLogger("newsapp.server").addHandler(smsReader);
        app = RuntimeEnvironment.getApplication();
        // What one test run keeps in static fields, a new start of the app would not have: the address the
        // tip-off client bound, the taps' debounce times, the device's place, and the config of the server an earlier test asked.
        staticField(NewCMSApi.class, "initialized").setBoolean(NewCMSApi.INSTANCE, false);
        staticField(NewsItemClickUtils.class, "lastClickTime").setLong(null, 0);
        staticField(ComponentClickUtils.class, "lastClickTime").setLong(null, 0);
        // the device's place an earlier test found (a web-link tab shows the area's service page for it)
        AppFactoryGlobalConfig.locationAddress = null;
        AppFactoryGlobalConfig.latitude = AppFactoryGlobalConfig.longitude = "";
        // The Application asked for the config before this test's server ran: it asks again, as at a start.
        DataInvokeUtil.loadServerConfig(app);
        waitFor(() -> server.baseUrl().equals(AppFactoryGlobalConfig.getAppServerConfigInfo(app).spider_cms));
    }

    private static Field staticField(Class<?> owner, String name) throws NoSuchFieldException {
        Field f = owner.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    @After
    public void stopServer() throws Exception {
        // the answers still on their way are handled within this test, not at the next one's start
        settle();
        Logger.getLogger("newsapp.server").removeHandler(smsReader);
        System.clearProperty(DataInvokeUtil.SERVER_PROPERTY);
        server.stop();
    }

    protected void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 800 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("condition not reached", condition.getAsBoolean());
    }

    /** Waits while the main looper's clock runs on (for what the pages do after a delay). */
    protected void settle(BooleanSupplier c) throws InterruptedException {
        for (int i = 0; i < 100 && !c.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }
        assertTrue("condition not reached", c.getAsBoolean());
    }

    /** Waits until the app's HTTP client has no call in flight, and handles their answers. */
    protected void settle() throws Exception {
        java.lang.reflect.Method client = DataInvokeUtil.class.getDeclaredMethod("client");
        client.setAccessible(true);
        okhttp3.Dispatcher calls = ((OkHttpClient) client.invoke(null)).dispatcher();
        waitFor(() -> calls.runningCallsCount() == 0 && calls.queuedCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected String rsa(String text) throws Exception {
        return RSAUtils.encrypt(text, app.getString(com.fenralia.app.appfactory.R.string.rsa_public_key));
    }

    /** Saves the stand-in's demo user (9001, whose politics asks and collections data.json holds) as the signed-in user. */
    protected void signInDemoUser() {
        UserInfo user = new UserInfo();
        user.userid = "9001";
        user.token = "t9001";
        user.saveUserInfo(app);
    }

    /** Registers MOBILE with the server and saves the answer as the signed-in user. */
    protected UserInfo signIn() throws Exception {
        post("api/user/sms", new FormBody.Builder().add("mobile", rsa(MOBILE)).add("type", "1").build());
        JsonObject answer = post("api/user/register", new FormBody.Builder().add("mobile", rsa(MOBILE))
                .add("verify", rsa(sms.get(MOBILE + "/1"))).add("password", rsa(PASSWORD)).add("type", "1").build());
        UserInfo user = AppfacUserSDK.gson.fromJson(answer.get("data").toString(), UserInfo.class);
        user.saveUserInfo(app);
        return user;
    }

    protected JsonObject post(String path, FormBody body) throws Exception {
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + path).post(body).build()).execute()) {
            JsonObject answer = JsonParser.parseString(r.body().string()).getAsJsonObject();
            assertTrue(answer.toString(), answer.get("state").getAsBoolean());
            return answer;
        }
    }

    /** The share button's panel: 海报分享 draws the page's poster, 保存到手机 saves it to the device. */
    protected void savesThePoster(android.view.View shareButton) throws Exception {
        shareButton.performClick();
        com.fenralia.app.newsmodule.view.PosterShareGridPop pop = (com.fenralia.app.newsmodule.view.PosterShareGridPop) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.widget.GridView grid = pop.getContentView().findViewById(com.fenralia.app.newsmodule.R.id.shareGrid);
        tapGrid(grid, com.fenralia.app.newsmodule.utils.SBShareUtils.SharePoster);
        assertTrue(pop.isPosterShareMode());
        org.robolectric.shadows.ShadowLooper.idleMainLooper(400, java.util.concurrent.TimeUnit.MILLISECONDS);
        waitFor(() -> pop.getShareView().getChildCount() == 4);
        tapGrid(grid, com.fenralia.app.newsmodule.utils.SBShareUtils.Save2Phone);
        waitFor(() -> "海报已保存到相册".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
    }

    protected static void tapGrid(android.widget.GridView grid, String label) {
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (label.equals(((com.fenralia.app.share.model.ShareGridItem) grid.getAdapter().getItem(i)).label)) {
                grid.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no grid entry " + label);
    }
}
