/*
 * Attaches ComponentLiveListFragment for channel live1 to a bare FragmentActivity and checks its
 * programme guide and the replay broadcast it sends. showGuide registers a LiveReplayBroadcast
 * receiver and a guide callback, both of which record into one-element arrays. It then adds the
 * fragment and waits for the guide to arrive. Each test selects day 1 and taps programme 0.
 * Without payment the receiver must get the programme marked for replay; with needPay set it must
 * get nothing.
 */
package com.fenralia.app.newsmodule.fragment.recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.fenralia.app.appfactory.ServerTestBase;
import com.fenralia.app.model.news.ProgramListItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.broadcast.LiveReplayBroadcast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

/**
 * The programme guide of a live channel comes from the server; tapping yesterday's first programme
 * sends it to the live screen for replay, unless the channel is paid.
 */
@RunWith(RobolectricTestRunner.class)
public class ComponentLiveListFragmentTest extends ServerTestBase {

    /**
     * One-element arrays let the lambdas below store their results. JUnit creates a new test
     * instance for each test, so both start empty in every test.
     */
    private final Object[] guide = new Object[1];
    private final ProgramListItem[] played = new ProgramListItem[1];

    /**
     * The receiver and the guide callback are installed before the fragment is committed, so a
     * guide load or broadcast triggered while the fragment is being attached is not missed.
     */
    private ComponentLiveListFragment showGuide(boolean needPay) throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LiveReplayBroadcast receiver = new LiveReplayBroadcast();
        receiver.liveReplayHandle = item -> played[0] = item;
        // The receiver is registered with LocalBroadcastManager, so it only hears broadcasts with
        // LiveReplayBroadcast.ACTION sent through the same manager.
        LocalBroadcastManager.getInstance(activity).registerReceiver(receiver, new IntentFilter(LiveReplayBroadcast.ACTION));

        ComponentLiveListFragment fragment = new ComponentLiveListFragment();
        fragment.programGetHandle = list -> guide[0] = list;
        Bundle args = new Bundle();
        args.putString("vid", "live1");
        args.putBoolean("needPay", needPay);
        fragment.setArguments(args);
        // commitNow attaches the fragment synchronously into the activity's content view, so its
        // view exists as soon as the call returns.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        waitFor(() -> guide[0] != null);
        return fragment;
    }

    @SuppressWarnings("unchecked")
    @Test
    public void yesterdaysProgrammeIsSentForReplay() throws Exception {
        ComponentLiveListFragment fragment = showGuide(false);
        List<Map<String, List<ProgramListItem>>> days = (List<Map<String, List<ProgramListItem>>>) guide[0];
        assertEquals(7, days.size());

        // Day index 1 is chosen, the same day whose first programme is compared below.
        fragment.selectLiveTableChild(1, -1);
        ListView list = fragment.getView().findViewById(R.id.h6_program_list);
        assertEquals(5, list.getAdapter().getCount());
        // performItemClick calls the list's item listener for position 0 with a null view.
        list.performItemClick(null, 0, 0);
        waitFor(() -> played[0] != null);
        ProgramListItem first = days.get(1).values().iterator().next().get(0);
        // The name "重播" and the REPLAY state show that the broadcast item was marked for replay.
        // The start time shows it is the same programme as the first one of day 1.
        assertEquals("重播", played[0].getName());
        assertEquals(first.getStarttime(), played[0].getStarttime());
        assertEquals(ProgramListItem.GuideItemState.REPLAY, ProgramListItem.getItemState(played[0]));
    }

    @Test
    public void paidChannelKeepsItsProgrammesLocked() throws Exception {
        ComponentLiveListFragment fragment = showGuide(true);
        fragment.selectLiveTableChild(1, -1);
        ListView list = fragment.getView().findViewById(R.id.h6_program_list);
        list.performItemClick(null, 0, 0);
        // A missing broadcast cannot be waited for. Instead, real time is allowed to pass and the
        // main looper is drained, so a broadcast would have arrived if one had been sent.
        Thread.sleep(200);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertNull(played[0]);
    }
}
