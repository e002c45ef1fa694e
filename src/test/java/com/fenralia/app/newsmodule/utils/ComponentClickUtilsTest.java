/*
 * Drives the home screen's list components by tapping their entries and checks which screen each
 * entry starts and what that screen then shows. homeOnTab launches the home screen visibly and
 * switches to a bottom-bar tab. Recursive searches over the decor view find the shown ticker,
 * views by id, or text, and tap sends a bare touch-up event and then idles the main looper. Before
 * taps, the tests reset the static lastClickTime fields of ComponentClickUtils and
 * NewsItemClickUtils so an earlier tap's time cannot block the click. Started activities are read
 * from Robolectric's shadow and some are then built to check their content and their requests to
 * the test server.
 */
package com.fenralia.app.newsmodule.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dralania.activity.NeedToAskingPoliticsActivity;
import com.dralania.activity.PoliticsListActivity;

import com.fenralia.app.appfactory.ServerTestBase;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.nav2.AppHome21Style;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.activity.HotNewsActivity;
import com.fenralia.app.newsmodule.activity.NavigateActivity;
import com.fenralia.app.newsmodule.activity.RePingActivity;
import com.fenralia.app.newsmodule.activity.VideoLiveDetailActivity;
import com.fenralia.app.newsmodule.activity.ZaoWanBaoActivity;
import com.fenralia.app.newsmodule.view.MarqueeView;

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
public class ComponentClickUtilsTest extends ServerTestBase {

    /**
     * Makes a blocking request to the test server and parses the whole body as one JSON object.
     */
    private JSONObject get(String path) throws Exception {
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + path).build()).execute()) {
            return new JSONObject(r.body().string());
        }
    }

    /** The home screen from the launcher, on its bottom bar's item {@code tab}. */
    private AppHome21Style homeOnTab(int tab) throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // visible() attaches the window so isShown() is true, which the shown, shownText and
        // shownTicker searches depend on.
        AppHome21Style home = Robolectric.buildActivity(AppHome21Style.class, launcher).setup().visible().get();
        LinearLayout bar = home.findViewById(com.fenralia.app.reslib.R.id.home_bottom_bar);
        waitFor(() -> bar.getChildCount() > 0);
        bar.getChildAt(tab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    @Test
    public void tappingAComponentsEntryInAListOpensItsScreen() throws Exception {
        // the 广播 tab's list is headed by the live-channel ticker (component 45)
        JSONArray tabs = get("api/catalogs?parentId=0").getJSONObject("data").getJSONArray("meta");
        int tab = -1;
        // Finds the bar position of catalog 105 by its place in the top-level list, stopping at
        // the first match.
        for (int i = 0; i < tabs.length() && tab < 0; i++) {
            if ("105".equals(tabs.getJSONObject(i).getString("id"))) tab = i;
        }
        // The ticker's entries are the element array of catalog 105's first component, in the same
        // order.
        JSONArray element = get("api/catalogs/105/articles").getJSONObject("data").getJSONArray("components")
                .getJSONObject(0).getJSONArray("element");

        AppHome21Style home = homeOnTab(tab);
        View[] ticker = new View[1];
        // The search result is stored from inside the lambda so the ticker found by the last poll
        // can be used after the wait.
        waitFor(() -> (ticker[0] = shownTicker(home.getWindow().getDecorView())) != null);
        MarqueeView<?> marquee = (MarqueeView<?>) ticker[0];
        TextView shown = (TextView) marquee.getCurrentView();
        // The shown entry's tag is its index into element, so the entry can be matched against the
        // server data whichever item the ticker is showing.
        JSONObject entry = element.getJSONObject((Integer) shown.getTag());
        assertEquals(entry.getString("title"), shown.getText().toString());

        // Both static click times are cleared so a recent tap in either class does not block this
        // click.
        ComponentClickUtils.lastClickTime = 0;
        NewsItemClickUtils.lastClickTime = 0;
        shown.performClick();

        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(VideoLiveDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(entry.getLong("id"), ((ArticleItem) started.getParcelableExtra("data")).getId());
        // Building the started screen from the captured intent and idling shows that it does not
        // finish right away on the given item.
        Activity screen = Robolectric.buildActivity(VideoLiveDetailActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(screen.isFinishing());
    }

    @Test
    public void theFourInOneRowShowsItsIconsAndOpensTheTabsPages() throws Exception {
        // The bar position is fixed here, unlike the lookup by catalog id in the first test.
        AppHome21Style home = homeOnTab(4); // 广播, whose list holds the four-in-one row (component 46)
        View[] tabs = new View[1];
        waitFor(() -> (tabs[0] = shown(home.getWindow().getDecorView(), R.id.radio_02)) != null);
        // a tap chooses a tab; a tap on the chosen tab opens its page
        tap(tabs[0]);
        // The first tap only selects the tab, so a second tap is needed to start its page.
        tap(tabs[0]);
        assertEquals(ZaoWanBaoActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        View hotComments = shown(home.getWindow().getDecorView(), R.id.radio_04);
        tap(hotComments);
        tap(hotComments);
        assertEquals(RePingActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // each tab shows its icon (the chosen one its icon_selected)
        int[] ids = {R.id.radio_01, R.id.radio_02, R.id.radio_03, R.id.radio_04};
        // Icons load asynchronously, so the wait lasts until all four backgrounds are bitmaps.
        waitFor(() -> java.util.Arrays.stream(ids).allMatch(id -> shown(home.getWindow().getDecorView(), id).getBackground() instanceof BitmapDrawable));
        // 主持人 and 问政 open their own pages: the host news list and the ask page
        String[][] pages = {{"42", "1051"}, {"40", "1052"}};
        for (int i = 0; i < 2; i++) {
            View tab = shown(home.getWindow().getDecorView(), i == 0 ? R.id.radio_01 : R.id.radio_03);
            // Cleared on each pass because the two taps of the previous tab would otherwise block
            // this one.
            ComponentClickUtils.lastClickTime = 0;
            tap(tab);
            tap(tab);
            Intent next = shadowOf(home).getNextStartedActivity();
            assertEquals(NavigateActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(pages[i][0], next.getData().getQueryParameter("type"));
            assertEquals(pages[i][1], next.getData().getQueryParameter("id"));
            if (i == 1) {
                // an ask made there is one of 我的问政 (politics type 1)
                signInDemoUser();
                NavigateActivity ask = Robolectric.buildActivity(NavigateActivity.class, next).setup().get();
                ((EditText) ask.findViewById(R.id.edit_politics_title)).setText("路灯不亮");
                ((EditText) ask.findViewById(R.id.edit_politics_content)).setText("河堤路的路灯坏了一周");
                ask.findViewById(R.id.btn_politics_submit).performClick();
                // The table grows to three rows once the new question is stored, and row 0 is the
                // newest.
                waitFor(() -> server.rows("politics").size() == 3);
                assertEquals("1", server.rows("politics").get(0).get("politicsType").getAsString()); // the newest first
            }
            if (i == 0) {
                NavigateActivity hosts = Robolectric.buildActivity(NavigateActivity.class, next).setup().visible().get();
                // Waits until the host list's first item text is on screen, which needs the list's
                // own server request to finish.
                waitFor(() -> shownText(hosts.getWindow().getDecorView(), "主持人说：今冬供暖保障到位"));
            }
        }
    }

    @Test
    public void theHotRowOfRecommendOpensThe24HourList() throws Exception {
        AppHome21Style home = homeOnTab(2); // 推荐, whose list holds a four-in-one row (component 47) led by 24小时
        View[] tab = new View[1];
        waitFor(() -> (tab[0] = shown(home.getWindow().getDecorView(), R.id.radio_01)) != null);
        tap(tab[0]);
        tap(tab[0]);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(HotNewsActivity.class.getName(), next.getComponent().getClassName());
        HotNewsActivity hot = Robolectric.buildActivity(HotNewsActivity.class, next).setup().get();
        RecyclerView list = hot.findViewById(R.id.recycler_content);
        waitFor(() -> list.getAdapter().getItemCount() == 20);
    }

    /**
     * Depth-first search that returns true as soon as a shown TextView has exactly this text.
     */
    private static boolean shownText(View v, String text) {
        if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) return true;
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            if (shownText(((android.view.ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }

    @Test
    public void thePoliticsEntriesOfBroadcastOpenTheAskPageAndTheUsersLists() throws Exception {
        // Signs in first, because the user's own lists and the ask page depend on a signed-in
        // user.
        signInDemoUser();
        AppHome21Style home = homeOnTab(4); // 广播, whose list is headed by the politics ticker (component 45)
        MarqueeView<?>[] found = new MarqueeView<?>[1];
        waitFor(() -> (found[0] = ticker(home.getWindow().getDecorView(), "我要问政")) != null);
        MarqueeView<?> entries = found[0];
        // rows of each list (the search row and the user's items), once the first page has asked a question
        int[] rows = {0, 2, 3, 1, 1, 1};
        for (int i = 0; i < entries.getChildCount(); i++) {
            // Each child is displayed in turn so getCurrentView returns that entry's TextView.
            entries.setDisplayedChild(i);
            TextView entry = (TextView) entries.getCurrentView();
            ComponentClickUtils.lastClickTime = 0;
            entry.performClick();
            Intent started = shadowOf(home).getNextStartedActivity();
            if (i == 0) {
                NeedToAskingPoliticsActivity ask = Robolectric.buildActivity(NeedToAskingPoliticsActivity.class, started).setup().get();
                assertEquals("我要问政", ((TextView) ask.findViewById(R.id.mTitlebar_name)).getText().toString());
                ((EditText) ask.findViewById(R.id.edit_politics_title)).setText("路灯不亮");
                ((EditText) ask.findViewById(R.id.edit_politics_content)).setText("河堤路的路灯坏了一周");
                ask.findViewById(R.id.btn_politics_submit).performClick();
                // The ask page closes itself after a successful submit, which also marks the
                // question as stored before the lists are checked.
                waitFor(ask::isFinishing);
                continue;
            }
            PoliticsListActivity page = Robolectric.buildActivity(PoliticsListActivity.class, started).setup().get();
            assertEquals(entry.getText().toString(), ((TextView) page.findViewById(R.id.mTitlebar_name)).getText().toString());
            RecyclerView list = page.findViewById(R.id.politics_list);
            // Copied to a local so the lambda below captures an effectively final value.
            int expected = rows[i];
            waitFor(() -> list.getAdapter().getItemCount() == expected);
        }
    }

    /**
     * Matches a MarqueeView whose first child's text equals first, which tells apart tickers that
     * share one id. Child 0 is cast to TextView, so a ticker holding other views would throw.
     */
    private static MarqueeView<?> ticker(View v, String first) {
        if (v instanceof MarqueeView && ((MarqueeView<?>) v).getChildCount() > 0
                && first.contentEquals(((TextView) ((MarqueeView<?>) v).getChildAt(0)).getText())) return (MarqueeView<?>) v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                MarqueeView<?> found = ticker(((android.view.ViewGroup) v).getChildAt(i), first);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void tap(View v) {
        // A single ACTION_UP at time 0 and point (0, 0), followed by idling so any click handling
        // posted to the main thread runs before the caller checks.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search that returns the first shown view with this id, or null if there is none.
     */
    private static View shown(View v, int id) {
        if (v.getId() == id && v.isShown()) return v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View found = shown(((android.view.ViewGroup) v).getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static View shownTicker(View v) {
        // A view with the ticker id is cast to MarqueeView, and it is returned only once it has a
        // current view, so the caller waits until the ticker has content.
        if (v.getId() == R.id.autoPollRecyclerView && v.isShown() && ((MarqueeView<?>) v).getCurrentView() != null) return v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View found = shownTicker(((android.view.ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
