/*
 * Opens the home screen, finds the list row that holds report 12006, and follows a tap on that
 * row's report through to the report detail page. shownList searches the window's view tree for
 * the visible ListView. The matching row is then scrolled into view, and its nested RecyclerView
 * is measured and laid out by hand so that its first holder exists. The intent recorded by the tap
 * is used to build the detail page, whose title and content must match the server's report.
 */
package com.fenralia.app.newsmodule.fragment.baoliao.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.appfactory.ServerTestBase;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.nav2.AppHome21Style;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.fragment.baoliao.activity.BaoLiaoDetailActivity;
import com.fenralia.app.newsmodule.fragment.baoliao.holder.BaoLiaoNavListPureTxtHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaoLiaoNavListAdapterTest extends ServerTestBase {

    @Test
    public void theHomeListsReportRowOpensTheReport() throws Exception {
        // the server's config lists reports in their own rows (content_list_baoliao 2): 要闻's report 12006
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        AppHome21Style home = Robolectric.buildActivity(AppHome21Style.class, launcher).setup().visible().get();
        // A one-element array lets the lambda passed to waitFor store the ListView it finds, so
        // the list can be used after the wait.
        ListView[] list = new ListView[1];
        // The wait ends only when a visible ListView exists and holds more entries than its
        // headers. This means the server's content has arrived, not just the header views.
        waitFor(() -> (list[0] = shownList(home.getWindow().getDecorView())) != null && list[0].getCount() > list[0].getHeaderViewsCount());
        // position stays -1 if no item has id 12006. If several match, the last one is kept.
        int position = -1;
        for (int i = 0; i < list[0].getCount(); i++) {
            Object item = list[0].getItemAtPosition(i);
            if (item instanceof ArticleItem && ((ArticleItem) item).getId() == 12006) position = i;
        }
        // setSelection scrolls the row into the list's visible children. getChildAt only reaches
        // views that are currently shown.
        list[0].setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
        // Child views are indexed from the first visible position, so the row's child index is its
        // adapter position minus getFirstVisiblePosition; for example, 9 - 7 = 2.
        RecyclerView reports = list[0].getChildAt(position - list[0].getFirstVisiblePosition()).findViewById(R.id.baoliaoNavStyle);
        assertEquals(View.VISIBLE, reports.getVisibility());
        // The nested RecyclerView gets an exact width of 1080 and a height of at most 1920, then
        // is laid out at its measured height. Its view holders exist only after layout, so
        // findViewHolderForAdapterPosition would otherwise return null.
        reports.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        reports.layout(0, 0, 1080, reports.getMeasuredHeight());
        BaoLiaoNavListPureTxtHolder row = (BaoLiaoNavListPureTxtHolder) reports.findViewHolderForAdapterPosition(0);

        // The report's title view inside the first holder is the element that opens the report.
        row.baoniaobiaoti.performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(BaoLiaoDetailActivity.class.getName(), opened.getComponent().getClassName());
        // The recorded intent is launched by hand to build the detail page, since Robolectric only
        // queues it.
        BaoLiaoDetailActivity page = Robolectric.buildActivity(BaoLiaoDetailActivity.class, opened).setup().visible().get();
        TextView title = page.findViewById(R.id.baoliao_title);
        // The title is filled from the server's answer after the page opens, so the test waits for
        // it before reading the content.
        waitFor(() -> "报料：河堤步道积水".contentEquals(title.getText()));
        assertEquals("雨后河堤步道积水严重，行人只能绕行。", ((TextView) page.findViewById(R.id.baoliao_content)).getText().toString());
    }

    /**
     * Depth-first search in child order. It returns the first ListView that is shown (the view and
     * all its ancestors visible), or null if there is none.
     */
    private static ListView shownList(View v) {
        if (v instanceof ListView && v.isShown()) return (ListView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ListView found = shownList(((ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }
}
