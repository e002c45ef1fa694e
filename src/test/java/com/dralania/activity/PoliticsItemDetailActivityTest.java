/*
 * Robolectric tests that walk the politics detail page against the test server, starting from the
 * user's own list or from a news row. The helpers open a list row, wait for the detail
 * RecyclerView to reach an expected row count, and force a layout so child views and holders
 * exist. The first test rates a replied item, assists another and follows its comment link. The
 * second opens a known item, then an unknown id that must show the empty text.
 */
package com.dralania.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dralania.holder.detail.FaqiZhuliHolder;
import com.dralania.holder.detail.PingLunHolder;
import com.fenralia.app.appfactory.ServerTestBase;
import com.fenralia.app.appfactory.activity.politics.MyPoliticsListActivity;
import com.fenralia.app.appfactory.fragment.home.UserCentre;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.comment.x.XCommentActivity;
import com.fenralia.app.newsmodule.adaptor.comment.x.XCommentFragment;
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.user.model.UserInfo;
import com.fenralia.app.user.net.AppfacUserSDK;
import com.google.gson.JsonObject;

import okhttp3.FormBody;

import org.json.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PoliticsItemDetailActivityTest extends ServerTestBase {

    /**
     * Logs in through the login API with credentials passed through rsa() and saves the returned
     * user, so the pages send requests as that user.
     */
    @Before
    public void logInDemoUser() throws Exception {
        // data.json's user 9001 published the items 7001 (replied) and 7002 (in progress)
        JsonObject answer = post("api/user/login", new FormBody.Builder().add("mobile", rsa("13800000000"))
                .add("password", rsa("123456")).build());
        AppfacUserSDK.gson.fromJson(answer.get("data").toString(), UserInfo.class).saveUserInfo(app);
    }

    private PoliticsItemDetailActivity openRow(Activity list, ListView rows, int position) {
        // performItemClick needs a row view, so one is built from the adapter. The shadow then
        // records the started intent instead of launching the activity.
        rows.performItemClick(rows.getAdapter().getView(position, null, rows), position, position);
        Intent intent = shadowOf(list).getNextStartedActivity();
        return Robolectric.buildActivity(PoliticsItemDetailActivity.class, intent).setup().get();
    }

    private RecyclerView shown(PoliticsItemDetailActivity detail, int rows) throws Exception {
        RecyclerView list = detail.findViewById(R.id.politics_detail_list);
        // Rows arrive asynchronously from the server, so the helper waits for the expected count
        // before laying out.
        waitFor(() -> list.getAdapter().getItemCount() == rows);
        layout(list);
        return list;
    }

    private static void layout(RecyclerView list) {
        // An exact 1080 x 20000 size lays out every row of these short lists at once, so
        // getChildAt(i) matches adapter position i.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
    }

    @Test
    public void fromMyListRateTheRepliedItemAssistAndReadCommentsOfTheOther() throws Exception {
        // Posts three comments on 7002 before its page loads. The inline list later shows two of
        // them and the full comment page shows all three.
        for (String text : new String[]{"同感", "早该加班次了", "支持"}) {
            post("api/comments", new FormBody.Builder().add("articleId", "7002").add("userid", "9001").add("content", text).build());
        }
        // the launcher, the tab 我的, its row 我的报料
        MyPoliticsListActivity mine = Robolectric.buildActivity(MyPoliticsListActivity.class, new UserCentre(app).tap("我的报料")).setup().get();
        ListView rows = mine.findViewById(com.fenralia.app.appfactory.R.id.mCatalogContentItemListView);
        waitFor(() -> rows.getAdapter().getCount() == 2);

        // title, assist, steps header, 2 steps, replies header, 1 reply, rating, comments
        RecyclerView first = shown(openRow(mine, rows, 0), 9);
        assertEquals("小区门口路灯损坏已一月", ((TextView) first.getChildAt(0).findViewById(R.id.title)).getText().toString());
        assertEquals("问政进度", ((TextView) first.getChildAt(2).findViewById(R.id.text_title)).getText().toString());
        assertEquals("市政管理处", ((TextView) first.getChildAt(4).findViewById(R.id.text_name)).getText().toString());
        assertEquals("问政对象：市政管理处", ((TextView) first.getChildAt(6).findViewById(R.id.text_name)).getText().toString());
        // Row 7 is the rating row shown below the single reply.
        View raise = first.getChildAt(7);
        ((RatingBar) raise.findViewById(R.id.ratingBar)).setRating(4);
        raise.findViewById(R.id.text_submit).performClick();
        TextView submit = raise.findViewById(R.id.text_submit);
        // The button text changing marks the rating as accepted; only then is the stored copy
        // checked.
        waitFor(() -> "已评价".contentEquals(submit.getText()));
        JSONObject stored = DataInvokeUtil.getLanmeLorApi().getPoliticsDetail(7001).blockingFirst();
        // The stored score equals the four stars set, so the rating is sent unscaled.
        assertEquals(4, stored.getJSONObject("data").getInt("score"));

        // title, assist, steps header, 1 step, comments: no reply yet, so no rating
        PoliticsItemDetailActivity detail = openRow(mine, rows, 1);
        RecyclerView second = shown(detail, 5);
        assertEquals("建议增开早高峰公交班次", ((TextView) second.getChildAt(0).findViewById(R.id.title)).getText().toString());
        FaqiZhuliHolder assist = (FaqiZhuliHolder) second.findViewHolderForAdapterPosition(1);
        assist.getText_zhuli().performClick();
        waitFor(() -> "助力成功".equals(ShadowToast.getTextOfLatestToast()));
        // The expected 41% depends on 7002's test data plus this one assist; a single row in the
        // assists table confirms one stored assist.
        assertEquals("已助力41%", assist.getText_progress().getText().toString());
        assertEquals(1, server.rows("assists").size());

        // Laid out again after the assist so the holder at position 4 exists for the lookup.
        layout(second);
        PingLunHolder comments = (PingLunHolder) second.findViewHolderForAdapterPosition(4);
        // Only two of the three comments appear inline; the rest are reached through text_more.
        waitFor(() -> comments.getAdapter().getDataList().size() == 2);
        comments.getText_more().performClick();
        Intent more = shadowOf(detail).getNextStartedActivity();
        assertEquals(XCommentActivity.class.getName(), more.getComponent().getClassName());
        XCommentActivity commentPage = Robolectric.buildActivity(XCommentActivity.class, more).setup().get();
        XCommentFragment fragment = (XCommentFragment) commentPage.getSupportFragmentManager().findFragmentById(R.id.commentContent);
        // The full comment page loads all three comments posted at the start.
        waitFor(() -> fragment.getAdapter() != null && fragment.getAdapter().getItemCount() == 3);
    }

    @Test
    public void newsRowOpensTheItemAndAnUnknownOneShowsTheEmptyText() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ArticleItem row = new ArticleItem();
        row.setId(7002);
        // Type 20 routes this news row to the politics detail page; id 7002 gives the five-row
        // layout seen in the first test.
        NewsItemClickUtils.OpenItemNewsHandle(from, 20, row, new CatalogItem());
        shown(Robolectric.buildActivity(PoliticsItemDetailActivity.class, shadowOf(from).getNextStartedActivity()).setup().get(), 5);

        Thread.sleep(1600); // the next tap, after the 1.5 s the rows wait between taps
        row = new ArticleItem();
        row.setId(999999);
        NewsItemClickUtils.OpenItemNewsHandle(from, 20, row, new CatalogItem());
        // An id with no server record still opens the detail page, which must hide the list and
        // show a non-empty tip.
        PoliticsItemDetailActivity unknown = Robolectric.buildActivity(PoliticsItemDetailActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        TextView empty = unknown.findViewById(R.id.emptyTipsText);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, unknown.findViewById(R.id.politics_detail_list).getVisibility());
        assertTrue(empty.getText().length() > 0);
    }
}
