/*
 * Checks the user centre through the UserCentre helper. Signed in, the header shows the nickname
 * and each labelled row opens its own activity; signed out, the header reads 点击登录 and 我的收藏 opens
 * the login page instead. ui.tap gives the intent that a tap on a labelled row started, and the
 * tests compare its component's class name.
 */
package com.fenralia.app.appfactory.fragment.home;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.fenralia.app.appfactory.R;
import com.fenralia.app.appfactory.ServerTestBase;
import com.fenralia.app.reslib.util.ModuleReferenceConfig;
import com.fenralia.app.user.model.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewUserCenterHomeFragmentTest extends ServerTestBase {

    @Test
    public void showsTheUserAndOpensThePages() throws Exception {
        UserInfo user = signIn();
        UserCentre ui = new UserCentre(app);
        // The header name must match the nickname of the user that signIn returned.
        assertEquals(user.getNickname(), ((TextView) ui.centre.getView().findViewById(R.id.user_center_name)).getText().toString());
        // Class names are compared as strings, so a moved or renamed activity fails here.
        assertEquals("com.fenralia.app.appfactory.activity.integral.MyIntegralActivty", ui.tap("我的积分").getComponent().getClassName());
        assertEquals("com.fenralia.app.newsmodule.activity.BrowseHistoryListActivity", ui.tap("浏览历史").getComponent().getClassName());
        assertEquals("com.fenralia.app.appfactory.activity.collection.UserCollectionListActivity", ui.tap("我的收藏").getComponent().getClassName());
        assertEquals("com.fenralia.app.appfactory.activity.collection.UserCommentListActivity", ui.tap("我的评论").getComponent().getClassName());
        assertEquals("com.fenralia.app.appfactory.activity.politics.MyPoliticsListActivity", ui.tap("我的报料").getComponent().getClassName());
        assertEquals("com.fenralia.app.appfactory.activity.invite.InviteMyCodeActivity", ui.tap("邀请好友").getComponent().getClassName());
        assertEquals("com.fenralia.app.appfactory.activity.setting.SettingHomeActivity", ui.tap("设置").getComponent().getClassName());
    }

    @Test
    public void signedOutShowsTheLoginEntryAndRowsAskForLogin() throws Exception {
        // No signIn here, so the centre is built for a signed-out user.
        UserCentre ui = new UserCentre(app);
        assertEquals("点击登录", ((TextView) ui.centre.getView().findViewById(R.id.user_center_name)).getText().toString());
        // A row that needs login opens ModuleReferenceConfig.LoginActivity in place of its page,
        // while 设置 still opens without login.
        assertEquals(ModuleReferenceConfig.LoginActivity, ui.tap("我的收藏").getComponent().getClassName());
        assertEquals("com.fenralia.app.appfactory.activity.setting.SettingHomeActivity", ui.tap("设置").getComponent().getClassName());
    }
}
