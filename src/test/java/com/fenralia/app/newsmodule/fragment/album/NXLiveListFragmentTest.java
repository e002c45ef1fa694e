/*
 * Drives the home screen's bottom bar under Robolectric to reach two tabs, and checks what their
 * fragments show against the data the test server answers with. The live test taps bar child 3 and
 * waits until the channel, day and programme lists are filled. It then taps a channel, a day and a
 * programme in turn, reading the VideoPlayer's media objects and playing address after each tap.
 * The album test taps bar child 7 and checks the albums and their videos. It edits a server row
 * between pull-to-refresh rounds, then taps a video and inspects the detail intent it starts.
 * After each click the main looper is idled so that the fragment's posted work has run before the
 * next view lookup.
 */
package com.fenralia.app.newsmodule.fragment.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.appfactory.ServerTestBase;
import com.fenralia.app.cloud.ijkplayersdk.video.VideoPlayer;
import com.fenralia.app.nav2.AppHome21Style;
import com.fenralia.app.newsmodule.R;
import com.google.gson.JsonObject;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class NXLiveListFragmentTest extends ServerTestBase {


    @Test
    public void liveTabShowsChannelsDaysAndProgrammesAndReplaysAPastOne() throws Exception {
        // The launcher intent is restricted to the app's own package, so the home activity is
        // built the way the launcher would start it.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        AppHome21Style home = Robolectric.buildActivity(AppHome21Style.class, launcher).setup().get();
        LinearLayout bar = home.findViewById(com.fenralia.app.reslib.R.id.home_bottom_bar);
        // The bar's items are added only after the home screen's configuration has loaded, so the
        // test waits until index 3 exists before tapping it.
        waitFor(() -> bar.getChildCount() > 3);
        bar.getChildAt(3).performClick(); // 直播
        // Idling the main looper runs the fragment transaction that the tab click posted; without
        // it the fragment manager would not yet hold the live fragment.
        shadowOf(Looper.getMainLooper()).idle();
        NXLiveListFragment live = null;
        // The loop keeps the last NXLiveListFragment it meets, and the lookups below need it to
        // have been found.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof NXLiveListFragment) live = (NXLiveListFragment) f;
        }
        View root = live.getView();
        RecyclerView channels = root.findViewById(R.id.recycler_tab);
        RecyclerView days = root.findViewById(R.id.recycler_left_tab);
        RecyclerView programmes = root.findViewById(R.id.recycler_right_content);
        VideoPlayer player = root.findViewById(R.id.videoPlayer);
        // the server's three channels; the first is chosen with its week of days and today's guide
        settle(() -> channels.getAdapter().getItemCount() == 3 && days.getAdapter().getItemCount() == 7
                && programmes.getAdapter().getItemCount() == 5);
        // The first media item of the player's first media object carries the first channel's
        // stream, so its address names live1.
        assertTrue(player.getMediaObjs().get(0).getMediaItem().get(0).getAddress().endsWith("media/live1.m3u8"));

        // the second channel brings its own guide (4 programmes a day) and line
        channels.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The condition waits for a count that differs from the first channel's 5. This shows the
        // guide list was replaced rather than only re-bound.
        settle(() -> programmes.getAdapter().getItemCount() == 4);
        assertEquals("都市频道", player.getMediaObjs().get(0).getTitle());
        assertEquals("live2", player.getMediaObjs().get(0).getVID());
        assertTrue(player.getPlayingAddress().endsWith("media/live2.m3u8"));

        // a programme of the day before is over: its replay is asked for and played
        days.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The day click reloads the programme list through posted work, so the looper is idled
        // before the programme row at position 1 is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        programmes.findViewHolderForAdapterPosition(1).itemView.performClick();
        // isLiveReplay is read as a field of the player, and the wait ends only once the replay
        // answer has switched the player into that mode.
        settle(() -> player.isLiveReplay);
        // The address is passed as the failure message so that a mismatch prints what was actually
        // played. The expected prefix is the server's base URL, the channel's replay path, and a
        // starttime query whose value depends on the programme.
        assertTrue(player.getPlayingAddress(), player.getPlayingAddress().startsWith(server.baseUrl() + "media/live2-review.m3u8?starttime="));
    }

    @Test
    public void albumTabShowsAlbumsAndTheirVideos() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        AppHome21Style home = Robolectric.buildActivity(AppHome21Style.class, launcher).setup().get();
        LinearLayout bar = home.findViewById(com.fenralia.app.reslib.R.id.home_bottom_bar);
        // Bar child 7 is the album tab, so the bar must hold at least 8 children before it is
        // tapped.
        waitFor(() -> bar.getChildCount() > 7);
        bar.getChildAt(7).performClick(); // 专辑
        shadowOf(Looper.getMainLooper()).idle();
        // As in the live test, the last matching fragment is kept and must exist for the view
        // lookups that follow.
        NXVodListFragment albums = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof NXVodListFragment) albums = (NXVodListFragment) f;
        }
        View root = albums.getView();
        RecyclerView left = root.findViewById(R.id.recycler_left_tab);
        RecyclerView right = root.findViewById(R.id.recycler_right_content);
        // the two albums; the first is chosen and shows its two videos
        settle(() -> left.getAdapter().getItemCount() == 2 && right.getAdapter().getItemCount() == 2);
        // The right-hand adapter is cast to the fragment's own adapter type to read the title of
        // the first video.
        assertEquals("黄河故事 第一集", ((NXVodListFragment.TvProgramContentAdapter) right.getAdapter()).getItemList().get(0).getTitle());
        // each pull of the videos asks for them again and ends, so the next pull asks once more
        SmartRefreshLayout pull = root.findViewById(R.id.refreshLayout_content);
        // The article with id 1020 is the first video in the list. Its title is changed on the
        // server row so that only a fresh request can show the new text.
        JsonObject first = server.rows("articles").stream().filter(a -> "1020".equals(a.get("id").getAsString())).findFirst().get();
        // Two different titles are used so that each round's wait can pass only on a new response.
        // A pull that never finished would leave the second round showing the first title and the
        // wait would not end.
        for (String title : new String[]{"黄河故事 第一集（修订）", "黄河故事 第一集（再修订）"}) {
            first.addProperty("title", title);
            // autoRefresh starts a refresh programmatically, as a user's pull would.
            pull.autoRefresh();
            settle(() -> title.equals(((NXVodListFragment.TvProgramContentAdapter) right.getAdapter()).getItemList().get(0).getTitle()));
        }
        // Both the main looper's clock and real time are moved on before the tap, so that the
        // earlier taps on the page do not cause this click to be dropped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // past the router's guard against double taps
        Thread.sleep(1600);
        right.findViewHolderForAdapterPosition(0).itemView.performClick();
        // getNextStartedActivity hands back the intent queued by the click, since Robolectric
        // records started activities instead of launching them.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(com.fenralia.app.newsmodule.activity.VideoVodDetailActivity.class.getName(), next.getComponent().getClassName());
        // The extra "data" must carry the ArticleItem of the tapped row, which is the article with
        // id 1020.
        assertEquals(1020, ((com.fenralia.app.model.news.ArticleItem) next.getParcelableExtra("data")).getId());
    }
}
