/*
 * Saves a signed-in user and opens CommentPopupWindow on article 1001. Two comments are sent
 * through its input and send button, then CommentListDataInvoker asks for the article's list. The
 * SubmitCommentListener sets done on either outcome and ok only on success, so each send is
 * awaited through done and judged through ok and the toast. One-element arrays hold the results
 * because the anonymous listeners can only capture effectively final locals.
 */
package com.fenralia.app.newsmodule.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.fenralia.app.appfactory.ServerTestBase;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.model.CommentListDataReciver;
import com.fenralia.app.newsmodule.utils.CommentListDataInvoker;
import com.fenralia.app.user.model.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A logged-in user's comment goes to the server and comes back in the article's comment list; one with a sensitive word waits for review. */
@RunWith(RobolectricTestRunner.class)
public class CommentPopupWindowTest extends ServerTestBase {
    @Test
    public void sentCommentIsListedForTheArticle() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UserInfo user = new UserInfo();
        user.userid = "9001";
        user.token = "t9001";
        user.nickname = "读者";
        // Stored before any send. The list request below passes the same user id, 9001.
        user.saveUserInfo(activity);

        CommentPopupWindow pop = new CommentPopupWindow(activity);
        pop.articleItem = ArticleItem.parse("{\"id\":1001,\"title\":\"t\"}");
        boolean[] done = new boolean[1];
        boolean[] ok = new boolean[1];
        String[] said = new String[1];
        pop.commentListener = new CommentPopupWindow.SubmitCommentListener() {
            @Override
            public void success() {
                ok[0] = true;
                done[0] = true;
            }

            @Override
            public void failed() {
                done[0] = true;
            }
        };
        // Receives the text that was sent, checked below through said[0].
        pop.setOnCommentListener((content, name, id) -> said[0] = content);
        pop.show(activity.getWindow().getDecorView());
        ((EditText) pop.getContentView().findViewById(R.id.commentInput)).setText("写得好");
        pop.getContentView().findViewById(R.id.commentSend).performClick();
        waitFor(() -> done[0]);
        assertTrue(ok[0]);
        assertEquals("写得好", said[0]);
        // A successful send closes the popup, which is why it is shown again before the second
        // comment.
        assertFalse(pop.isShowing());
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());

        // a comment with a sensitive word waits for review: the answer says so, and it is not listed
        done[0] = false;
        pop.show(activity.getWindow().getDecorView());
        ((EditText) pop.getContentView().findViewById(R.id.commentInput)).setText("违禁词");
        pop.getContentView().findViewById(R.id.commentSend).performClick();
        waitFor(() -> done[0]);
        assertEquals("评论已提交，审核通过后显示", ShadowToast.getTextOfLatestToast());

        boolean[] listed = new boolean[1];
        CommentListDataReciver[] page = new CommentListDataReciver[1];
        new CommentListDataInvoker(new DataInvokeCallBack<CommentListDataReciver>() {
            @Override
            public void success(CommentListDataReciver r) {
                page[0] = r;
                listed[0] = true;
            }

            @Override
            public void fault(Object o) {
                // fault also sets listed so the wait ends. page[0] then stays null and the size
                // check fails.
                listed[0] = true;
            }
        }).getCommentList(1, "1001", 1, "9001");
        waitFor(() -> listed[0]);
        // Exactly one comment is listed and it is the first, so the comment awaiting review stayed
        // out of the list.
        assertEquals(1, page[0].commentList.size());
        assertTrue(page[0].orginData.toString().contains("写得好"));
    }
}
