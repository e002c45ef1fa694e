/*
 * Signs in user 9001, binds a like badge and a NewsLikePresenter to article 1001, clicks the
 * badge, and checks both the badge's count and the server's own like status for that user. The get
 * helper reads the server directly, so the last assertions do not depend on counts held in the
 * app.
 */
package com.fenralia.app.newsmodule.addnewslike;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.fenralia.app.assembly.views.LikeBadgeView;
import com.fenralia.app.appfactory.ServerTestBase;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.newsmodule.addnewslike.p.NewsLikePresenter;
import com.fenralia.app.user.model.UserInfo;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** A tap on the like badge sends the like to the server and the badge counts it. */
@RunWith(RobolectricTestRunner.class)
public class NewsLikePresenterTest extends ServerTestBase {

    @Before
    public void setUp() throws Exception {
        UserInfo user = new UserInfo();
        user.setUserid("9001");
        user.token = "t9001";
        user.saveUserInfo(app);
    }

    @Test
    public void likeReachesTheServerAndTheCountGoesUp() throws Exception {
        ArticleItem item = new ArticleItem();
        item.setId(1001);
        item.setType(1);
        item.setTitle("黄河沿岸春耕全面展开");
        LikeBadgeView badge = new LikeBadgeView(app);
        badge.setArticleItem(item);
        NewsLikePresenter presenter = new NewsLikePresenter(app, badge);
        // initLikes wires the badge to the presenter's invoker and shows the starting count, which
        // is 0 for this fresh article object.
        NewsLikePresenter.initLikes(presenter.addLikeDataInvoke, badge, badge.getBadgeTextView(), item, app);
        assertEquals("0", badge.getBadgeTextView().getText().toString());

        badge.performClick();
        // The badge text is read only after the like request has a result, so the count checked
        // below is the updated one.
        waitFor(() -> presenter.addLikeDataInvoke.isHaveResult());

        assertEquals("1", badge.getBadgeTextView().getText().toString());
        assertEquals(1, item.getSupportCount());
        // Both fields are 1 for user 9001, which shows that the single click was stored exactly
        // once.
        JSONObject status = new JSONObject(get("api/articles/1001/like?userid=9001")).getJSONObject("data");
        assertEquals(1, status.getInt("isSupport"));
        assertEquals(1, status.getInt("supportCount"));
    }

    private String get(String path) throws Exception {
        // try-with-resources closes the Response after the body is read into a string, which
        // releases its connection.
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + path).build()).execute()) {
            return r.body().string();
        }
    }
}
