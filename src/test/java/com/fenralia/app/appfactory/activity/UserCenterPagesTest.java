/*
 * Opens each page the way the user centre's row does, after signing in either a newly registered
 * user (signIn) or the demo user (logInDemoUser). open takes the intent UserCentre produces for a
 * row title and builds the page from it. Each test waits for the server's answers, then checks
 * rows, dialogs, toasts or the clipboard. Edits are also checked at the source through
 * server.rows, so a list that only looks right on screen does not pass.
 */
package com.fenralia.app.appfactory.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.appfactory.R;
import com.fenralia.app.appfactory.ServerTestBase;
import com.fenralia.app.appfactory.activity.collection.UserCollectionListActivity;
import com.fenralia.app.appfactory.activity.integral.MyIntegralActivty;
import com.fenralia.app.appfactory.activity.invite.InviteMyCodeActivity;
import com.fenralia.app.appfactory.activity.invite.InviteMyCodeFragment;
import com.fenralia.app.appfactory.fragment.collection.CollectionListFragment;
import com.fenralia.app.appfactory.fragment.home.UserCentre;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.newsmodule.activity.ImageTextDetailActivity;
import com.fenralia.app.newsmodule.activity.BrowseHistoryListActivity;
import com.fenralia.app.newsmodule.adaptor.BrowseHisListAdapter;
import com.fenralia.app.share.utils.ShareGridDataUtil;
import com.fenralia.app.user.model.UserInfo;
import com.fenralia.app.user.net.AppfacUserSDK;
import com.fenralia.app.view.XSmartRefreshLayout;
import com.google.gson.JsonObject;

import okhttp3.FormBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The pages the user centre's rows open, each from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class UserCenterPagesTest extends ServerTestBase {

    /** Logs in data.json's demo user 9001, who has politics items, history and an invitation code. */
    private void logInDemoUser() throws Exception {
        // Mobile and password are RSA-encrypted with the app's public key, as the server's login
        // reads them. post fails the test unless the answer's state is true.
        JsonObject answer = post("api/user/login", new FormBody.Builder().add("mobile", rsa("13800000000"))
                .add("password", rsa("123456")).build());
        // Saving the answer's data as the signed-in user gives the pages its userid and token.
        AppfacUserSDK.gson.fromJson(answer.get("data").toString(), UserInfo.class).saveUserInfo(app);
    }

    /** From the launcher to the user centre; the page its row with this title opens. */
    private <T extends Activity> T open(Class<T> page, String row) throws Exception {
        // setup() runs the page through create, start and resume, so it has sent its first
        // requests when this returns.
        return Robolectric.buildActivity(page, new UserCentre(app).tap(row)).setup().get();
    }

    private static void layout(View v) {
        // An exact 1080 by 20000 size lets a long list lay out every row, so getChildAt can reach
        // any of them.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 20000);
    }

    private long collectionsOf(String userid) {
        // Counts only this user's rows in the server's collections table, comparing user_id as a
        // string.
        return server.rows("collections").stream().filter(c -> userid.equals(c.get("user_id").getAsString())).count();
    }

    @Test
    public void collectionsByPageRemoveOneOpenOneClearAll() throws Exception {
        UserInfo user = signIn();
        JsonObject article = server.rows("articles").get(0);
        // Adds 21 collections: twenty fillers with source ids 17000 to 17019, then the real first
        // article at i == 20. The real one, added last, shows at position 0.
        for (int i = 0; i < 21; i++) {
            boolean real = i == 20;
            post("api/collections", new FormBody.Builder().add("user_id", user.getUserid()).add("source", "1")
                    .add("source_id", real ? article.get("id").getAsString() : String.valueOf(17000 + i)).add("type", "1")
                    .add("title", real ? article.get("title").getAsString() : "收藏" + i).build());
        }
        UserCollectionListActivity page = open(UserCollectionListActivity.class, "我的收藏");
        CollectionListFragment fragment = (CollectionListFragment) page.getSupportFragmentManager().findFragmentById(R.id.newsContentFragment);
        ListView list = page.findViewById(R.id.mCatalogContentItemListView);
        // The first page holds 20 rows; onLoadMore fetches the 21st.
        waitFor(() -> list.getAdapter().getCount() == 20);
        fragment.onLoadMore((XSmartRefreshLayout) page.findViewById(R.id.mXSmartRefreshLayout));
        waitFor(() -> list.getAdapter().getCount() == 21);

        // getView builds row 0's view for the click. Outside edit mode, the click opens the
        // article.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(ImageTextDetailActivity.class.getName(), opened.getComponent().getClassName());
        // The detail page receives the article as the parcelable extra "data", whose id must match
        // the server's article.
        assertEquals(article.get("id").getAsLong(), ((ArticleItem) opened.getParcelableExtra("data")).getId());

        // mMoreText switches the page into edit mode, which shows the bottom bar with delete and
        // clear.
        page.findViewById(R.id.mMoreText).performClick();
        assertEquals(View.VISIBLE, page.findViewById(R.id.bottomLayout).getVisibility());
        // In edit mode a tap selects row 1 instead of opening it.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        page.findViewById(R.id.btnDelete).performClick();
        waitFor(() -> list.getAdapter().getCount() == 20);
        // The server holds 20 of the user's collections after the delete, down from 21.
        assertEquals(20, collectionsOf(user.getUserid()));
        // Edit mode ends after a delete, hiding the bottom bar.
        assertEquals(View.GONE, page.findViewById(R.id.bottomLayout).getVisibility());

        page.findViewById(R.id.mMoreText).performClick();
        // Clear removes every remaining collection, on screen and on the server.
        page.findViewById(R.id.btnClear).performClick();
        waitFor(() -> list.getAdapter().getCount() == 0);
        assertEquals(0, collectionsOf(user.getUserid()));
        assertEquals(View.VISIBLE, page.findViewById(R.id.emptyTipsText).getVisibility());
    }

    @Test
    public void pointsPageSignsInOnceADayAndListsTheTasks() throws Exception {
        // A newly registered user, so the points start from nothing before this visit.
        signIn();
        MyIntegralActivty page = open(MyIntegralActivty.class, "我的积分");
        TextView points = page.findViewById(R.id.integral_text);
        android.view.ViewGroup tasks = page.findViewById(R.id.container);
        // Opening the page signs in for the day. The wait needs both the result dialog and the
        // points text reaching 5.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && "5".contentEquals(points.getText()));
        assertEquals(app.getString(R.string.qiandao_chenggong), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        // Three task rows: the daily sign-in first, then counted tasks such as the one at 0/10.
        waitFor(() -> tasks.getChildCount() == 3);
        assertEquals("每日签到", ((TextView) tasks.getChildAt(0).findViewById(R.id.scoreTitle)).getText().toString());
        assertEquals("已完成", ((TextView) tasks.getChildAt(0).findViewById(R.id.scoreStatus)).getText().toString());
        assertEquals("已完成0/10", ((TextView) tasks.getChildAt(1).findViewById(R.id.scoreStatus)).getText().toString());

        // The second visit the same day: no second sign-in, no more points.
        AlertDialog first = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        MyIntegralActivty again = open(MyIntegralActivty.class, "我的积分");
        // The references are compared, so the wait ends only when a new dialog replaces the first.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != first);
        assertEquals(app.getString(R.string.qiandao_shibai), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        TextView pointsAgain = again.findViewById(R.id.integral_text);
        // The points stay at 5, so the second visit added none.
        waitFor(() -> "5".contentEquals(pointsAgain.getText()));
    }

    @Test
    public void inviteShowsTheCodeAndSharesTheLink() throws Exception {
        logInDemoUser();
        InviteMyCodeActivity page = open(InviteMyCodeActivity.class, "邀请好友");
        InviteMyCodeFragment fragment = (InviteMyCodeFragment) page.getSupportFragmentManager().findFragmentById(R.id.newsContentFragment);
        // The demo user's invitation code is read from the page.
        assertEquals("HP9001", ((TextView) page.findViewById(R.id.inviteCode)).getText().toString());
        assertEquals(server.baseUrl() + "static/invite/qrcode.png", fragment.getShare_qrcode());

        page.findViewById(R.id.share).performClick();
        assertTrue(fragment.getSharePopGridWindow().isShowing());
        // Looks up the copy-link entry by its label among the share grid's items.
        int copy = -1;
        for (int i = 0; i < fragment.getShareGridDataUtil().BaseShareGridData.size(); i++) {
            if (ShareGridDataUtil.CopyLink.equals(fragment.getShareGridDataUtil().BaseShareGridData.get(i).label)) copy = i;
        }
        // The entry's index is passed as both position and id; the listener is called with null
        // views.
        fragment.onItemClick(null, null, copy, copy);
        String link = ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
        // The copied link must point at the server's invite page and carry the user's code.
        assertTrue(link, link.startsWith(server.baseUrl() + "invite?") && link.contains("invitationCode=HP9001"));
    }

    @Test
    public void historyByDateEditDeleteAndClearAll() throws Exception {
        logInDemoUser();
        BrowseHistoryListActivity page = open(BrowseHistoryListActivity.class, "浏览历史");
        RecyclerView rows = page.findViewById(com.fenralia.app.newsmodule.R.id.recyclerView);
        BrowseHisListAdapter adapter = (BrowseHisListAdapter) rows.getAdapter();
        // Five entries mix date headers with history rows: index 0 is a header, 1 a row, 2 the
        // next header.
        waitFor(() -> adapter.getData().size() == 5);
        assertEquals("2026-12-12", adapter.getData().get(0).header);
        assertEquals("图集：湿地候鸟归来", adapter.getData().get(1).t.getTitle());
        assertEquals("2026-12-11", adapter.getData().get(2).header);

        page.findViewById(com.fenralia.app.newsmodule.R.id.mMoreText).performClick();
        // The list is laid out so that its rows exist as children and can be tapped.
        layout(rows);
        // In edit mode, the tap on child 3 selects a history row under the second header. Deleting
        // it leaves 4 entries, and the next row moves up to index 3.
        rows.getChildAt(3).performClick();
        page.findViewById(com.fenralia.app.newsmodule.R.id.btnDelete).performClick();
        waitFor(() -> adapter.getData().size() == 4);
        assertEquals("黄河沿岸春耕全面展开", adapter.getData().get(3).t.getTitle());

        page.findViewById(com.fenralia.app.newsmodule.R.id.mMoreText).performClick();
        // Clear empties both the list and the server's history table.
        page.findViewById(com.fenralia.app.newsmodule.R.id.btnClear).performClick();
        waitFor(() -> adapter.getData().isEmpty());
        // The server's history table holds no rows at all after the clear.
        assertTrue(server.rows("history").isEmpty());
    }

    @Test
    public void emptyCollectionsAndDeletingNoHistory() throws Exception {
        // A newly registered user has no collections, so the page shows its empty tip.
        signIn();
        UserCollectionListActivity page = open(UserCollectionListActivity.class, "我的收藏");
        TextView empty = page.findViewById(R.id.emptyTipsText);
        // The wait needs the tip to be visible and to have text, since the assertion compares that
        // text.
        waitFor(() -> empty.getVisibility() == View.VISIBLE && empty.getText().length() > 0);
        assertEquals(app.getString(R.string.nocollectionnews), empty.getText().toString());

        BrowseHistoryListActivity history = open(BrowseHistoryListActivity.class, "浏览历史");
        history.findViewById(com.fenralia.app.newsmodule.R.id.mMoreText).performClick();
        // Delete with nothing selected in edit mode shows the toast below.
        history.findViewById(com.fenralia.app.newsmodule.R.id.btnDelete).performClick();
        assertEquals("请选择需要删除的记录", ShadowToast.getTextOfLatestToast());
    }
}
