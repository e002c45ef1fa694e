package com.dralania.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dralania.controller.MyPoliticsListController;
import com.fenralia.app.appfactory.ServerTestBase;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.reslib.util.DataInvokeUtil;

import net.lucode.hackware.magicindicator.MagicIndicator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PoliticsListActivityTest extends ServerTestBase {
    @Before
    public void setUp() {
        signInDemoUser();
    }

    @Test
    public void myStoredMessageShowsInTheList() throws Exception {
        // The message goes to the server through the app's own API client. blockingFirst holds the
        // test until the answer arrives, so the message is stored before the page asks for its
        // list.
        Map<String, Object> fields = new HashMap<>();
        fields.put("user_id", "9001");
        fields.put("title", "路灯不亮");
        fields.put("content", "河堤路的路灯坏了一周");
        fields.put("politics_type", 1);
        DataInvokeUtil.getLanmeLorApi().addPolitics(fields).blockingFirst();

        CatalogItem catalog = new CatalogItem();
        catalog.setPolitics_type(1);
        catalog.setPolitics_identification("问政");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        PoliticsListActivity.startActivity(from, "我的问政", null, null, true, new MyPoliticsListController(), catalog);
        // startActivity only records the intent on the shadow of from; building the page from that
        // intent gives it the extras startActivity put in.
        Intent intent = shadowOf(from).getNextStartedActivity();
        PoliticsListActivity activity = Robolectric.buildActivity(PoliticsListActivity.class, intent).setup().get();

        RecyclerView list = activity.findViewById(R.id.politics_list);
        // Row 0 is not a message: it holds the search row with the status strip, as the second
        // test reads it. So one stored message brings the count to at least 2.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 2);
        // A RecyclerView creates its row views only when it is laid out. Without measure and
        // layout, getChildAt would have no child to return.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // Exactly 2 is the header row plus the one message added above.
        assertEquals(2, list.getAdapter().getItemCount());
        // Child 1 is the first message row, right after the header row.
        TextView title = list.getChildAt(1).findViewById(R.id.title);
        assertEquals("路灯不亮", title.getText().toString());
    }

    @Test
    public void theStripOfTheSearchRowListsTheItemsOfTheChosenStatus() throws Exception {
        CatalogItem catalog = new CatalogItem();
        catalog.setPolitics_type(2);
        catalog.setPolitics_identification("诉求");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        PoliticsListActivity.startActivity(from, "我的诉求", null, null, true, new MyPoliticsListController(), catalog);
        PoliticsListActivity activity = Robolectric.buildActivity(PoliticsListActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        RecyclerView list = activity.findViewById(R.id.politics_list);
        // the demo user's two requests: one replied, one in hand
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // The navigator's title container holds one TextView per status, in the order the tabs
        // show.
        LinearLayout strip = ((MagicIndicator) list.getChildAt(0).findViewById(R.id.table)).getNavigator().getTitleContainer();
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < strip.getChildCount(); i++) titles.append(((TextView) strip.getChildAt(i)).getText()).append(' ');
        // The trailing space is there because every title is followed by ' ' in the loop above.
        assertEquals("全部 待处理 处理中 已回复 已转办 ", titles.toString());

        // Index 3 is 已回复 in the order just asserted. Of the two requests only one is replied, so
        // the list drops to the header plus one row.
        strip.getChildAt(3).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // The list is laid out again so that its children show the filtered data and not the rows
        // from before the tap.
        list.layout(0, 0, 1080, 1920);
        assertEquals("小区门口路灯损坏已一月", ((TextView) list.getChildAt(1).findViewById(R.id.title)).getText().toString());
        // The strip is looked up again from the current row 0 rather than reusing the earlier
        // reference, since the relayout can bind a different view there.
        strip = ((MagicIndicator) list.getChildAt(0).findViewById(R.id.table)).getNavigator().getTitleContainer();
        // The chosen status's title is drawn in black.
        assertEquals(Color.BLACK, ((TextView) strip.getChildAt(3)).getCurrentTextColor());
    }
}
