package com.fenralia.app.newsmodule.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import com.fenralia.app.model.news.ArticleListData;
import com.fenralia.app.reslib.util.DataInvokeUtil;

import newsapp.server.NewsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The 24-hour hot list pages through the server's article-cms list, newest first. */
@RunWith(RobolectricTestRunner.class)
public class HotNews24HourViewModelTest {
    private NewsServer server;

    @Before
    public void startServer() throws Exception {
        server = NewsServer.start(0);
        System.setProperty(DataInvokeUtil.SERVER_PROPERTY, server.baseUrl());
    }

    @After
    public void stopServer() {
        System.clearProperty(DataInvokeUtil.SERVER_PROPERTY);
        server.stop();
    }

    private ArticleListData next(HotNews24HourViewModel model, boolean refresh) throws InterruptedException {
        ArticleListData[] got = new ArticleListData[1];
        model.getLiveData().setValue(null);
        model.getLiveData().observeForever(d -> got[0] = d);
        if (refresh) model.refresh(); else model.loadMore();
        for (int i = 0; i < 500 && got[0] == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        return got[0];
    }

    @Test
    public void refreshThenLoadMoreReadTheServerPages() throws Exception {
        HotNews24HourViewModel model = new HotNews24HourViewModel();
        model.getCmsNewsListBody().setPerPage(2);

        ArticleListData first = next(model, true);
        assertNotNull(first);
        assertEquals(2, first.articleList.size());
        assertFalse(first.articleList.get(0).getPublishdate().compareTo(first.articleList.get(1).getPublishdate()) < 0);

        ArticleListData second = next(model, false);
        assertEquals(2, model.getCmsNewsListBody().getPage());
        assertFalse(second.articleList.isEmpty());
        assertFalse(first.articleList.get(0).getId() == second.articleList.get(0).getId());
    }
}
