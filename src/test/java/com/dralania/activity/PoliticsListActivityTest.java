package com.dralania.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dralania.controller.MyPoliticsListController;
import com.fenralia.app.appfactory.ServerTestBase;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.user.model.UserInfo;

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
        UserInfo user = new UserInfo();
        user.userid = "9001";
        user.token = "t9001";
        user.saveUserInfo(app);
    }

    @Test
    public void myStoredMessageShowsInTheList() throws Exception {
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
        Intent intent = shadowOf(from).getNextStartedActivity();
        PoliticsListActivity activity = Robolectric.buildActivity(PoliticsListActivity.class, intent).setup().get();

        RecyclerView list = activity.findViewById(R.id.politics_list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 2);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals(2, list.getAdapter().getItemCount());
        TextView title = list.getChildAt(1).findViewById(R.id.title);
        assertEquals("路灯不亮", title.getText().toString());
    }
}
