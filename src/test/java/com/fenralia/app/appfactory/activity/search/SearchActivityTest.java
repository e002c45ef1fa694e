/*
 * Seeds the server's search records by calling its search API directly. It then opens the search
 * page and checks the hot list's order. It checks that blank input starts nothing, and that a
 * typed keyword or a hot entry opens the result page with that keyword.
 */
package com.fenralia.app.appfactory.activity.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.appfactory.R;
import com.fenralia.app.appfactory.ServerTestBase;
import com.fenralia.app.appfactory.adaptor.HotArticleSearchAdaptor;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest extends ServerTestBase {

    private void searchOnServer(String keyword) throws Exception {
        HttpUrl url = HttpUrl.get(server.baseUrl() + "api/search").newBuilder().addQueryParameter("keyword", keyword)
                .addQueryParameter("search_type", "1,2,4,8").build(); // as the result page's first tab (新闻) asks
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            // The body is read to the end so that each search has finished on the server before
            // the next call.
            r.body().string();
        }
    }

    @Test
    public void showsHotSearchesAndOpensResultsForAKeyword() throws Exception {
        // The keyword is the first two characters of the first article's title.
        String keyword = server.rows("articles").get(0).get("title").getAsString().substring(0, 2);
        // The keyword is searched twice and the other word once, so the keyword ranks first of the
        // two hot entries.
        searchOnServer(keyword);
        searchOnServer(keyword);
        searchOnServer("无此词");

        SearchActivity page = Robolectric.buildActivity(SearchActivity.class).setup().get();
        RecyclerView hotList = page.findViewById(R.id.hotSearchList);
        HotArticleSearchAdaptor hot = (HotArticleSearchAdaptor) hotList.getAdapter();
        waitFor(() -> hot.getItemCount() == 2);
        assertEquals(keyword, hot.getItem(0).title);

        EditText box = page.findViewById(R.id.searchText);
        // Input of spaces only starts no page when the search key is pressed.
        box.setText("  ");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertNull(shadowOf(page).getNextStartedActivity());

        box.setText(keyword);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent opened = shadowOf(page).getNextStartedActivity();
        // The result page's class is compared by name.
        assertEquals("com.fenralia.app.appfactory.activity.search.SearchResultActivity", opened.getComponent().getClassName());
        assertEquals(keyword, opened.getStringExtra("keyWord"));

        // Hot entry 1 is the word searched once; tapping it opens the result page with that word.
        hot.itemClickListener.onItemClick(1, false, hot);
        assertEquals("无此词", shadowOf(page).getNextStartedActivity().getStringExtra("keyWord"));
    }
}
