/*
 * Checks that the 24-hour hot-news view model reads pages from the test server. A refresh returns
 * the first page and loadMore returns a different second page while the request body's page
 * counter moves to 2. The helper next() clears the LiveData, subscribes to it, starts the load and
 * blocks in waitFor until a non-null value arrives.
 */
package com.fenralia.app.newsmodule.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import com.fenralia.app.appfactory.ServerTestBase;
import com.fenralia.app.model.news.ArticleListData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The 24-hour hot list pages through the server's article-cms list, newest first. */
@RunWith(RobolectricTestRunner.class)
public class HotNews24HourViewModelTest extends ServerTestBase {
    private ArticleListData next(HotNews24HourViewModel model, boolean refresh) throws InterruptedException {
        ArticleListData[] got = new ArticleListData[1];
        // Clearing the value first means waitFor below only ends on a value posted by this load,
        // not on one left over from the previous call.
        model.getLiveData().setValue(null);
        model.getLiveData().observeForever(d -> got[0] = d);
        if (refresh) model.refresh(); else model.loadMore();
        waitFor(() -> got[0] != null);
        return got[0];
    }

    @Test
    public void refreshThenLoadMoreReadTheServerPages() throws Exception {
        HotNews24HourViewModel model = new HotNews24HourViewModel();
        // Two per page keeps each page small, so the two pages asserted below can be told apart by
        // their first article.
        model.getCmsNewsListBody().setPerPage(2);

        ArticleListData first = next(model, true);
        assertNotNull(first);
        assertEquals(2, first.articleList.size());
        // Newest first: the first article's publish date must not compare as earlier than the
        // second's.
        assertFalse(first.articleList.get(0).getPublishdate().compareTo(first.articleList.get(1).getPublishdate()) < 0);

        ArticleListData second = next(model, false);
        // Only loadMore advanced the counter, so after one refresh and one loadMore it reads 2.
        assertEquals(2, model.getCmsNewsListBody().getPage());
        assertFalse(second.articleList.isEmpty());
        assertFalse(first.articleList.get(0).getId() == second.articleList.get(0).getId());
    }
}
