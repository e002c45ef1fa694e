/*
 * Checks that the web page screen loads the URL and title it is handed in the intent, taking both
 * from the first article of type 4 in the test server's rows. It also checks that the page's
 * WebViewClient passes a tel: link on to another activity instead of loading it. The request
 * helper builds a minimal WebResourceRequest so that shouldOverrideUrlLoading can be called
 * directly.
 */
package com.fenralia.app.newsmodule.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.fenralia.app.appfactory.ServerTestBase;
import com.fenralia.app.newsmodule.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebViewPageActivityTest extends ServerTestBase {
    @Test
    public void loadsTheLinkArticlesUrl() {
        // findFirst().get() throws NoSuchElementException when no seeded article has type 4, so
        // the test needs the server data to hold at least one.
        JsonObject link = server.rows("articles").stream().filter(a -> a.get("type").getAsInt() == 4).findFirst().get();
        Intent intent = new Intent(app, WebViewPageActivity.class)
                .putExtra("url", link.get("url").getAsString())
                .putExtra("title", link.get("title").getAsString());

        WebViewPageActivity page = Robolectric.buildActivity(WebViewPageActivity.class, intent).setup().get();

        WebView web = page.findViewById(R.id.webViewPage);
        // The shadow records the URL passed to loadUrl; nothing is fetched.
        assertEquals(link.get("url").getAsString(), shadowOf(web).getLastLoadedUrl());
        assertEquals(link.get("title").getAsString(), page.getTitle().toString());

        // a link of another kind (a phone number) goes to the app that takes it
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, request("tel:09511234567")));
        // The true return above means the client handled the link itself, and the intent it
        // started is the next one queued on the page.
        Intent dial = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, dial.getAction());
        assertEquals("tel:09511234567", dial.getDataString());
    }

    /**
     * Only getUrl carries data for the client to read; the other answers describe a plain
     * top-level GET with a user gesture and no headers.
     */
    private static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public java.util.Map<String, String> getRequestHeaders() { return new java.util.HashMap<>(); }
        };
    }
}
