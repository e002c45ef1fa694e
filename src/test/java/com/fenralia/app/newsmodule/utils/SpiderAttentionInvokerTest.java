/*
 * Signs a user in, then makes three calls on one SpiderAttentionInvoker in order against the test
 * server: spiderAuth, then attention and unAttention for account 501. Each success appends to
 * answers, so the list's size marks which call has finished. The server's follows table is checked
 * after each change. The order matters: the attention calls use the CMS access token checked after
 * spiderAuth.
 */
package com.fenralia.app.newsmodule.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fenralia.app.appfactory.ServerTestBase;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.user.model.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SpiderAttentionInvokerTest extends ServerTestBase {

    @Test
    public void followsAndUnfollowsAnAccountOnTheServer() throws Exception {
        UserInfo user = signIn();
        List<SpiderFactoryReceiver> answers = new ArrayList<>();
        SpiderAttentionInvoker invoker = new SpiderAttentionInvoker(new DataInvokeCallBack<SpiderFactoryReceiver>() {
            @Override
            public void success(SpiderFactoryReceiver result) {
                answers.add(result);
            }

            @Override
            public void fault(Object reason) {
            }
        });

        invoker.spiderAuth(user.getToken(), user.getUserid());
        waitFor(() -> answers.size() == 1);
        assertTrue(answers.get(0).state);
        // After spiderAuth, the stored user info carries the sign-in token as its CMS access
        // token.
        assertEquals(user.getToken(), UserInfo.getUserInfo(app).getCmsAccessToken());

        invoker.attention(user.getCmsAccessToken(), "501");
        waitFor(() -> answers.size() == 2);
        assertTrue(answers.get(1).state && answers.get(1).isAttention);
        // Following adds exactly one row to follows, keyed by authorId 501. Unfollowing empties
        // the table again.
        assertEquals(1, server.rows("follows").size());
        assertEquals("501", server.rows("follows").get(0).get("authorId").getAsString());

        invoker.unAttention(user.getCmsAccessToken(), "501");
        waitFor(() -> answers.size() == 3);
        assertTrue(answers.get(2).state);
        assertFalse(answers.get(2).isAttention);
        assertEquals(0, server.rows("follows").size());
    }
}
