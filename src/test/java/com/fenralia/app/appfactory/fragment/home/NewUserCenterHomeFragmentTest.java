package com.fenralia.app.appfactory.fragment.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.appfactory.R;
import com.fenralia.app.appfactory.ServerTestBase;
import com.fenralia.app.nav2.AppHome21Style;
import com.fenralia.app.reslib.util.ModuleReferenceConfig;
import com.fenralia.app.user.model.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewUserCenterHomeFragmentTest extends ServerTestBase {
    private AppHome21Style home;
    private NewUserCenterHomeFragment centre;
    private RecyclerView rows;

    /** The launcher, then the tab 我的: the user centre with the server's menu rows. */
    private void openUserCentre() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        home = Robolectric.buildActivity(AppHome21Style.class, launcher).setup().get();
        LinearLayout bar = home.findViewById(com.fenralia.app.reslib.R.id.home_bottom_bar);
        waitFor(() -> bar.getChildCount() > 0);
        for (int i = 0; i < bar.getChildCount(); i++) {
            TextView title = bar.getChildAt(i).findViewById(com.fenralia.app.reslib.R.id.tv_nav_common_title);
            if ("我的".contentEquals(title.getText())) bar.getChildAt(i).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof NewUserCenterHomeFragment && !f.isHidden()) centre = (NewUserCenterHomeFragment) f;
        }
        rows = centre.getView().findViewById(R.id.user_center_list);
        waitFor(() -> rows.getAdapter().getItemCount() == 7);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 5000);
    }

    /** Taps the row with this title; the screen it opens. */
    private Intent tap(String title) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (title.contentEquals(((TextView) row.findViewById(R.id.new_user_center_recycler_item_tvx_description)).getText())) {
                row.performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void showsTheUserAndOpensThePages() throws Exception {
        UserInfo user = signIn();
        openUserCentre();
        assertEquals(user.getNickname(), ((TextView) centre.getView().findViewById(R.id.user_center_name)).getText().toString());
        assertEquals("com.fenralia.app.appfactory.activity.integral.MyIntegralActivty", tap("我的积分").getComponent().getClassName());
        assertEquals("com.fenralia.app.newsmodule.activity.BrowseHistoryListActivity", tap("浏览历史").getComponent().getClassName());
        assertEquals("com.fenralia.app.appfactory.activity.collection.UserCollectionListActivity", tap("我的收藏").getComponent().getClassName());
        assertEquals("com.fenralia.app.appfactory.activity.collection.UserCommentListActivity", tap("我的评论").getComponent().getClassName());
        assertEquals("com.fenralia.app.appfactory.activity.politics.MyPoliticsListActivity", tap("我的报料").getComponent().getClassName());
        assertEquals("com.fenralia.app.appfactory.activity.invite.InviteMyCodeActivity", tap("邀请好友").getComponent().getClassName());
        assertEquals("com.fenralia.app.appfactory.activity.setting.SettingHomeActivity", tap("设置").getComponent().getClassName());
    }

    @Test
    public void signedOutShowsTheLoginEntryAndRowsAskForLogin() throws Exception {
        openUserCentre();
        assertEquals("点击登录", ((TextView) centre.getView().findViewById(R.id.user_center_name)).getText().toString());
        assertEquals(ModuleReferenceConfig.LoginActivity, tap("我的收藏").getComponent().getClassName());
        assertEquals("com.fenralia.app.appfactory.activity.setting.SettingHomeActivity", tap("设置").getComponent().getClassName());
    }
}
