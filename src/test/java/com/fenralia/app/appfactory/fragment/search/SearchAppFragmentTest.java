/*
 * Checks that the app-search fragment lists the server's matches for a keyword and reloads when
 * the keyword changes. A plain FragmentActivity hosts the fragment, and the test reads the list's
 * rows straight from its adapter, waiting for each expected count.
 */
package com.fenralia.app.appfactory.fragment.search;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenralia.app.appfactory.R;
import com.fenralia.app.appfactory.ServerTestBase;
import com.fenralia.app.newsmodule.model.SearchAppResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchAppFragmentTest extends ServerTestBase {

    /**
     * The adapter is raw-typed at the call site, so the cast to the item type is unchecked.
     */
    @SuppressWarnings("unchecked")
    private static List<SearchAppResult.AppItem> rows(RecyclerView list) {
        // Reads the adapter's data list rather than the laid-out children, so the counts do not
        // depend on layout.
        return ((BaseQuickAdapter<SearchAppResult.AppItem, ?>) list.getAdapter()).getData();
    }

    @Test
    public void listsTheAppsTheKeywordFindsAndFollowsANewKeyword() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SearchAppFragment fragment = SearchAppFragment.getInstance("查询");
        // commitNow attaches the fragment at once, so requireView works on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView list = fragment.requireView().findViewById(R.id.recyclerView);

        // The initial keyword 查询 matches two apps, and 社保查询 comes first.
        waitFor(() -> rows(list).size() == 2);
        assertEquals("社保查询", rows(list).get(0).name);

        // Changing the keyword triggers a new search, and its result replaces the list.
        fragment.updateKeyword("公交");
        waitFor(() -> rows(list).size() == 1);
        assertEquals("公交查询", rows(list).get(0).name);

        // A keyword with no matches must leave the list empty rather than keep the earlier result.
        fragment.updateKeyword("无此应用");
        waitFor(() -> rows(list).isEmpty());
    }
}
