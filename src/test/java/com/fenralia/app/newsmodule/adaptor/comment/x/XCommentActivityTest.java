/*
 * Saves a signed-in user, opens the comment page for article 1001, types a comment into the
 * fragment's input popup and sends it. The test then checks that the new comment reaches the
 * adapter with the saved user's id and is drawn in the first row of the list. setUp runs before
 * each test, so the page finds user 9001 when it posts.
 */
package com.fenralia.app.newsmodule.adaptor.comment.x;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.appfactory.ServerTestBase;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.model.NewsCommentItem;
import com.fenralia.app.user.model.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A comment typed on the comment page is posted to the server and then shows in the list. */
@RunWith(RobolectricTestRunner.class)
public class XCommentActivityTest extends ServerTestBase {

    @Before
    public void setUp() throws Exception {
        UserInfo user = new UserInfo();
        user.setUserid("9001");
        user.token = "t9001";
        user.nickname = "河畔读者";
        // The userid 9001 stored here is the uid that the posted comment is later expected to
        // carry.
        user.saveUserInfo(app);
    }

    @Test
    public void postedCommentShowsInTheList() throws Exception {
        ArticleItem item = new ArticleItem();
        item.setId(1001);
        item.setType(1);
        item.setTitle("黄河沿岸春耕全面展开");
        Intent intent = new Intent(app, XCommentActivity.class).putExtra("data", item);
        XCommentActivity activity = Robolectric.buildActivity(XCommentActivity.class, intent).setup().get();
        XCommentFragment fragment = (XCommentFragment) activity.getSupportFragmentManager().findFragmentById(R.id.commentContent);
        // Both the list callback and the fragment's view are created after setup returns, and the
        // steps below need both before the send.
        waitFor(() -> fragment.getCommentListCallBack() != null && fragment.getView() != null);

        fragment.getCommentPop().isReply = false;
        ((android.widget.EditText) fragment.getCommentPop().getContentView().findViewById(R.id.commentInput)).setText("春耕好时节");
        fragment.getCommentPop().getContentView().findViewById(R.id.commentSend).performClick();
        RecyclerView list = activity.findViewById(R.id.mRecyclerView);
        // The list starts empty for this article, so a count of 1 means the new comment has
        // arrived.
        waitFor(() -> fragment.getAdapter().getItemCount() == 1);

        NewsCommentItem comment = (NewsCommentItem) fragment.getAdapter().getDataList().get(0);
        assertEquals("春耕好时节", comment.content);
        assertEquals("9001", comment.uid);
        // measure(0, 0) passes UNSPECIFIED specs; the layout at 1080 by 1920 then attaches the
        // rows, so getChildAt(0) returns the bound comment.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        TextView shown = list.getChildAt(0).findViewById(R.id.commentContent);
        assertEquals("春耕好时节", shown.getText().toString());
    }
}
