/*
 * Drives the app's network invokers and API calls against the server that ServerTestBase runs, and
 * checks each answer the server sends back. Callback-style invokers report into an Answer. Its
 * await polls a done flag while idling the Robolectric main looper, so answers posted to the main
 * thread get delivered. Each request gets a fresh Answer, which is awaited before its result is
 * read. Steps within a test depend on each other: the comment id the server returns feeds the
 * reply, like and listing, and the SMS code the server records feeds the password reset and the
 * logins after it.
 */
package com.fenralia.app.reslib.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.fenralia.app.appfactory.ServerTestBase;
import com.fenralia.app.appfactory.utils.FindpswDate;
import com.fenralia.app.appfactory.utils.GetMobileCaptchaDataInvoker;
import com.fenralia.app.assembly.interfaces.LoadNetworkBack;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.ArticleListData;
import com.fenralia.app.model.BaseDataReciverHandler;
import com.fenralia.app.model.news.BaseMessageReciver;
import com.fenralia.app.newsmodule.fragment.baoliao.api.CMSApi;
import com.fenralia.app.newsmodule.fragment.baoliao.model.add.SmallVideoListReturnData;
import com.fenralia.app.newsmodule.fragment.baoliao.model.add.SubmitRevelationReturnData;
import com.fenralia.app.newsmodule.model.CommentListDataReciver;
import com.fenralia.app.newsmodule.model.NewsCommentItem;
import com.fenralia.app.newsmodule.utils.CommentListDataInvoker;
import com.fenralia.app.newsmodule.utils.UpvoteCommentDataInvoker;
import com.fenralia.app.newsmodule.utils.NewsListDataInvoker;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The app's invokers against the stand-in server, started in-process on a free port. */
@RunWith(RobolectricTestRunner.class)
public class NetworkRoundTripTest extends ServerTestBase {
    /** Collects one callback answer, running the main looper until it arrives. */
    static final class Answer<T> implements DataInvokeCallBack<T> {
        /**
         * Holds the success value; it stays null when fault was called instead, so asserts on
         * result throw after a fault.
         */
        T result;
        /**
         * The reason given to fault can itself be null, so done, not this field, tells whether any
         * answer came.
         */
        Object fault;
        /**
         * Set by either callback, and checked by await to stop polling.
         */
        boolean done;

        @Override
        public void success(T r) {
            result = r;
            done = true;
        }

        @Override
        public void fault(Object reason) {
            fault = reason;
            done = true;
        }

        /**
         * Polls up to 500 times with a 10 ms sleep each, so it waits at least 5 seconds before
         * giving up. Each round idles the main looper so that callbacks posted there run. It fails
         * the test if neither callback fired, and returns this so a caller can chain straight into
         * result.
         */
        Answer<T> await() throws InterruptedException {
            for (int i = 0; i < 500 && !done; i++) {
                Thread.sleep(10);
                ShadowLooper.idleMainLooper();
            }
            assertTrue("no answer from the server", done);
            return this;
        }
    }

    /** The set-up loaded the server config as the app does at its start (spider_cms names this server). */
    @Test
    public void serverConfigNamesTheServerForEveryHost() {
        assertEquals(server.baseUrl(), AppFactoryGlobalConfig.getAppServerConfigInfo(app).getAd_host());
    }

    @Test
    public void catalogArticleListPagesThroughTheServer() throws Exception {
        Answer<ArticleListData> first = new Answer<>();
        // Asks catalog 101 for page 1 with a size of 2, so exactly 2 articles come back, and more
        // being true shows that further articles remain past this page.
        new NewsListDataInvoker(first).getArticleListById("101", 1, 2);
        first.await();
        assertTrue(first.result.state);
        assertEquals(2, first.result.articleList.size());
        assertEquals("黄河沿岸春耕全面展开", first.result.articleList.get(0).getTitle());
        assertTrue(first.result.more);

        Answer<ArticleListData> unknown = new Answer<>();
        // An unknown catalog still arrives through success, with an empty list and more false; a
        // fault would leave result null and fail the next assert.
        new NewsListDataInvoker(unknown).getArticleListById("no-such-catalog", 1, 20);
        unknown.await();
        assertTrue(unknown.result.articleList.isEmpty());
        assertFalse(unknown.result.more);
    }

    @Test
    public void commentAndReplyAreListedWithTheirLikes() throws Exception {
        Answer<BaseMessageReciver> posted = new Answer<>();
        DataInvokeUtil.submitComment(1001, "9001", "", "1001", "好消息", "", 0, null, null, "", null,
                new BaseDataReciverHandler<>(posted), new BaseMessageReciver());
        // The new comment's id is read from data.id in the raw JSON of the reply, which orginData
        // exposes.
        String commentId = posted.await().result.orginData.getJSONObject("data").getString("id");
        Answer<BaseMessageReciver> reply = new Answer<>();
        // The reply addresses the comment by a numeric id, so the id the server returned must
        // parse as an int.
        DataInvokeUtil.submitReplayComment(Integer.parseInt(commentId), "1001", "1001", "同意", "9002", "路人", "", "", "", "", "0",
                null, null, "", null, new BaseDataReciverHandler<>(reply), new BaseMessageReciver());
        assertTrue(reply.await().result.state);
        Answer<BaseMessageReciver> like = new Answer<>();
        // Likes the comment as user 9002; it is awaited only so the request finishes before the
        // list is read.
        DataInvokeUtil.commentSupport(commentId, "9002", 1, new BaseDataReciverHandler<>(like), new BaseMessageReciver());
        like.await();

        Answer<CommentListDataReciver> list = new Answer<>();
        // Lists comments as user 9002. total counts one top-level comment, and the reply is nested
        // under it in replays rather than counted separately.
        new CommentListDataInvoker(list).getCommentList(1, "1001", 1, "9002");
        list.await();
        assertEquals(1, list.result.total);
        NewsCommentItem comment = list.result.commentList.get(0);
        assertEquals(commentId, comment.commentid);
        assertEquals(1, comment.replays.size());
        assertEquals("同意", comment.replays.get(0).content);

        Answer<BaseMessageReciver> delete = new Answer<>();
        // Tries to delete the reply as 9001, who wrote the comment, while 9002 wrote the reply, so
        // the server answers with state false.
        new UpvoteCommentDataInvoker(delete).deleteComment(comment.replays.get(0).reply_id, "9001");
        assertFalse("only the author deletes a reply", delete.await().result.state);
    }

    @Test
    public void reportIsCheckedForSensitiveWordsAndListedForItsAuthor() throws Exception {
        CMSApi.BlApi api = CMSApi.getBlApi();
        // Takes the id of the first revelation catalog the server lists, so the test needs no
        // fixed catalog id.
        String catalogId = api.getRevelationCatalogList("t", 29).execute().body().returnData.catalog.get(0).id;
        // A title holding a prohibited word is refused with return code 0001, and a plain title is
        // accepted with 0000.
        assertEquals("0001", publish(api, catalogId, "含违禁词的标题").returnCode);
        assertEquals("0000", publish(api, catalogId, "桥头的早市").returnCode);

        // User 9001's list holds exactly one report, which shows the refused one was not stored;
        // user 9002, who submitted nothing, gets an empty list.
        SmallVideoListReturnData mine = api.getMySmallVideoList("t", "9001", "", "8", 1, 20).execute().body();
        assertEquals("0000", mine.getReturnCode());
        assertEquals(1, mine.returnData.revelations.size());
        assertEquals(0, api.getMySmallVideoList("t", "9002", "", "8", 1, 20).execute().body().returnData.revelations.size());
    }

    /**
     * Submits a report as user 9001 with fixed content, phone and coordinates; only the catalog
     * and the title vary between calls.
     */
    private static SubmitRevelationReturnData publish(CMSApi.BlApi api, String catalogId, String title) throws Exception {
        return api.addRevelation("t", catalogId, "内容", "0", "读者", "读者", "[]", "App", "8", "13800000000", "", "", "android", "", "0",
                "13800000000", "0", title, "9001", "", "38.4", "106.2").execute().body();
    }

    @Test
    public void passwordResetWithSmsCodeThenLogin() throws Exception {
        String mobile = "13800000000";
        Answer<BaseMessageReciver> sent = new Answer<>();
        // Requests an SMS code with the mobile passed through rsa; the code the server logs is
        // kept in sms under the key mobile + "/2".
        new GetMobileCaptchaDataInvoker(sent).getMobileCaptcha(rsa(mobile), "2");
        assertTrue(sent.await().result.state);
        String code = sms.get(mobile + "/2");
        assertNotNull("the server logs the code it sends", code);

        Answer<BaseMessageReciver> wrong = new Answer<>();
        // Picks a code that is sure to differ from the real one: 111111 if the real code is
        // 000000, else 000000, so the reset has to fail.
        new FindpswDate(wrong).Findpsw(rsa(mobile), rsa("newpass1"), rsa("newpass1"), rsa("000000".equals(code) ? "111111" : "000000"),
                app);
        assertFalse(wrong.await().result.state);

        // Asks for a fresh code, then waits up to about 2 seconds (200 × 10 ms) for the logged
        // code to change before reading it.
        new GetMobileCaptchaDataInvoker(new Answer<>()).getMobileCaptcha(rsa(mobile), "2");
        for (int i = 0; i < 200 && code.equals(sms.get(mobile + "/2")); i++) Thread.sleep(10);
        code = sms.get(mobile + "/2");
        Answer<BaseMessageReciver> reset = new Answer<>();
        new FindpswDate(reset).Findpsw(rsa(mobile), rsa("newpass1"), rsa("newpass1"), rsa(code), app);
        // A successful reset shows up as a data object in the raw reply, which is what is checked
        // here rather than state.
        assertNotNull(reset.await().result.orginData.optJSONObject("data"));

        // The old password 123456 is refused, while the new one logs in and returns a non-empty
        // token.
        assertFalse(login(mobile, "123456").state);
        BaseMessageReciver in = login(mobile, "newpass1");
        assertTrue(in.state);
        assertFalse(in.orginData.getJSONObject("data").optString("token").isEmpty());
    }

    /**
     * Adapts login's LoadNetworkBack callbacks to an Answer. Suceess fills result, while Failure
     * and otherData both count as a fault, which leaves the returned result null.
     */
    private BaseMessageReciver login(String mobile, String password) throws Exception {
        Answer<BaseMessageReciver> answer = new Answer<>();
        DataInvokeUtil.login(rsa(mobile), rsa(password), null, new LoadNetworkBack<BaseMessageReciver>() {
            @Override
            public void Suceess(BaseMessageReciver result) {
                answer.success(result);
            }

            @Override
            public void Failure(Object reason) {
                answer.fault(reason);
            }

            @Override
            public void otherData(String data) {
                answer.fault(data);
            }
        }, new BaseMessageReciver());
        return answer.await().result;
    }
}
