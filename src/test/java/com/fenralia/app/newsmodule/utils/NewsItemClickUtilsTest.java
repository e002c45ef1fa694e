/*
 * Taps every article row of the first visible list on the launcher home and checks that each
 * article type starts its expected screen. Each screen must build from that intent without
 * finishing, and every type in the server's data.json must be opened at least once. It then checks
 * the double-tap guard of NewsItemClickUtils. Failures are collected per row rather than stopping
 * at the first, so one run reports every broken type.
 */
package com.fenralia.app.newsmodule.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.fenralia.app.appfactory.ServerTestBase;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.nav2.AppHome21Style;
import com.fenralia.app.newsmodule.activity.AudioLiveDetailActivity;
import com.fenralia.app.newsmodule.activity.AudioVodDetailActivity;
import com.fenralia.app.newsmodule.activity.GroupPhotoNewsDetailActivity;
import com.fenralia.app.newsmodule.activity.ImageTextDetailActivity;
import com.fenralia.app.newsmodule.activity.VideoLiveDetailActivity;
import com.fenralia.app.newsmodule.activity.VideoVodDetailActivity;
import com.fenralia.app.newsmodule.activity.WebViewPageActivity;
import com.fenralia.app.newsmodule.activity.microlive.MicroLiveDetailActivity;
import com.fenralia.app.newsmodule.adaptor.movie.MovieVodDetailActivity;
import com.fenralia.app.newsmodule.fragment.baoliao.activity.BaoLiaoDetailActivity;
import com.dralania.activity.PoliticsItemDetailActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import newsapp.server.NewsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

@RunWith(RobolectricTestRunner.class)
public class NewsItemClickUtilsTest extends ServerTestBase {

    @Test
    public void eachArticleTypeInTheFirstTabsListOpensItsScreen() throws Exception {
        // Types 4 and 8 both map to WebViewPageActivity. For a type missing from the map,
        // screens.get returns null, and the row is recorded as a failure through the resulting
        // exception.
        Map<Integer, Class<?>> screens = new HashMap<>();
        screens.put(1, ImageTextDetailActivity.class);
        screens.put(2, GroupPhotoNewsDetailActivity.class);
        screens.put(3, VideoLiveDetailActivity.class);
        screens.put(4, WebViewPageActivity.class);
        screens.put(5, VideoVodDetailActivity.class);
        screens.put(8, WebViewPageActivity.class);
        screens.put(10, AudioLiveDetailActivity.class);
        screens.put(11, AudioVodDetailActivity.class);
        screens.put(15, MicroLiveDetailActivity.class);
        screens.put(17, MovieVodDetailActivity.class);
        screens.put(19, BaoLiaoDetailActivity.class);
        screens.put(20, PoliticsItemDetailActivity.class);
        screens.put(14, com.fenralia.app.newsmodule.drama.DramaPlayActivity.class);
        screens.put(1008611, com.fenralia.app.newsmodule.activity.ActivityDetailPage.class);
        // every article type the server's data holds
        TreeSet<Integer> dataTypes = new TreeSet<>();
        // Reads the same data.json resource the test server answers from, so the expected set of
        // types follows the data.
        try (InputStreamReader in = new InputStreamReader(NewsServer.class.getResourceAsStream("/data.json"), StandardCharsets.UTF_8)) {
            for (JsonElement a : JsonParser.parseReader(in).getAsJsonObject().getAsJsonArray("articles")) {
                dataTypes.add(a.getAsJsonObject().get("type").getAsInt());
            }
        }

        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        AppHome21Style home = Robolectric.buildActivity(AppHome21Style.class, launcher).setup().get();
        // A one-element array lets the lambda below store the list it finds, since a lambda can
        // only capture effectively final locals.
        ListView[] list = new ListView[1];
        // Waits until the shown ListView has at least one row beyond its headers, that is, until
        // articles have loaded.
        waitFor(() -> (list[0] = shownList(home.getWindow().getDecorView())) != null && list[0].getCount() > list[0].getHeaderViewsCount());

        TreeSet<Integer> opened = new TreeSet<>();
        List<String> failures = new ArrayList<>();
        ListView rows = list[0];
        // Only item positions are tapped: headers fill the first getHeaderViewsCount positions and
        // footers the last getFooterViewsCount.
        for (int pos = rows.getHeaderViewsCount(); pos < rows.getCount() - rows.getFooterViewsCount(); pos++) {
            ArticleItem item = (ArticleItem) rows.getItemAtPosition(pos);
            // The guard's static timestamp is cleared before each tap, or taps in quick succession
            // would be dropped.
            NewsItemClickUtils.lastClickTime = 0;
            rows.performItemClick(null, pos, rows.getItemIdAtPosition(pos));
            // getNextStartedActivity consumes the intent it returns, so each check sees only this
            // tap's start. Null means nothing was started.
            Intent started = shadowOf(home).getNextStartedActivity();
            String screen = started == null ? null : started.getComponent().getClassName();
            try {
                assertEquals("type " + item.getType(), screens.get(item.getType()).getName(), screen);
                // that screen, built with that very intent, shows without crashing
                Activity shown = Robolectric.buildActivity(Class.forName(screen).asSubclass(Activity.class), started).setup().get();
                // Idling the main looper runs work the screen posted while starting, so a screen
                // that finishes itself is caught by isFinishing.
                shadowOf(Looper.getMainLooper()).idle();
                assertFalse(shown.isFinishing());
                if (item.getType() == 1008611) { // an event: its served page
                    assertTrue(shadowOf((android.webkit.WebView) shown.findViewById(com.fenralia.app.newsmodule.R.id.webView)).getLastLoadedUrl().endsWith("h5/pages/activity"));
                }
                opened.add(item.getType());
            } catch (Throwable t) {
                t.printStackTrace();
                failures.add(item.getId() + " (type " + item.getType() + "): " + t);
            }
        }
        // Comparing against an empty list puts every collected failure into the assertion message.
        assertEquals(new ArrayList<String>(), failures);
        // Both are TreeSets, so order does not matter. A type present in the data that no row
        // opened fails here.
        assertEquals(dataTypes, opened);

        // a second tap within 1.5 s of an accepted one opens nothing
        NewsItemClickUtils.lastClickTime = 0;
        int first = rows.getHeaderViewsCount();
        // The two taps come back to back, far inside 1.5 s, so exactly one intent is started and
        // the next read is null.
        rows.performItemClick(null, first, rows.getItemIdAtPosition(first));
        rows.performItemClick(null, first, rows.getItemIdAtPosition(first));
        assertNotNull(shadowOf(home).getNextStartedActivity());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    /**
     * A depth-first search for the first ListView that is shown, so lists on hidden tabs are
     * skipped. It returns null while none is visible.
     */
    private static ListView shownList(View v) {
        if (v instanceof ListView && v.isShown()) return (ListView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView found = shownList(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
