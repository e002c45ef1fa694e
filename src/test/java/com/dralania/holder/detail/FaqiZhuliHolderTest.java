package com.dralania.holder.detail;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.dralania.model.list.PoliticsListItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.user.model.UserInfo;

import newsapp.server.NewsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class FaqiZhuliHolderTest {
    private NewsServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = NewsServer.start(0);
        System.setProperty(DataInvokeUtil.SERVER_PROPERTY, server.baseUrl());
        app = RuntimeEnvironment.getApplication();
        AppFactoryGlobalConfig.saveAppServerConfigInfo(app, "{\"spider_cms\":\"" + server.baseUrl() + "\"}");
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
    public void assistIsSentOnceAndCountedOnTheRow() throws Exception {
        PoliticsListItem item = new PoliticsListItem();
        item.setId(77);
        item.setAssistValues(40);

        FaqiZhuliHolder holder = bind(item);
        holder.getText_zhuli().performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("助力成功", ShadowToast.getTextOfLatestToast());
        assertEquals("已助力41%", holder.getText_progress().getText().toString());
        assertEquals(41, holder.getProgressBar().getProgress());

        ShadowToast.reset();
        bind(item).getText_zhuli().performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("已经助力过了", ShadowToast.getTextOfLatestToast());
    }

    private FaqiZhuliHolder bind(PoliticsListItem item) {
        FaqiZhuliHolder holder = new FaqiZhuliHolder(LayoutInflater.from(app)
                .inflate(R.layout.politics_faqi_zhuli, new FrameLayout(app), false));
        holder.updateData(item);
        return holder;
    }

    private void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
