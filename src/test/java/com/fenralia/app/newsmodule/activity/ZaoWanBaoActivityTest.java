/*
 * Drives the paper screen and its calendar against the test server. A plain intent opens the
 * latest edition, and its nested lists are laid out by hand so that rows exist. The test then
 * checks a row's tap and its share icon, follows the date bar to the calendar, picks a day and
 * opens that day's morning paper. A second test shows that a day with no paper hides both editions
 * and starts nothing on a tap. The layout, text and calendar helpers are shared by both tests.
 */
package com.fenralia.app.newsmodule.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.appfactory.ServerTestBase;
import com.fenralia.app.newsmodule.R;
import com.haibin.calendarview.CalendarView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The paper (tab 1 of the home component 46), its calendar, and a day with no paper. */
@RunWith(RobolectricTestRunner.class)
public class ZaoWanBaoActivityTest extends ServerTestBase {

    /**
     * Robolectric does not lay these views out by itself, so a RecyclerView would have no
     * children; an exact 1080 width and a height of up to 20000 let every row of a short list bind
     * before getChildAt is used.
     */
    private static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        v.layout(0, 0, 1080, v.getMeasuredHeight());
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Opens the calendar and lets its two first loads (today and the latest paper) settle. */
    private CalenderActivity calendar(Intent intent) throws Exception {
        // The morning title only proves that one load has arrived; the sleep and the idle of the
        // main looper give the other load time to be delivered before the test moves the calendar.
        CalenderActivity calendar = Robolectric.buildActivity(CalenderActivity.class, intent).setup().get();
        TextView morning = calendar.findViewById(R.id.text_zaobao);
        waitFor(() -> "早报：今日天气晴好".equals(morning.getText().toString()));
        Thread.sleep(300);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return calendar;
    }

    @Test
    public void latestPaperThenAPastDayFromTheCalendar() throws Exception {
        // Component46Holder's paper tab starts the page with a plain intent: the latest evening paper
        ZaoWanBaoActivity paper = Robolectric.buildActivity(ZaoWanBaoActivity.class,
                new Intent(app, ZaoWanBaoActivity.class)).setup().get();
        waitFor(() -> "晚报：夜市人气旺".equals(text(paper, R.id.text_title)));
        RecyclerView groups = paper.findViewById(R.id.recycler);
        // The latest paper gives exactly one group in the outer list, and that group's row holds
        // an inner list of articles.
        waitFor(() -> groups.getAdapter().getItemCount() == 1);
        layout(groups);
        // The inner list shares the id R.id.recycler with the outer one, so it is looked up on the
        // group's row and needs its own layout pass before its first row exists.
        RecyclerView articles = groups.getChildAt(0).findViewById(R.id.recycler);
        layout(articles);
        View row = articles.getChildAt(0);
        assertEquals("晚报：夜市人气旺", ((TextView) row.findViewById(R.id.text_title)).getText().toString());

        // open the article, then share it
        row.performClick();
        // Only the fact that some activity was started is checked, not which one.
        assertNotNull(shadowOf(paper).getNextStartedActivity());
        row.findViewById(R.id.img_share).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // the date bar opens the calendar; picking the 16th offers that day's papers
        paper.findViewById(R.id.layout_time).performClick();
        // getNextStartedActivity takes intents off the queue in order; the article's intent was
        // consumed above, so this one comes from the date bar.
        Intent calendarIntent = shadowOf(paper).getNextStartedActivity();
        assertEquals(CalenderActivity.class.getName(), calendarIntent.getComponent().getClassName());
        CalenderActivity calendar = calendar(calendarIntent);
        TextView morning = calendar.findViewById(R.id.text_zaobao);
        TextView evening = calendar.findViewById(R.id.text_wanbao);
        CalendarView days = calendar.findViewById(R.id.calendarView);
        // The final false turns off smooth scrolling, so the calendar moves to the 16th straight
        // away.
        days.scrollToCalendar(2026, 12, 16, false);
        waitFor(() -> "早报：黄河滩区迎来候鸟".equals(morning.getText().toString()));
        assertEquals("晚报：冬季供暖全面到位", evening.getText().toString());

        morning.performClick();
        Intent dayIntent = shadowOf(calendar).getNextStartedActivity();
        // riqi carries the picked day as yyyy-MM-dd. Because the default passed here is true, the
        // isWanBao assertion also fails if the extra is missing rather than set to false.
        assertEquals("2026-12-16", dayIntent.getStringExtra("riqi"));
        assertFalse(dayIntent.getBooleanExtra("isWanBao", true));
        ZaoWanBaoActivity past = Robolectric.buildActivity(ZaoWanBaoActivity.class, dayIntent).setup().get();
        waitFor(() -> "早报：黄河滩区迎来候鸟".equals(text(past, R.id.text_title)));
        // text_day shows only the day of the month from riqi.
        assertEquals("16", text(past, R.id.text_day));
    }

    @Test
    public void aDayWithoutPaperHidesBothEditions() throws Exception {
        CalenderActivity calendar = calendar(new Intent(app, CalenderActivity.class));
        TextView morning = calendar.findViewById(R.id.text_zaobao);
        TextView evening = calendar.findViewById(R.id.text_wanbao);
        ((CalendarView) calendar.findViewById(R.id.calendarView)).scrollToCalendar(2026, 12, 16, false);
        waitFor(() -> "早报：黄河滩区迎来候鸟".equals(morning.getText().toString()));
        ((CalendarView) calendar.findViewById(R.id.calendarView)).scrollToCalendar(2026, 12, 15, false);
        // The load for the 15th is asynchronous, so the test waits on the morning view before
        // checking the evening one.
        waitFor(() -> morning.getVisibility() == View.INVISIBLE);
        assertEquals(View.INVISIBLE, evening.getVisibility());
        morning.performClick();
        // performClick still runs the listener of an invisible view, so the empty queue shows that
        // the listener itself starts nothing when the day has no paper.
        assertEquals(null, shadowOf(calendar).getNextStartedActivity());
    }
}
