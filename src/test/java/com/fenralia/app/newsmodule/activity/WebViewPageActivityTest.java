package com.fenralia.app.newsmodule.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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
        JsonObject link = server.rows("articles").stream().filter(a -> a.get("type").getAsInt() == 4).findFirst().get();
        Intent intent = new Intent(app, WebViewPageActivity.class)
                .putExtra("url", link.get("url").getAsString())
                .putExtra("title", link.get("title").getAsString());

        WebViewPageActivity page = Robolectric.buildActivity(WebViewPageActivity.class, intent).setup().get();

        WebView web = page.findViewById(R.id.webViewPage);
        assertEquals(link.get("url").getAsString(), shadowOf(web).getLastLoadedUrl());
        assertEquals(link.get("title").getAsString(), page.getTitle().toString());
    }
}
