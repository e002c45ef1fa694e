/*
 * Opens the home screen, switches to the radio tab by its bottom-bar title, and drives the channel
 * carousel, the category popup and the live audio service. Robolectric does not bind or start
 * services by itself. So openRadioTab registers the binder of a created AudioLivePlayService for
 * binding, and deliverCommands hands each started intent to that same service through the shared
 * live field. The first test registers media info for two channel streams so the shadow player can
 * prepare them. The second test registers none and expects a tap on the third carousel item to
 * leave the service stopped and show the error toast.
 */
package com.fenralia.app.newsmodule.fragment.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.appfactory.ServerTestBase;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.nav2.AppHome21Style;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.service.AudioLivePlayService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** The radio tab 电台: its channel carousel, its categories, playing and pausing a channel. */
@RunWith(RobolectricTestRunner.class)
public class NXAudioBroadcastListFragmentTest extends ServerTestBase {
    /**
     * Set by openRadioTab, so deliverCommands works only after that has run.
     */
    private ServiceController<AudioLivePlayService> live;

    private AppHome21Style openRadioTab() throws Exception {
        live = Robolectric.buildService(AudioLivePlayService.class).create();
        // Any bindService call for this component gets this service's binder, so the page and the
        // test share one service instance.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AudioLivePlayService.class),
                live.get().onBind(new Intent()));
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // visible() attaches the activity's window, so views can take clicks and lay out.
        AppHome21Style home = Robolectric.buildActivity(AppHome21Style.class, launcher).setup().visible().get();
        LinearLayout bar = home.findViewById(com.fenralia.app.reslib.R.id.home_bottom_bar);
        waitFor(() -> bar.getChildCount() > 0);
        // Each item titled 电台 is clicked; if none matches, nothing is clicked and the page stays
        // on its default tab.
        for (int i = 0; i < bar.getChildCount(); i++) {
            TextView name = bar.getChildAt(i).findViewById(com.fenralia.app.reslib.R.id.tv_nav_common_title);
            if ("电台".contentEquals(name.getText())) bar.getChildAt(i).performClick();
        }
        return home;
    }

    /** Hands the play commands the page sent to the live service, as Android would. */
    private void deliverCommands() {
        Intent sent;
        // Intents for other services are taken off the queue and dropped; each live command is
        // delivered with flags 0 and startId 1.
        while ((sent = shadowOf(app).getNextStartedService()) != null) {
            if (AudioLivePlayService.class.getName().equals(sent.getComponent().getClassName())) {
                live.withIntent(sent).startCommand(0, 1);
            }
        }
        // The idle runs any main-thread work that the service posted while handling the commands.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void radioTabPlaysAndPausesAChannelAndChoosesACategory() throws Exception {
        for (String id : new String[]{"7101", "7102"}) {
            // MediaInfo(60000, 0) declares a 60000 ms stream that prepares with no delay, so the
            // shadow player can start at once.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.baseUrl() + "media/radio" + id + ".m3u8"),
                    new ShadowMediaPlayer.MediaInfo(60000, 0));
        }
        AppHome21Style home = openRadioTab();
        RecyclerView carousel = home.findViewById(R.id.nx_broadcast_recyclerView);
        RecyclerView channels = home.findViewById(R.id.recycler_content);
        // The default category gives three carousel items and one row in the list below.
        waitFor(() -> carousel.getAdapter().getItemCount() == 3 && channels.getChildCount() == 1);
        TextView first = channels.getChildAt(0).findViewById(R.id.tv_title);
        assertEquals("经济广播", first.getText().toString());
        assertEquals("0人收听", ((TextView) channels.getChildAt(0).findViewById(R.id.tv_play_count)).getText().toString());

        // choose the category 节目: the list below shows its programmes
        home.findViewById(R.id.tv_classify).performClick();
        PopupWindow pop = shadowOf(app).getLatestPopupWindow();
        RecyclerView types = pop.getContentView().findViewById(R.id.audio_recycler);
        shadowOf(Looper.getMainLooper()).idle();
        // Index 1 is the second category in the popup, the one whose title the assertion below
        // expects; choosing it also closes the popup.
        types.getChildAt(1).performClick();
        assertFalse(pop.isShowing());
        assertEquals("节目", ((TextView) home.findViewById(R.id.tv_classify)).getText().toString());
        waitFor(() -> channels.getAdapter().getItemCount() == 3);

        // tap the carousel's second channel: it plays in the live service; the bottom button pauses it
        carousel.scrollToPosition(1);
        shadowOf(Looper.getMainLooper()).idle();
        View second = carousel.getLayoutManager().findViewByPosition(1);
        assertNotNull(second);
        second.performClick();
        // The tap only queues a start intent; the service plays once deliverCommands hands that
        // intent over.
        deliverCommands();
        assertTrue(live.get().isPlaying());
        // A fresh onBind returns the binder that reports the service's current item, which is
        // expected to be channel 7102 from the second carousel position.
        ArticleItem playing = ((AudioLivePlayService.AudioLivePlayerBinder) live.get().onBind(new Intent())).getCurrentPlayData();
        assertEquals(7102L, playing.getId());
        assertEquals("新闻广播", ((TextView) home.findViewById(R.id.tv_title)).getText().toString());

        // The same bottom button that started playback now queues a pause, which again needs
        // delivering.
        home.findViewById(R.id.image_play_pause).performClick();
        deliverCommands();
        assertFalse(live.get().isPlaying());
    }

    @Test
    public void aChannelWithNoStreamPlaysNothing() throws Exception {
        AppHome21Style home = openRadioTab();
        RecyclerView carousel = home.findViewById(R.id.nx_broadcast_recyclerView);
        waitFor(() -> carousel.getAdapter().getItemCount() == 3);
        carousel.scrollToPosition(2);
        shadowOf(Looper.getMainLooper()).idle();
        carousel.getLayoutManager().findViewByPosition(2).performClick();
        deliverCommands();
        assertFalse(live.get().isPlaying());
        // No media info is registered in this test; the latest toast must carry the app's error
        // string while the service stays stopped.
        assertEquals(app.getString(R.string.noraml_newserror), ShadowToast.getTextOfLatestToast());
    }
}
