/*
 * Drives the search flow under Robolectric against the test server from ServerTestBase.
 * searchFromTheTopBar launches the home screen, opens the 专辑 tab, taps its search entry, submits a
 * keyword and builds the SearchResultActivity that the submit started. The helpers reach into that
 * page: tab finds the fragment the pager attached at a position, list gives that tab's quick
 * adapter, and row forces a layout to fetch one row view. The three tests cover paging,
 * highlighting, opening a result and following an account; then the history and hot words after a
 * search; then the app tab, an empty result and an empty keyword under a changed config.
 */
package com.fenralia.app.appfactory.activity.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenralia.app.appfactory.R;
import com.fenralia.app.appfactory.ServerTestBase;
import com.fenralia.app.appfactory.adaptor.HotArticleSearchAdaptor;
import com.fenralia.app.appfactory.fragment.search.SearchAppFragment;
import com.fenralia.app.appfactory.fragment.search.SearchResultFragment;
import com.fenralia.app.appfactory.fragment.search.SearchResultFragment2;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.nav2.AppHome21Style;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.flyco.tablayout.SlidingTabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest extends ServerTestBase {

    /** Opens the results screen from the home screen's top bar, as a user does. */
    private SearchResultActivity searchFromTheTopBar(String keyword) throws Exception {
        // A launcher intent limited to this package; setup() then takes the home activity through
        // create, start and resume.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        AppHome21Style home = Robolectric.buildActivity(AppHome21Style.class, launcher).setup().get();
        LinearLayout bar = home.findViewById(R.id.home_bottom_bar);
        // The loop below needs the bottom bar's items, which may appear only after setup returns.
        waitFor(() -> bar.getChildCount() > 0);
        // Each item whose title reads 专辑 is clicked, and contentEquals is used because getText
        // returns a CharSequence, not always a String.
        for (int i = 0; i < bar.getChildCount(); i++) {
            // 专辑's catalog turns its top bar on (is_top_bar)
            if ("专辑".contentEquals(((TextView) bar.getChildAt(i).findViewById(R.id.tv_nav_common_title)).getText())) {
                bar.getChildAt(i).performClick();
            }
        }
        // Runs the main looper's queued work so the fragment switch from the click is done before
        // the fragments are inspected.
        shadowOf(Looper.getMainLooper()).idle();
        View entry = null;
        // The entry is taken from a fragment that is not hidden, and the last such fragment wins;
        // if none is shown, entry stays null and the click below throws.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (!f.isHidden()) entry = f.requireView().findViewById(R.id.hqy_toolbar_search);
        }
        entry.performClick();
        // Robolectric records started activities instead of launching them; this takes the search
        // page's intent so it can be built by hand.
        Intent open = shadowOf(home).getNextStartedActivity();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, open).setup().get();
        EditText box = search.findViewById(R.id.searchText);
        box.setText(keyword);
        // Acts as a press of the keyboard's search key, which hands the keyword on to the results
        // page.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent results = shadowOf(search).getNextStartedActivity();
        // Fails here, not later, if the search key opened some other page.
        assertEquals(SearchResultActivity.class.getName(), results.getComponent().getClassName());
        return Robolectric.buildActivity(SearchResultActivity.class, results).setup().get();
    }

    /**
     * The tag follows the android:switcher:<pager id>:<position> form that FragmentPagerAdapter
     * gives its fragments, so the lookup finds the tab without going through the adapter. It gives
     * null for a tab not yet created, and the unchecked cast lets the caller name the fragment
     * type.
     */
    private static <T extends Fragment> T tab(SearchResultActivity page, int position) {
        ViewPager pager = page.findViewById(R.id.contentViewPager);
        return (T) page.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":" + position);
    }

    /**
     * Each result tab is expected to hold a RecyclerView with id recyclerView whose adapter is a
     * BaseQuickAdapter; the cast throws otherwise. Its getData() holds only loaded results, not an
     * empty view.
     */
    private static BaseQuickAdapter<?, ?> list(Fragment tab) {
        return (BaseQuickAdapter<?, ?>) ((RecyclerView) tab.requireView().findViewById(R.id.recyclerView)).getAdapter();
    }

    /**
     * The list is measured and laid out by hand in a 1000 by 4000 frame so its rows exist before
     * the lookup; findViewByPosition gives null for a position outside that frame.
     */
    private static View row(Fragment tab, int position) {
        RecyclerView list = tab.requireView().findViewById(R.id.recyclerView);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        return list.getLayoutManager().findViewByPosition(position);
    }

    @Test
    public void topBarSearchFindsPagesOpensAResultAndFollowsAnAccount() throws Exception {
        signIn();
        // the server holds twelve news of 石榴: two pages of ten
        SearchResultActivity page = searchFromTheTopBar("石榴");
        // Lets the pager create its tabs before the tab count and the tab lookups below.
        shadowOf(Looper.getMainLooper()).idle();
        // 新闻 视频 融媒号 广播 电视 直播; the config leaves the app tab off
        assertEquals(6, ((ViewPager) page.findViewById(R.id.contentViewPager)).getAdapter().getCount());

        SearchResultFragment news = tab(page, 0);
        waitFor(() -> list(news).getData().size() == 10);
        TextView title = row(news, 0).findViewById(R.id.text_title);
        // The title is a Spanned because the keyword is marked with a colour span; plain text here
        // would fail the cast.
        Spanned shown = (Spanned) title.getText();
        assertEquals("石榴花开第0篇", shown.toString());
        ForegroundColorSpan[] marks = shown.getSpans(0, shown.length(), ForegroundColorSpan.class);
        // Exactly one span, and the next line checks that it covers just the keyword within
        // 石榴花开第0篇.
        assertEquals(1, marks.length);
        assertEquals("石榴", shown.subSequence(shown.getSpanStart(marks[0]), shown.getSpanEnd(marks[0])).toString());
        // the interactions line reads the counts the server gives (comments, then hits)
        assertEquals("00互动", ((TextView) row(news, 0).findViewById(R.id.text_hudong1)).getText().toString());

        // The pull-up is started by calling startLoadMore through reflection; setAccessible lets
        // the call through even if the method is not public.
        Method loadMore = SmartRefreshLayout.class.getDeclaredMethod("startLoadMore");
        loadMore.setAccessible(true);
        SmartRefreshLayout refresh = news.requireView().findViewById(com.convergent.tools.R.id.refreshLayout);
        loadMore.invoke(refresh);
        // The second page adds the remaining two rows: 10 + 2 = 12.
        waitFor(() -> list(news).getData().size() == 12);
        // the last page ends the pull-up; a new search starts its pages over
        TextView footer = (TextView) ((LinearLayout) refresh.getChildAt(refresh.getChildCount() - 1)).getChildAt(1);
        assertEquals("没有更多数据了", footer.getText().toString());

        // Row 11 is the twelfth and last result, which exists only after the second page has
        // loaded.
        row(news, 11).performClick();
        Intent detail = shadowOf(page).getNextStartedActivity();
        assertNotNull(detail);
        assertEquals(16111, ((ArticleItem) detail.getParcelableExtra("data")).getId());
        // The results page has its own search box; searching 石榴 again from it must bring the list
        // back to ten rows and the footer back to 上拉加载更多.
        EditText box = page.findViewById(R.id.searchText);
        box.setText("石榴");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> list(news).getData().size() == 10);
        assertEquals("上拉加载更多", footer.getText().toString());

        // a new keyword updates every tab: 黄河 finds two news, videos and the accounts' articles
        box.setText("黄河");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Only two news match 黄河, so the list shrinks from ten rows to two.
        waitFor(() -> list(news).getData().size() == 2);
        // The video tab is a SearchResultFragment like news, while the accounts tab is a
        // SearchResultFragment2 whose rows carry the follow button.
        SearchResultFragment videos = tab(page, 1);
        waitFor(() -> !list(videos).getData().isEmpty());
        SearchResultFragment2 accounts = tab(page, 2);
        waitFor(() -> !list(accounts).getData().isEmpty());

        // The first account starts unfollowed, so its button reads 关注; the click must store
        // exactly one follow row on the server.
        TextView follow = row(accounts, 0).findViewById(R.id.btn_focus);
        assertEquals("关注", follow.getText().toString());
        follow.performClick();
        waitFor(() -> server.rows("follows").size() == 1);
    }

    @Test
    public void aSearchShowsInTheHistoryAndAmongTheHotWords() throws Exception {
        SearchResultActivity results = searchFromTheTopBar("渡口");
        SearchResultFragment news = tab(results, 0);
        // The news tab counts as loaded once its loading view is no longer visible.
        waitFor(() -> news.requireView().findViewById(R.id.mLoadingView).getVisibility() != View.VISIBLE);
        // the titles of the tabs not chosen show too, not white on the white bar
        SlidingTabLayout tabs = results.findViewById(R.id.slidingTabLayout);
        // OR-ing in 0xFF000000 sets full alpha so only the colour channels are compared: a text
        // colour of 0x80FFFFFF becomes 0xFFFFFFFF and fails, while 0xFF999999 passes.
        assertNotEquals(Color.WHITE, tabs.getTitleView(1).getCurrentTextColor() | 0xFF000000);
        // every tab asks for its own results; the search counts once among the hot words
        SearchResultFragment live = tab(results, 5);
        // The count is read only after the live tab at position 5 has loaded too, so a tab that
        // counted the search again would show up as a second row.
        waitFor(() -> live.requireView().findViewById(R.id.mLoadingView).getVisibility() != View.VISIBLE);
        assertEquals(1, server.rows("searches").size());
        // The results page is closed before a fresh search page is built; the history must carry
        // over between the two activities.
        results.finish();

        // Built without an intent, as a search page opened fresh.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ListView history = search.findViewById(R.id.historyList);
        assertEquals("渡口", history.getAdapter().getItem(0));
        HotArticleSearchAdaptor hot = (HotArticleSearchAdaptor) ((RecyclerView) search.findViewById(R.id.hotSearchList)).getAdapter();
        waitFor(() -> hot.getItemCount() > 0);
        // The search just made is first among the hot words, so the server counted it.
        assertEquals("渡口", hot.getItem(0).title);
        // Tapping the history entry at position 0 starts a search for it, carrying the keyword in
        // the keyWord extra.
        history.performItemClick(null, 0, 0);
        assertEquals("渡口", shadowOf(search).getNextStartedActivity().getStringExtra("keyWord"));
        search.findViewById(R.id.clearHistory).performClick();
        // Clearing the history hides its whole section.
        assertEquals(View.GONE, search.findViewById(R.id.historyView).getVisibility());
    }

    @Test
    public void aKeywordFindingNothingAnEmptyKeywordAndTheAppTab() throws Exception {
        // the server's config with the app tab turned on, saved as the app saves it
        JsonObject config;
        // The config is fetched straight from the test server, outside the app; try-with-resources
        // closes the response.
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + "api/config").build()).execute()) {
            config = JsonParser.parseString(r.body().string()).getAsJsonObject().getAsJsonObject("data");
        }
        // The served form is kept as text before the edit, because addProperty below changes the
        // same JsonObject in place.
        String served = config.toString();
        // search_thirdparty set to 1 turns the app tab on, so the pager has seven tabs instead of
        // six.
        config.getAsJsonObject("other_config").addProperty("search_thirdparty", 1);
        AppFactoryGlobalConfig.saveAppServerConfigInfo(app, config.toString());
        // The finally puts the served config back even if an assertion in the search fails, so the
        // app tab does not stay on.
        try {
            searchWithTheAppTab();
        } finally {
            AppFactoryGlobalConfig.saveAppServerConfigInfo(app, served);
        }
    }

    private void searchWithTheAppTab() throws Exception {
        // A keyword with no matches, so the news tab ends with no rows.
        SearchResultActivity page = searchFromTheTopBar("无此内容");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(7, ((ViewPager) page.findViewById(R.id.contentViewPager)).getAdapter().getCount());
        // The app tab is the seventh, at position 6, after the six tabs the other tests see.
        SearchAppFragment apps = tab(page, 6);
        assertNotNull(apps);

        SearchResultFragment news = tab(page, 0);
        BaseQuickAdapter<?, ?> rows = list(news);
        waitFor(() -> news.requireView().findViewById(R.id.mLoadingView).getVisibility() != View.VISIBLE);
        assertEquals(0, rows.getData().size());
        assertEquals(1, rows.getItemCount()); // the empty view

        // the second keyword is searched while the app tab may still wait for the first's answer: the list shows the second's
        EditText box = page.findViewById(R.id.searchText);
        box.setText("查询");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The wait is for two rows; a late answer to 无此内容 landing last would leave the list empty.
        waitFor(() -> list(apps).getData().size() == 2);

        // an empty keyword searches nothing: the tabs keep what they show
        box.setText("");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Idling the looper runs whatever the empty search would queue before the count is checked
        // again.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, list(apps).getData().size());
    }
}
