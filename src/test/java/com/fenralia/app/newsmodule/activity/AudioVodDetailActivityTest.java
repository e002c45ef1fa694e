/*
 * Robolectric tests that walk the app from its launcher home screen to the audio pages and drive
 * them as a user would. openProgramme binds both audio services, taps through the radio tab and
 * category popup, and builds the on-demand page from the intent the home screen records. It also
 * fills the vod, pageController and home fields, which deliverCommands and floatWindow read, so
 * those helpers are only usable after it. deliverCommands stands in for the system by feeding
 * every recorded start of the on-demand service to its controller. Each test then checks play,
 * pause and seek through the service binder, the server's stored rows, started activities, toasts
 * or the floating window.
 */
package com.fenralia.app.newsmodule.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.appfactory.ServerTestBase;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.nav2.AppHome21Style;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.comment.x.XCommentActivity;
import com.fenralia.app.newsmodule.service.AbsAudioPlayService;
import com.fenralia.app.newsmodule.service.AudioLivePlayService;
import com.fenralia.app.newsmodule.service.AudioVodPlayService;
import com.fenralia.app.newsmodule.view.DesktopLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.util.DataSource;


/** An audio article of the radio tab's 节目 category: its page plays, collects and comments. */
@RunWith(RobolectricTestRunner.class)
public class AudioVodDetailActivityTest extends ServerTestBase {
    /**
     * Created anew by each openProgramme; its binder answers bindService, and deliverCommands
     * passes it the page's start commands.
     */
    private ServiceController<AudioVodPlayService> vod;
    /**
     * Kept so a test can take the page through pause, stop and destroy and then check how the
     * service was unbound.
     */
    private ActivityController<AudioVodDetailActivity> pageController;
    /**
     * floatWindow only accepts a window whose context is this activity, and the floating window's
     * tap is read from this activity's started intents.
     */
    private AppHome21Style home;

    /** From the launcher: tab 电台, category 节目, the row at position; returns the page it opens. */
    private AudioVodDetailActivity openProgramme(int position) throws Exception {
        onWifi();
        // The binder from onBind is registered per intent below, so the page's bindService gets
        // this controller's service and commands delivered later reach the same instance.
        vod = Robolectric.buildService(AudioVodPlayService.class).create();
        // one binding per service (the plain setter sets one default for every bindService: the last would win)
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, AudioVodPlayService.class),
                new ComponentName(app, AudioVodPlayService.class), vod.get().onBind(new Intent()));
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, AudioLivePlayService.class),
                new ComponentName(app, AudioLivePlayService.class),
                Robolectric.buildService(AudioLivePlayService.class).create().get().onBind(new Intent()));
        // Limited to the app's own package so the launcher intent resolves to the app's home
        // activity.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        home = Robolectric.buildActivity(AppHome21Style.class, launcher).setup().visible().get();
        LinearLayout bar = home.findViewById(com.fenralia.app.reslib.R.id.home_bottom_bar);
        // The bottom bar is filled after setup, so its children are looked for only once there are
        // some.
        waitFor(() -> bar.getChildCount() > 0);
        // The loop has no break, so every tab titled 电台 is clicked; if none matches, nothing is
        // clicked and the row count below never reaches 1.
        for (int i = 0; i < bar.getChildCount(); i++) {
            TextView name = bar.getChildAt(i).findViewById(com.fenralia.app.reslib.R.id.tv_nav_common_title);
            if ("电台".contentEquals(name.getText())) bar.getChildAt(i).performClick();
        }
        RecyclerView rows = home.findViewById(R.id.recycler_content);
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        // tv_classify opens a popup window; idling the main looper lets it show before its list is
        // read, and its second row (index 1) is the category that is tapped.
        home.findViewById(R.id.tv_classify).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((RecyclerView) shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.audio_recycler)).getChildAt(1).performClick();
        // After the category change the list holds three articles, so tests may pass positions 0
        // to 2.
        waitFor(() -> rows.getAdapter().getItemCount() == 3);
        // findViewHolderForAdapterPosition returns null for a row without a bound view, so the
        // list is scrolled and the looper idled first.
        rows.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        rows.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Robolectric only records the started intent, so the page is built from it below and is
        // not the activity the home screen would have launched.
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(AudioVodDetailActivity.class.getName(), opened.getComponent().getClassName());
        pageController = Robolectric.buildActivity(AudioVodDetailActivity.class, opened).setup().visible();
        return pageController.get();
    }

    /** On Wi-Fi (on mobile data the page stops and asks first). */
    private void onWifi() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected, available Wi-Fi network with subtype 0, set as the active network the page
        // will read.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Hands the commands the page sent to the on-demand service, as Android would. */
    private void deliverCommands() {
        Intent sent;
        // getNextStartedService removes each intent as it returns it, so the loop drains the
        // queue; starts of any other service are dropped.
        while ((sent = shadowOf(app).getNextStartedService()) != null) {
            if (AudioVodPlayService.class.getName().equals(sent.getComponent().getClassName())) {
                // Each command is delivered with flags 0 and start id 1.
                vod.withIntent(sent).startCommand(0, 1);
            }
        }
        // Idling runs work the service posted while handling the commands.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void audioPagePlaysCollectsAndComments() throws Exception {
        // This test signs in first because it collects; the floating window and paid tests open
        // their pages signed out.
        signIn();
        // Registers the article's audio URL with the shadow player at a duration of 300000 ms and
        // no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.baseUrl() + "media/a7121.mp3"),
                new ShadowMediaPlayer.MediaInfo(300000, 0));
        AudioVodDetailActivity page = openProgramme(0);
        assertEquals("讲述黄河岸边的人和事。", ((TextView) page.findViewById(R.id.text_name)).getText().toString());
        assertEquals("时间：2026-12-12 09:41", ((TextView) page.findViewById(R.id.text_time)).getText().toString());
        // the like count is a number from the start (the like refresh reads it), hidden at 0
        assertEquals("0", page.likeBadgeView.getBadgeTextView().getText().toString());

        // autoplay is off: the button plays the article in the on-demand service
        AbsAudioPlayService.AudioPlayBinder binder = (AbsAudioPlayService.AudioPlayBinder) vod.get().onBind(new Intent());
        page.findViewById(R.id.togglePauseBtn).performClick();
        // The condition hands over new commands before each check, so playback that starts only
        // after several commands is still seen.
        waitFor(() -> {
            deliverCommands();
            return binder.isPlaying();
        });
        assertEquals(server.baseUrl() + "media/a7121.mp3", binder.getUrl());
        // The playing item's id matches the a7121 file name set up above.
        assertEquals(7121L, binder.getCurrentPlayData().getId());

        // the page's own binder: a second tap pauses, a third resumes, the seek bar seeks
        page.findViewById(R.id.togglePauseBtn).performClick();
        deliverCommands();
        assertFalse(binder.isPlaying());
        page.findViewById(R.id.togglePauseBtn).performClick();
        deliverCommands();
        assertTrue(binder.isPlaying());
        SeekBar bar = page.findViewById(R.id.seekbar);
        // The maximum matches the registered duration, so 120000 is two minutes in. setProgress
        // alone does not call onStopTrackingTouch, so the listener is called directly as a user's
        // release would.
        bar.setMax(300000);
        bar.setProgress(120000);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        // Progress is checked as at least the seek point because playback may move it on during
        // the second of idling.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertTrue(bar.getProgress() >= 120000);

        // collect: stored by the server
        page.findViewById(R.id.collectionBtn).performClick();
        waitFor(() -> page.findViewById(R.id.collectionBtn).isEnabled());
        // source_id is read as a string, so the check compares "7121" and not the number.
        assertTrue(server.rows("collections").stream().anyMatch(c -> "7121".equals(c.get("source_id").getAsString())));

        // 相关: the article's related items under the player
        page.findViewById(R.id.vodRelevant).performClick();
        ViewGroup related = page.findViewById(R.id.linear_layout_relative_component);
        // Waits for exactly one visible child in the related container before its list is read.
        waitFor(() -> related.getChildCount() == 1 && related.getChildAt(0).getVisibility() == View.VISIBLE);
        ListView rows = related.findViewById(R.id.articleListView);
        assertEquals(7122L, ((ArticleItem) rows.getItemAtPosition(0)).getId());

        // comment opens the comment page
        page.findViewById(R.id.letmeSay).performClick();
        // Only the started intent is checked; the comment page is not built.
        assertEquals(XCommentActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        // leaving unbinds the service once (twice crashes on a device)
        android.content.ServiceConnection connection = page.audioServiceConnect;
        pageController.pause().stop().destroy();
        // Collections.frequency counts equal entries, so both zero unbinds and two unbinds fail.
        assertEquals(1, java.util.Collections.frequency(shadowOf(app).getUnboundServiceConnections(), connection));
    }

    @Test
    public void secondArticleIsLikedUnlikedAndSharedAsAPoster() throws Exception {
        signIn();
        // Row 1 is the article with id 7122.
        AudioVodDetailActivity page = openProgramme(1);
        page.likeBadgeView.performClick();
        // The badge text goes from 0 to 1 once the like is stored.
        waitFor(() -> "1".contentEquals(page.likeBadgeView.getBadgeTextView().getText()));
        // Only the first row of the likes table is read; the test expects it to be this like.
        assertEquals("7122", server.rows("likes").get(0).get("articleId").getAsString());
        assertTrue(page.likeBadgeView.isSelected());
        // a second tap takes the like back
        page.likeBadgeView.performClick();
        waitFor(() -> "0".contentEquals(page.likeBadgeView.getBadgeTextView().getText()));
        assertTrue(server.rows("likes").isEmpty());
        assertFalse(page.likeBadgeView.isSelected());

        // the title bar's share button, then the poster: drawn for the article and saved
        savesThePoster(page.findViewById(R.id.mTitlebar_More));
    }


    @Test
    public void leftWhilePlayingTheAudioShowsAFloatingWindowThatLeadsBack() throws Exception {
        // a7122 is registered because this test plays the row 1 article.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.baseUrl() + "media/a7122.mp3"),
                new ShadowMediaPlayer.MediaInfo(300000, 0));
        AudioVodDetailActivity page = openProgramme(1);
        // This test checks the service itself rather than a binder, as it never signs in or binds
        // one of its own.
        page.findViewById(R.id.togglePauseBtn).performClick();
        waitFor(() -> {
            deliverCommands();
            return vod.get().isPlaying();
        });
        page.finish(); // back (Robolectric's back press skips the page's own finish)
        // The second of idling runs delayed work from leaving the page, which is when the floating
        // window appears.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        deliverCommands();
        assertTrue(vod.get().isPlaying());
        // floatWindow returns null when no window is found, so the isShown call below would then
        // throw.
        DesktopLayout window = floatWindow();
        assertTrue(window.isShown());

        // a tap opens the playing article's page again, which takes the window away
        Thread.sleep(1600); // the router drops a tap within 1.5 s of the one before
        window.performClick();
        // The window's context is the home activity, so the reopened page's intent is recorded
        // there.
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(AudioVodDetailActivity.class.getName(), opened.getComponent().getClassName());
        // The article is carried as a Parcelable under the key data.
        assertEquals(7122L, ((com.fenralia.app.model.news.ArticleItem) opened.getParcelableExtra("data")).getId());
        // Built without visible(); the idle afterwards lets the reopened page remove the floating
        // window.
        AudioVodDetailActivity again = Robolectric.buildActivity(AudioVodDetailActivity.class, opened).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(window.isAttachedToWindow());
        // the audio goes on there: the button pauses it
        assertTrue(again.isPlay);
        again.findViewById(R.id.togglePauseBtn).performClick();
        deliverCommands();
        assertFalse(vod.get().isPlaying());
    }

    /** The floating audio window over this test's home screen, if one is shown. */
    private DesktopLayout floatWindow() {
        // Shadow.extract reaches the window manager's shadow, whose getViews lists every view
        // added to it, including floating windows.
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(home.getWindowManager())).getViews()) {
            // Windows from other contexts are skipped, so only the one over this test's home
            // screen matches.
            if (v instanceof DesktopLayout && v.getContext() == home) return (DesktopLayout) v;
        }
        return null;
    }

    @Test
    public void liveRadioRowOfTheHomeListPlaysItsStreamAndListsItsProgrammes() throws Exception {
        // The live stream URL is registered with the shadow player like the on-demand files are.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.baseUrl() + "media/radio12003.m3u8"),
                new ShadowMediaPlayer.MediaInfo(300000, 0));
        onWifi();
        // Only the live service is bound here and vod stays unset, so deliverCommands is not used;
        // the loop below does the same work for the live controller.
        ServiceController<AudioLivePlayService> live = Robolectric.buildService(AudioLivePlayService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, AudioLivePlayService.class),
                new ComponentName(app, AudioLivePlayService.class), live.get().onBind(new Intent()));
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // This local variable hides the home field, which this test leaves unset.
        AppHome21Style home = Robolectric.buildActivity(AppHome21Style.class, launcher).setup().visible().get();
        // 要闻's list: scrolled to the row of audio-live article 12003 (广播：新闻早高峰), which is tapped
        View[] row = new View[1];
        waitFor(() -> (row[0] = findRow(home.getWindow().getDecorView(), "黄河沿岸春耕全面展开")) != null);
        android.widget.ListView list = (android.widget.ListView) row[0].getParent();
        int position = -1;
        // Scans every item for id 12003; if several match the last wins, and position stays -1 if
        // none does.
        for (int i = 0; i < list.getCount(); i++) {
            Object item = list.getItemAtPosition(i);
            if (item instanceof com.fenralia.app.model.news.ArticleItem && ((com.fenralia.app.model.news.ArticleItem) item).getId() == 12003) position = i;
        }
        list.setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
        // getChildAt is indexed from the first visible row, so the adapter position is shifted by
        // getFirstVisiblePosition.
        View tapped = list.getChildAt(position - list.getFirstVisiblePosition());
        Thread.sleep(1600); // the router drops a tap within 1.5 s of the one before
        list.performItemClick(tapped, position, list.getItemIdAtPosition(position));
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(AudioLiveDetailActivity.class.getName(), opened.getComponent().getClassName());
        AudioLiveDetailActivity page = Robolectric.buildActivity(AudioLiveDetailActivity.class, opened).setup().visible().get();

        page.findViewById(R.id.togglePauseBtn).performClick();
        waitFor(() -> {
            Intent sent;
            while ((sent = shadowOf(app).getNextStartedService()) != null) {
                if (AudioLivePlayService.class.getName().equals(sent.getComponent().getClassName())) {
                    live.withIntent(sent).startCommand(0, 1);
                }
            }
            shadowOf(Looper.getMainLooper()).idle();
            return live.get().isPlaying();
        });
        // The page's own binder reports the stream URL that was registered above.
        assertEquals(server.baseUrl() + "media/radio12003.m3u8", page.serviceBinder.getUrl());

        // 节目单: the channel's programmes of today
        page.findViewById(R.id.programBtn).performClick();
        // Built from the intent the live page recorded when the programme button was tapped.
        ChatLiveProgressListActivity programmes = Robolectric.buildActivity(ChatLiveProgressListActivity.class,
                shadowOf(page).getNextStartedActivity()).setup().get();
        ListView rows = programmes.findViewById(R.id.programList);
        waitFor(() -> rows.getCount() == 3);
        // Today's date in the default time zone, as the programme rows start with it, followed by
        // a time, two spaces and the title.
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        assertEquals(today + " 06:00:00  新闻早高峰", rows.getItemAtPosition(1));
    }

    /**
     * Depth first search for a shown TextView reading title; from a match it climbs to the view
     * directly under an AbsListView. A TextView in a LinearLayout row of a ListView yields that
     * LinearLayout; a match with no list ancestor yields null and the search goes on.
     */
    private static View findRow(View v, String title) {
        if (v instanceof TextView && v.isShown() && title.equals(((TextView) v).getText().toString())) {
            while (v.getParent() instanceof View && !(v.getParent() instanceof android.widget.AbsListView)) v = (View) v.getParent();
            return v.getParent() instanceof android.widget.AbsListView ? v : null;
        }
        // The instanceof check sits in the loop condition, so a view that is not a group has no
        // children searched.
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            View r = findRow(((android.view.ViewGroup) v).getChildAt(i), title);
            if (r != null) return r;
        }
        return null;
    }

    @Test
    public void paidAudioStaysBehindThePurchaseCheck() throws Exception {
        // Row 2 is the paid article; the page opens signed out.
        AudioVodDetailActivity page = openProgramme(2);
        // Any commands the page sent on opening are delivered first, so not playing means the page
        // did not start playback.
        deliverCommands();
        assertFalse(vod.get().isPlaying());
        assertEquals(View.GONE, page.findViewById(R.id.playPanelLayout).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.pay_how_much).getVisibility());
        page.findViewById(R.id.pay_how_much).performClick();
        // The pay button only shows a toast with this string; no other screen opens.
        assertEquals(app.getString(R.string.h7_pay_unavailable), ShadowToast.getTextOfLatestToast());
        // left with nothing playing: no floating window
        page.finish();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // With nothing played, leaving the page adds no floating window to the home screen.
        assertNull(floatWindow());
    }
}
