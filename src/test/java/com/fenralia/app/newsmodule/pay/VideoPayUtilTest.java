/*
 * Loads article 6015 from the test server through NewsDetailInvoker, then passes its item to
 * VideoPayUtil.judgeShowPayView on a fresh VideoPlayer. The article has goods id "g6015" and no
 * video. After the judgement, the paid callback has not been called, the player is not playing,
 * and exactly one visible view has been added to the player as its last child.
 */
package com.fenralia.app.newsmodule.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.fenralia.app.appfactory.ServerTestBase;
import com.fenralia.app.cloud.ijkplayersdk.video.VideoPlayer;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.ArticleItemReciver;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.utils.NewsDetailInvoker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A paid video from the server stays behind the pay notice: the billing stand-in answers unpaid. */
@RunWith(RobolectricTestRunner.class)
public class VideoPayUtilTest extends ServerTestBase {

    @Test
    public void paidVideoStaysLocked() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VideoPlayer player = new VideoPlayer(activity);
        // A one-element array lets the anonymous callback store the result from a local that must
        // stay effectively final.
        final ArticleItemReciver[] answer = new ArticleItemReciver[1];
        new NewsDetailInvoker(new DataInvokeCallBack<ArticleItemReciver>() {
            @Override
            public void success(ArticleItemReciver reciver) {
                answer[0] = reciver;
            }

            // A failed request is ignored here, which leaves answer[0] null so the wait below is
            // what reports it.
            @Override
            public void fault(Object error) {
            }
        }).getArticleById("6015", null, "102");
        waitFor(() -> answer[0] != null);
        assertEquals("g6015", answer[0].articleItem.getGoodsID());
        assertNull(answer[0].articleItem.getVideo());

        final PaidMetas[] paid = new PaidMetas[1];
        // The child count is taken before the call so the pay view can be checked as exactly one
        // added child.
        int before = player.getChildCount();
        new VideoPayUtil(activity, new CatalogItem(), player, metas -> paid[0] = metas).judgeShowPayView(answer[0].articleItem);

        // The callback only receives metas when the video is treated as paid for, so a null here
        // means it stayed locked.
        assertNull(paid[0]);
        assertFalse(player.isPlaying());
        assertEquals(before + 1, player.getChildCount());
        // The newest child is the last one, so this checks that the added pay view is the one
        // shown.
        assertTrue(player.getChildAt(player.getChildCount() - 1).getVisibility() == View.VISIBLE);
    }
}
