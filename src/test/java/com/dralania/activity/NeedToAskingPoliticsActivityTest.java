package com.dralania.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.user.model.UserInfo;

import newsapp.server.NewsServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class NeedToAskingPoliticsActivityTest {
    private NewsServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = NewsServer.start(0);
        System.setProperty(DataInvokeUtil.SERVER_PROPERTY, server.baseUrl());
        app = RuntimeEnvironment.getApplication();
        UserInfo user = new UserInfo();
        user.userid = "9001";
        user.token = "t9001";
        user.saveUserInfo(app);
    }

    @After
    public void tearDown() {
        System.clearProperty(DataInvokeUtil.SERVER_PROPERTY);
        server.stop();
    }

    @Test
    public void aWrittenMessageReachesTheServerAndClosesThePage() throws Exception {
        CatalogItem catalog = new CatalogItem();
        catalog.setCatid("300");
        catalog.setPolitics_type(1);
        catalog.setPolitics_identification("问政");
        android.app.Activity from = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        NeedToAskingPoliticsActivity.startActivity(from, "", "", "", true, catalog);
        Intent intent = shadowOf(from).getNextStartedActivity();
        NeedToAskingPoliticsActivity activity = Robolectric.buildActivity(NeedToAskingPoliticsActivity.class, intent).setup().get();
        assertEquals("我要问政", ((android.widget.TextView) activity.findViewById(R.id.mTitlebar_name)).getText().toString());

        ((EditText) activity.findViewById(R.id.edit_politics_title)).setText("路灯不亮");
        ((EditText) activity.findViewById(R.id.edit_politics_content)).setText("河堤路的路灯坏了一周");
        activity.findViewById(R.id.btn_politics_submit).performClick();
        waitFor(activity::isFinishing);
        assertTrue(activity.isFinishing());

        JSONObject mine = DataInvokeUtil.getLanmeLorApi().getMyPoliticsList("9001", "", 1, 20, "", 1).blockingFirst();
        JSONArray meta = mine.getJSONObject("data").getJSONArray("meta");
        assertEquals(1, meta.length());
        assertEquals("路灯不亮", meta.getJSONObject(0).getString("title"));
        assertEquals("300", meta.getJSONObject(0).getString("department"));
    }

    private void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
