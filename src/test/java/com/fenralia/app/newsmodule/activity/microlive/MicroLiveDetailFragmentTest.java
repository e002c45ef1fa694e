/*
 * Hosts the micro-live detail fragment in a bare activity, with article id 1024 in its arguments.
 * The test waits until the list shows the server's three entries, then posts an order-change event
 * on the default EventBus. It checks that the first row then shows the entry from the other end of
 * the timeline.
 */
package com.fenralia.app.newsmodule.activity.microlive;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.fenralia.app.appfactory.ServerTestBase;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.newsmodule.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MicroLiveDetailFragmentTest extends ServerTestBase {

    @Test
    public void showsTheLivesEntriesAndTurnsThemAround() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ArticleItem item = new ArticleItem();
        item.setId(1024);
        MicroLiveDetailFragment fragment = new MicroLiveDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", item);
        fragment.setArguments(bundle);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        // commitNow runs the transaction synchronously, so mRootView already exists when it is
        // read here.
        ListView list = fragment.mRootView.findViewById(R.id.h12_micro_live_list);
        // Idling the main looper inside the condition delivers any callback the network answer
        // posted, before the adapter count is read again.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return list.getAdapter().getCount() > 0;
        });
        assertEquals(3, list.getAdapter().getCount());
        android.view.View row = list.getAdapter().getView(0, null, list);
        assertEquals("最后一节钢箱梁吊装到位，大桥顺利合龙。", ((TextView) row.findViewById(R.id.h12_micro_live_content)).getText().toString());

        ChangeMicroLiveDetailOrderEvent event = new ChangeMicroLiveDetailOrderEvent();
        // The adapter is read again right after post with no idle, so the test relies on the
        // fragment reordering its entries during the post itself.
        event.setData(false);
        EventBus.getDefault().post(event);
        row = list.getAdapter().getView(0, null, list);
        assertEquals("记者已到达施工现场。", ((TextView) row.findViewById(R.id.h12_micro_live_content)).getText().toString());
    }
}
