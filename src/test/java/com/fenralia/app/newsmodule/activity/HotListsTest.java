/*
 * Robolectric tests for the hot news list, the hot comments list and a special's article grid,
 * checking paging and where a row's tap leads. Each screen is reached in its own way: the hot news
 * list through ComponentClickUtils with a component number and JSON extras, the hot comments
 * activity by building it directly, and the special from a ticker on a home tab. Each test waits
 * for the first page, then either calls onLoadMore directly and waits for the larger count or goes
 * straight on. It lays the list out at a fixed size so rows exist, clicks one, and reads the
 * opened article from the recorded intent.
 */
package com.fenralia.app.newsmodule.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.appfactory.ServerTestBase;
import com.fenralia.app.model.component.ComponentItem;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.nav2.AppHome21Style;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.utils.ComponentClickUtils;
import com.fenralia.app.newsmodule.view.MarqueeView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import okhttp3.FormBody;

/** Hot news and specials (opened by a home component: the 专题 ticker of 广播), hot comments (tab 3 of component 46). */
@RunWith(RobolectricTestRunner.class)
public class HotListsTest extends ServerTestBase {

    /**
     * Measures at an exact width of 1080 px and a height of at most 20000, then lays out at that
     * size; the activities are built without visible(), so without this pass the lists have no
     * child views to click.
     */
    private static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        v.layout(0, 0, 1080, v.getMeasuredHeight());
    }

    /** The screen a home component's entry opens. */
    private Intent openFromComponent(int widget, String extend) throws Exception {
        // A bare activity serves as the starting context; the intent it records is returned
        // instead of being launched.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ComponentItem component = new ComponentItem();
        component.widget = widget;
        // extend is parsed into the JSON the click handler reads alongside the component's widget
        // number.
        ComponentClickUtils.OpenItemComponent(home, component, new JSONObject(extend));
        return shadowOf(home).getNextStartedActivity();
    }

    private static long openedId(Activity from) {
        // Reads the article from the data extra of the activity most recently started from the
        // given activity.
        ArticleItem opened = shadowOf(from).getNextStartedActivity().getParcelableExtra("data");
        return opened.getId();
    }

    @Test
    public void hotNewsByPageAndATapOpensTheArticle() throws Exception {
        // Component number 999946 with type 1 opens the hot news screen.
        Intent intent = openFromComponent(999946, "{\"type\":1,\"title\":\"24小时热闻\"}");
        assertEquals(HotNewsActivity.class.getName(), intent.getComponent().getClassName());
        HotNewsActivity hot = Robolectric.buildActivity(HotNewsActivity.class, intent).setup().get();
        RecyclerView list = hot.findViewById(R.id.recycler_content);
        // Pages hold 20 items: 20 after loading, 40 once onLoadMore has fetched the second page.
        waitFor(() -> list.getAdapter().getItemCount() == 20);
        hot.onLoadMore((SmartRefreshLayout) hot.findViewById(R.id.refreshLayout));
        waitFor(() -> list.getAdapter().getItemCount() == 40);

        layout(list);
        assertEquals("0评", ((TextView) list.getChildAt(0).findViewById(R.id.tv_comment_count)).getText().toString());
        list.getChildAt(0).performClick();
        // newest first: the evening paper's headline of 2026-12-17 18:00
        assertEquals(1015, openedId(hot));
    }

    @Test
    public void hotCommentsByPageAndATapOpensTheirArticle() throws Exception {
        // Twelve comments on article 1002 make the first page of 10 and a second page of 2.
        for (int i = 0; i < 12; i++) {
            post("api/comments", new FormBody.Builder().add("articleId", "1002").add("content", "评论" + i).build());
        }
        RePingActivity reping = Robolectric.buildActivity(RePingActivity.class).setup().get();
        RecyclerView list = reping.findViewById(R.id.recycler_content);
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        reping.onLoadMore((SmartRefreshLayout) reping.findViewById(R.id.refreshLayout));
        waitFor(() -> list.getAdapter().getItemCount() == 12);

        layout(list);
        View row = list.getChildAt(0);
        assertEquals("原文：城市公交新增三条线路", ((TextView) row.findViewById(R.id.text_yuanwen)).getText().toString());
        row.performClick();
        Intent detail = shadowOf(reping).getNextStartedActivity();
        ArticleItem opened = detail.getParcelableExtra("data");
        assertEquals(1002, opened.getId());
        // The opened article keeps type 1 from its comment row.
        assertEquals(1, opened.getType());
    }

    /** The shown ticker whose current entry reads title. */
    private static View shownTicker(View v, String title) {
        // Matches on the ticker's id, being shown, and its current entry's text, which is cast to
        // a TextView.
        if (v.getId() == R.id.autoPollRecyclerView && v.isShown() && ((MarqueeView<?>) v).getCurrentView() != null
                && title.equals(((TextView) ((MarqueeView<?>) v).getCurrentView()).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = shownTicker(((ViewGroup) v).getChildAt(i), title);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void specialShowsItsArticlesInTwoColumns() throws Exception {
        // the 专题 ticker in the head of 广播 (a served component) shows the special; a tap opens it
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        AppHome21Style home = Robolectric.buildActivity(AppHome21Style.class, launcher).setup().visible().get();
        LinearLayout bar = home.findViewById(com.fenralia.app.reslib.R.id.home_bottom_bar);
        waitFor(() -> bar.getChildCount() > 0);
        // Child 4 is the fifth tab, whose head holds the ticker.
        bar.getChildAt(4).performClick();
        View[] ticker = new View[1];
        waitFor(() -> (ticker[0] = shownTicker(home.getWindow().getDecorView(), "专题：乡村振兴在行动")) != null);
        ((MarqueeView<?>) ticker[0]).getCurrentView().performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(HuangheSpecialListActivity.class.getName(), intent.getComponent().getClassName());
        HuangheSpecialListActivity special = Robolectric.buildActivity(HuangheSpecialListActivity.class, intent).setup().get();
        RecyclerView grid = special.findViewById(R.id.recyclerView);
        // The grid shows two articles in two columns.
        waitFor(() -> grid.getAdapter().getItemCount() == 2);
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());

        layout(grid);
        // The second cell opens article 1011.
        grid.getChildAt(1).performClick();
        assertEquals(1011, openedId(special));
    }
}
