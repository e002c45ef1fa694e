/*
 * Registers a user and posts one comment by that user on the server's first article. It then opens
 * the comment list page directly. The test waits for the page's only row and checks that it starts
 * with the comment and names the article.
 */
package com.fenralia.app.appfactory.activity.collection;

import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.fenralia.app.appfactory.R;
import com.fenralia.app.appfactory.ServerTestBase;
import com.fenralia.app.user.model.UserInfo;
import com.google.gson.JsonObject;

import okhttp3.FormBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserCommentListActivityTest extends ServerTestBase {
    @Test
    public void showsTheCommentsTheUserWrote() throws Exception {
        UserInfo user = signIn();
        JsonObject article = server.rows("articles").get(0);
        post("api/comments", new FormBody.Builder().add("articleId", article.get("id").getAsString())
                .add("userid", user.getUserid()).add("content", "well said").build());

        // Built without an intent; the page finds its user through the saved sign-in.
        UserCommentListActivity page = Robolectric.buildActivity(UserCommentListActivity.class).setup().get();
        ListView list = page.findViewById(R.id.userCommentList);
        waitFor(() -> list.getAdapter().getCount() == 1);
        // The adapter's items are plain Strings holding the comment followed by the article's
        // title.
        String row = (String) list.getAdapter().getItem(0);
        assertTrue(row, row.startsWith("well said") && row.contains(article.get("title").getAsString()));
    }
}
