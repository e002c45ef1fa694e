/*
 * Drives the home activity under Robolectric against a local test server: its bottom-bar tabs, its
 * news lists' paging, refresh and retry, and one row per article type. Most tests start with
 * firstTab or the launcher intent, then poll with waitFor while the main looper drains. Server
 * failures are simulated by pointing DataInvokeUtil.SERVER_PROPERTY at an unreachable port and
 * then pointing it back at the test server. Private helpers walk views and lists: shownPage takes
 * the first non-hidden fragment, rowsShown and findText search rows by title, and drag and pullUp
 * synthesise touch gestures on the refresh layout.
 */
package com.fenralia.app.nav2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.fenralia.app.appfactory.ServerTestBase;
import com.fenralia.app.appfactory.view.HomeNavigateLinearV2;
import com.fenralia.app.fbnavsk.SecondNav;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.ArticleListData;
import com.fenralia.app.newsmodule.adaptor.NewsListItemStyleAdaptor;
import com.fenralia.app.newsmodule.fragment.BaseNewsListFragment;
import com.fenralia.app.newsmodule.fragment.newslist.NXRecommendNewsListFragment;
import com.fenralia.app.newsmodule.utils.NewsListDataInvoker;
import com.fenralia.app.reslib.R;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.view.XSmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AppHome21StyleTest extends ServerTestBase {

    @Test
    public void launcherShowsTheRealPagesAndSwitchesTabs() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> entries = app.getPackageManager().queryIntentActivities(launcher, 0);
        // The launcher entry resolves to an activity alias named HomeActivity.
        assertEquals("com.fenralia.app.appfactory.activity.home.HomeActivity", entries.get(0).activityInfo.name);
        // The alias targets AppHome21Style, which the test then launches directly with the same
        // intent.
        assertEquals(AppHome21Style.class.getName(), entries.get(0).activityInfo.targetActivity);
        AppHome21Style home = Robolectric.buildActivity(AppHome21Style.class, launcher).setup().visible().get();
        LinearLayout bar = home.findViewById(R.id.home_bottom_bar);
        waitFor(() -> bar.getChildCount() > 0);
        // The first bar item is 要闻.
        assertEquals("要闻", ((TextView) bar.getChildAt(0).findViewById(R.id.tv_nav_common_title)).getText().toString());

        // 要闻 (42): the news list with the server's articles of catalog 101
        BaseNewsListFragment news = (BaseNewsListFragment) shownPage(home);
        // Passes only once the news list is shown and holds this article of catalog 101.
        waitFor(() -> rowsShown(news.mCatalogContentItemListView, "黄河沿岸春耕全面展开"));

        // 推荐 (64): the recommendation list, its catalog's article first, then the recommended rows
        bar.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        NXRecommendNewsListFragment recommend = (NXRecommendNewsListFragment) shownPage(home);
        // Switching tabs hides the previous fragment rather than removing it, so news is still
        // attached.
        assertTrue(news.isHidden());
        assertTrue(((HomeNavigateLinearV2) bar.getChildAt(2)).isChecked());
        // Both titles must be present: the catalog's own article and a recommended row.
        waitFor(() -> rowsShown(recommend.mCatalogContentItemListView, "推荐：周末去哪儿", "视频直播回顾：冬季长跑赛"));

        // 视频: second-level tabs 短视频 / 纪录片, each with its sub-catalog's list
        bar.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        SecondNav video = (SecondNav) shownPage(home);
        // The view pager and its adapter are created asynchronously, so listOf cannot be used
        // until this wait passes.
        waitFor(() -> video.viewPager != null && video.viewPager.getAdapter() != null);
        waitFor(() -> rowsShown(listOf(video, 0), "短视频：渡口的早班船"));
        // The second-level tabs are found by their text anywhere in the video page's view tree.
        TextView documentaries = findText(video.getView(), "纪录片");
        assertNotNull(findText(video.getView(), "短视频"));
        documentaries.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping the 纪录片 tab moves the pager to its second page.
        assertEquals(1, video.viewPager.getCurrentItem());
        waitFor(() -> rowsShown(listOf(video, 1), "纪录片：河畔的村庄"));
    }

    @Test
    public void extraPageChoosesTheTab() throws Exception {
        // The extra "page" 1 selects bar index 1, the 视频 tab, instead of index 0.
        Intent intent = new Intent(app, AppHome21Style.class).putExtra("page", 1);
        AppHome21Style home = Robolectric.buildActivity(AppHome21Style.class, intent).setup().visible().get();
        LinearLayout bar = home.findViewById(R.id.home_bottom_bar);
        waitFor(() -> bar.getChildCount() > 0);
        assertTrue(((HomeNavigateLinearV2) bar.getChildAt(1)).isChecked());
        // Only the chosen tab is checked.
        assertFalse(((HomeNavigateLinearV2) bar.getChildAt(0)).isChecked());
        assertTrue(shownPage(home) instanceof SecondNav);
    }

    @Test
    public void pullUpLoadsTheNextPageUntilTheLastAndPullDownRefreshes() throws Exception {
        BaseNewsListFragment news = firstTab();
        ListView list = news.mCatalogContentItemListView;
        XSmartRefreshLayout refresh = news.getView().findViewById(com.fenralia.app.newsmodule.R.id.mXSmartRefreshLayout);
        // 要闻 holds 32 articles: page 1 shows 20
        waitFor(() -> rows(list) == 20);

        pullUp(list, refresh);
        waitFor(() -> rows(list) == 32);
        // The title of an article on page 2.
        assertTrue(rowsShown(list, "要闻快讯（十二）"));

        // page 2 was the last: no page past it is asked for
        pullUp(list, refresh);
        // The count is already 32, so the wait returns at once, and the assertion confirms that no
        // third page was added.
        waitFor(() -> rows(list) == 32);
        assertEquals(32, rows(list));

        // pull to refresh: page 1 again, in place of all that was loaded
        list.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        // A positive dy drags downward, which is a pull to refresh.
        drag(refresh, 600);
        // The refresh replaces the 32 rows with page 1's 20.
        waitFor(() -> rows(list) == 20);
        assertTrue(rowsShown(list, "黄河沿岸春耕全面展开"));
    }

    @Test
    public void aFailedRefreshKeepsTheNextLoadOnPageTwo() throws Exception {
        BaseNewsListFragment news = firstTab();
        ListView list = news.mCatalogContentItemListView;
        XSmartRefreshLayout refresh = news.getView().findViewById(com.fenralia.app.newsmodule.R.id.mXSmartRefreshLayout);
        waitFor(() -> rows(list) == 20);

        // the server can't be reached while refreshing: the shown page stays
        System.setProperty(DataInvokeUtil.SERVER_PROPERTY, "http://127.0.0.1:1/");
        drag(refresh, 600);
        // Drains the looper for about 1 s without a condition to wait on, giving the failed
        // request time to come back.
        for (int i = 0; i < 40; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Points back at the test server before asserting, so the next pull up can reach it.
        System.setProperty(DataInvokeUtil.SERVER_PROPERTY, server.baseUrl());
        assertEquals(20, rows(list));

        // the next pull up brings page 2, not page 1 again
        pullUp(list, refresh);
        // 32 rows means page 2 was appended. A reload of page 1 would leave 20.
        waitFor(() -> rows(list) == 32);
    }

    @Test
    public void aListThatFoundNoServerLoadsOnTheRetryTap() throws Exception {
        BaseNewsListFragment news = firstTab();
        // Waits for the first tab to load while the server is still reachable.
        waitFor(() -> rows(news.mCatalogContentItemListView) > 0);
        AppHome21Style home = (AppHome21Style) news.requireActivity();
        System.setProperty(DataInvokeUtil.SERVER_PROPERTY, "http://127.0.0.1:1/");
        ((LinearLayout) home.findViewById(R.id.home_bottom_bar)).getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        NXRecommendNewsListFragment recommend = (NXRecommendNewsListFragment) shownPage(home);
        View retry = recommend.requireView().findViewById(R.id.image_loading);
        // The loading image becomes the retry control once the load has failed.
        waitFor(retry::isShown);
        // Restores the server before the retry tap, so the retry succeeds.
        System.setProperty(DataInvokeUtil.SERVER_PROPERTY, server.baseUrl());
        retry.performClick();
        waitFor(() -> rowsShown(recommend.mCatalogContentItemListView, "推荐：周末去哪儿"));
    }

    @Test
    public void theListShowsARowOfEachArticleTypeOfTheServer() throws Exception {
        BaseNewsListFragment news = firstTab();
        ListView list = news.mCatalogContentItemListView;
        waitFor(() -> rows(list) > 0);
        // one article of each type the server's catalogs hold
        Map<Integer, ArticleItem> byType = new LinkedHashMap<>();
        for (String catalog : new String[]{"101", "102", "104", "105", "701", "7012"}) {
            // putIfAbsent keeps the first article of each type, in catalog order.
            for (ArticleItem item : load(catalog)) byType.putIfAbsent(item.getType(), item);
        }
        // The LinkedHashMap keeps insertion order, so this string checks both which types exist
        // and the order they were first met in.
        assertEquals("[1, 2, 4, 8, 15, 14, 1008611, 3, 5, 10, 11, 17, 19, 20]", byType.keySet().toString());

        // The list's adapter wraps the news adaptor because the list has header and footer views.
        NewsListItemStyleAdaptor adaptor = (NewsListItemStyleAdaptor) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        adaptor.setListContentData(new ArrayList<>(byType.values()));
        adaptor.notifyDataSetChanged();
        for (int i = 0; i < adaptor.getCount(); i++) {
            ArticleItem item = adaptor.getItem(i);
            // A null convertView makes the adaptor build a fresh row for each type.
            View row = adaptor.getView(i, null, list);
            assertTrue("type " + item.getType(), row instanceof ViewGroup);
            if (item.getType() == 19) {
                // a report row (config content_list_baoliao 2) shows its title in its own list, once laid out
                row.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                row.layout(0, 0, 1080, row.getMeasuredHeight());
            }
            // The title must appear, exactly, in some TextView of the row.
            TextView title = findText(row, item.getTitle());
            assertNotNull("type " + item.getType() + " shows " + item.getTitle(), title);
            assertTrue("type " + item.getType(), title.getVisibility() == View.VISIBLE);
            if (item.getType() == 2) {
                // a gallery row shows its pictures
                assertEquals(View.VISIBLE, row.findViewById(com.fenralia.app.newsmodule.R.id.img1).getVisibility());
            }
        }
        // the adaptor logs a row whose binding failed
        assertTrue(ShadowLog.getLogsForTag("zxd").isEmpty());
    }

    /**
     * Launches from the launcher intent and waits until the shown page is a news list, the first
     * tab.
     */
    private BaseNewsListFragment firstTab() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        AppHome21Style home = Robolectric.buildActivity(AppHome21Style.class, launcher).setup().visible().get();
        waitFor(() -> shownPage(home) instanceof BaseNewsListFragment);
        return (BaseNewsListFragment) shownPage(home);
    }

    private List<ArticleItem> load(String catalogId) throws Exception {
        // A one-element array lets the anonymous callback store the result, because a captured
        // local must be effectively final.
        ArticleListData[] answer = new ArticleListData[1];
        new NewsListDataInvoker(new DataInvokeCallBack<ArticleListData>() {
            @Override
            public void success(ArticleListData result) {
                answer[0] = result;
            }

            @Override
            public void fault(Object msg) {
            }
        }).getArticleListById(catalogId, 1, 20);
        waitFor(() -> answer[0] != null);
        return answer[0].articleList;
    }

    private static int rows(ListView list) {
        // Counts only adapter rows. For example, 22 items with one header and one footer give 20.
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** Scrolls the list to its end and pulls it up. */
    private void pullUp(ListView list, XSmartRefreshLayout refresh) {
        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        // A negative dy drags upward.
        drag(refresh, -600);
    }

    private static void drag(View layout, int dy) {
        // Every event shares the down time t, so the layout sees a single gesture.
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        float y = layout.getHeight() / 2f;
        // The gesture starts at the layout's centre.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten moves of dy/10 each. For dy = -600, y goes from centre - 60 to centre - 600.
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 10f, 0));
        }
        // Up at the full offset, 120 ms after down.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y + dy, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ListView listOf(SecondNav nav, int index) {
        Fragment page = ((SecondNav.ContentFragmentAdapter) nav.viewPager.getAdapter()).list.get(index);
        // Returns null until the page has a view. rowsShown then returns false, and waitFor keeps
        // polling.
        return page.getView() == null ? null : ((BaseNewsListFragment) page).mCatalogContentItemListView;
    }

    /** Whether the list has laid out rows showing each of the titles. */
    private static boolean rowsShown(ListView list, String... titles) {
        // A list that is missing or not shown never passes.
        if (list == null || !list.isShown()) return false;
        for (String title : titles) {
            boolean found = false;
            // First looks for the title as text in a laid-out child row.
            for (int i = 0; i < list.getChildCount() && !found; i++) found = findText(list.getChildAt(i), title) != null;
            for (int i = list.getHeaderViewsCount(); i < list.getCount() - list.getFooterViewsCount() && !found; i++) {
                Object item = list.getItemAtPosition(i);
                // Then looks in the adapter's article items, skipping headers and footers. A match
                // counts only if the list has laid out at least one child.
                found = item instanceof ArticleItem && title.equals(((ArticleItem) item).getTitle()) && list.getChildCount() > 0;
            }
            // Every title must be found. The first title that is missing fails the whole check.
            if (!found) return false;
        }
        return true;
    }

    private static TextView findText(View v, String text) {
        // Matches the exact full text, depth first. The first match in child order is returned.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static Fragment shownPage(AppHome21Style home) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            // Returns the first non-hidden fragment in the manager's order, or null if all are
            // hidden.
            if (!f.isHidden()) return f;
        }
        return null;
    }
}
