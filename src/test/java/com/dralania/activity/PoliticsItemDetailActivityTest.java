package com.dralania.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.appfactory.ServerTestBase;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.user.model.UserInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PoliticsItemDetailActivityTest extends ServerTestBase {

    private PoliticsItemDetailActivity open(long id) {
        CatalogItem catalog = new CatalogItem();
        catalog.setPolitics_type(2);
        catalog.setPolitics_identification("问政");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        PoliticsItemDetailActivity.startActivity(id, from, false, null, catalog);
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(PoliticsItemDetailActivity.class, intent).setup().get();
    }

    @Test
    public void publisherReadsStepsAndReplyAndRatesIt() throws Exception {
        UserInfo user = new UserInfo();
        user.userid = "9001";
        user.token = "t9001";
        user.saveUserInfo(app);

        PoliticsItemDetailActivity activity = open(7001);
        RecyclerView list = activity.findViewById(R.id.politics_detail_list);
        // title, assist, steps header, 2 steps, replies header, 1 reply, rating, comments
        waitFor(() -> list.getAdapter().getItemCount() == 9);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        assertEquals("小区门口路灯损坏已一月", ((TextView) list.getChildAt(0).findViewById(R.id.title)).getText().toString());
        assertEquals("问政进度", ((TextView) list.getChildAt(2).findViewById(R.id.text_title)).getText().toString());
        assertEquals("市政管理处", ((TextView) list.getChildAt(4).findViewById(R.id.text_name)).getText().toString());
        assertEquals("问政对象：市政管理处", ((TextView) list.getChildAt(6).findViewById(R.id.text_name)).getText().toString());

        View raise = list.getChildAt(7);
        ((RatingBar) raise.findViewById(R.id.ratingBar)).setRating(4);
        raise.findViewById(R.id.text_submit).performClick();
        TextView submit = raise.findViewById(R.id.text_submit);
        waitFor(() -> "已评价".contentEquals(submit.getText()));
        JSONObject stored = DataInvokeUtil.getLanmeLorApi().getPoliticsDetail(7001).blockingFirst();
        assertEquals(4, stored.getJSONObject("data").getInt("score"));
    }

    @Test
    public void unknownItemShowsTheEmptyText() throws Exception {
        PoliticsItemDetailActivity activity = open(999999);
        TextView empty = activity.findViewById(R.id.emptyTipsText);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.politics_detail_list).getVisibility());
    }
}
