/*
 * Collects and then uncollects article 1002 for signed-in user 9001 through two
 * CollectionController instances, and checks the server's collection list after each step. Every
 * listener callback appends a tagged entry to one shared event list, and waitForEvents idles the
 * main looper until the list reaches a given size. The order checked is status:false, ok:true,
 * status:true, ok:false. The second controller begins with checkCollection, so its collected state
 * is read from the server rather than carried over from the first controller.
 */
package com.fenralia.app.newsmodule.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.fenralia.app.appfactory.ServerTestBase;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.user.model.UserInfo;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Collecting an article stores it with the server; a second tap removes it again. */
@RunWith(RobolectricTestRunner.class)
public class CollectionControllerTest extends ServerTestBase {
    /**
     * Shared by both controllers' listener, so indices count events across the whole test: 0 and 1
     * come from the first controller, 2 and 3 from the second.
     */
    private final List<String> events = new ArrayList<>();

    /**
     * Saving a user with id and token before each test makes the controller's requests run as user
     * 9001.
     */
    @Before
    public void setUp() throws Exception {
        UserInfo user = new UserInfo();
        user.setUserid("9001");
        user.token = "t9001";
        user.saveUserInfo(app);
    }

    @Test
    public void collectAndUncollectAnArticle() throws Exception {
        ArticleItem item = new ArticleItem();
        item.setId(1002);
        item.setType(1);
        item.setTitle("城市公交新增三条线路");
        CollectionController.CollectStatusListener listener = new CollectionController.CollectStatusListener() {
            @Override
            public void onCollectionOk(boolean status, String debug) {
                events.add("ok:" + status);
            }

            @Override
            public void onCollectionStatus(boolean status) {
                events.add("status:" + status);
            }

            @Override
            public void onCollectionErr(String debug) {
                events.add("err");
            }
        };
        CollectionController controller = new CollectionController(app, new CatalogItem(), item, listener);
        controller.checkCollection();
        // The first event is the initial status, checked last as status:false, because the article
        // is not yet collected.
        waitForEvents(1);
        controller.collection();
        waitForEvents(2);
        assertEquals("ok:true", events.get(1));
        // Reads the list from the server directly, independent of the controller, to prove the
        // collection was stored there.
        JSONObject list = new JSONObject(get("api/collections?user_id=9001")).getJSONObject("data");
        assertEquals("城市公交新增三条线路", list.getJSONArray("meta").getJSONObject(0).getString("title"));

        // A new controller with the same item has no local state, so its status:true can only come
        // from the server.
        CollectionController again = new CollectionController(app, new CatalogItem(), item, listener);
        again.checkCollection();
        waitForEvents(3);
        assertEquals("status:true", events.get(2));
        assertTrue(again.isCollected());
        again.collection();
        waitForEvents(4);
        assertEquals("ok:false", events.get(3));
        assertFalse(again.isCollected());
        // After uncollecting, the title must be gone from the raw response, not only from the
        // controller's flag.
        assertFalse(get("api/collections?user_id=9001").contains("城市公交新增三条线路"));
        assertEquals("status:false", events.get(0));
    }

    private String get(String path) throws Exception {
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + path).build()).execute()) {
            return r.body().string();
        }
    }

    /**
     * Polls up to 200 times at 25 ms each, about five seconds, idling the main looper so posted
     * callbacks run. Because the final check needs an exact count, an extra event also fails.
     */
    private void waitForEvents(int n) throws InterruptedException {
        for (int i = 0; i < 200 && events.size() < n; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(n, events.size());
    }
}
