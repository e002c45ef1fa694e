/*
 * Posts one comment for the first seeded article straight to the server, then opens the comment
 * dialog for that article in a bare activity. The test waits until the dialog's list holds exactly
 * that comment and checks its text.
 */
package com.fenralia.app.newsmodule.adaptor.comment.x;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.appfactory.ServerTestBase;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.model.NewsCommentItem;
import com.google.gson.JsonObject;

import okhttp3.FormBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommentDialogTest extends ServerTestBase {
    @Test
    public void listsTheArticlesComments() throws Exception {
        JsonObject row = server.rows("articles").get(0);
        // The comment exists before the dialog opens, so the dialog's first load has to return it.
        post("api/comments", new FormBody.Builder().add("articleId", row.get("id").getAsString())
                .add("userid", "7").add("nickname", "reader").add("content", "first reply").build());
        ArticleItem article = new ArticleItem();
        article.setId(row.get("id").getAsLong());
        article.setTitle(row.get("title").getAsString());

        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // AppCompat widgets inflate only under an AppCompat theme, and the dialog is built on this
        // activity's context.
        page.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        CommentDialog dialog = new CommentDialog(page, article);
        dialog.show();

        RecyclerView list = dialog.findViewById(R.id.mRecyclerView);
        // The count must be exactly 1, so the test also relies on the article having no other
        // comments stored.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        CommentAdapter adapter = (CommentAdapter) list.getAdapter();
        assertEquals("first reply", ((NewsCommentItem) adapter.getDataList().get(0)).content);
    }
}
