/*
 * Checks that the bottom-bar tab whose catalog has type "9" opens a page whose web view loads that
 * catalog's url. The test first reads the top-level catalog list straight from the test server to
 * find the tab's position and its link, and confirms the link returns an HTML page. It then
 * launches the home screen from a launcher intent, clicks the bar child at that same position, and
 * takes the visible fragment. The position from the JSON list is used directly as the bar's child
 * index, so the bar must list tabs in the server's order.
 */
package com.fenralia.app.newsmodule.fragment.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.fenralia.app.appfactory.ServerTestBase;
import com.fenralia.app.model.view.WebBrowser;
import com.fenralia.app.nav2.AppHome21Style;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.reslib.util.ModuleReferenceConfig;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NavigateLinkFragmentTest extends ServerTestBase {

    @Test
    public void webLinkTabLoadsTheCatalogsLink() throws Exception {
        JSONArray items;
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + "api/catalogs?parentId=0").build()).execute()) {
            items = new JSONObject(r.body().string()).getJSONObject("data").getJSONArray("meta");
        }
        int tab = -1;
        // The `tab < 0` test in the loop condition stops at the first type "9" entry; if none
        // matches, tab stays -1 and the next assertion fails.
        for (int i = 0; i < items.length() && tab < 0; i++) {
            if ("9".equals(items.getJSONObject(i).getString("type"))) tab = i;
        }
        assertTrue("the server lists a web-link tab", tab >= 0);
        String link = items.getJSONObject(tab).getString("url");
        // the server serves the link's page
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(link).build()).execute()) {
            assertEquals(200, r.code());
            assertTrue(r.header("Content-Type").startsWith("text/html"));
            assertTrue(r.body().string().contains("<body>"));
        }

        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        AppHome21Style home = Robolectric.buildActivity(AppHome21Style.class, launcher).setup().get();
        LinearLayout bar = home.findViewById(com.fenralia.app.reslib.R.id.home_bottom_bar);
        // The bar is filled only after the home screen's own catalog request answers, so clicking
        // before this would find no child at the index.
        waitFor(() -> bar.getChildCount() > 0);
        bar.getChildAt(tab).performClick();
        // Idling the main looper runs the fragment transaction posted by the click before the
        // fragment list is read.
        shadowOf(Looper.getMainLooper()).idle();

        Fragment page = null;
        // Keeps the last fragment that is not hidden, so with tab fragments hidden and shown in
        // turn, this is the one on screen.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (!f.isHidden()) page = f;
        }
        assertNotNull(page);
        assertEquals(ModuleReferenceConfig.NavigateLinkFragment, page.getClass().getName());
        WebBrowser browser = page.getView().findViewById(R.id.mWebBrowser);
        // the page asks the server for the catalog's link (api/catalogs/{id}/link) and loads it
        waitFor(() -> link.equals(shadowOf(browser).getLastLoadedUrl()));
        // Repeats the check after the wait so that a mismatch fails with both urls shown.
        assertEquals(link, shadowOf(browser).getLastLoadedUrl());
    }
}
