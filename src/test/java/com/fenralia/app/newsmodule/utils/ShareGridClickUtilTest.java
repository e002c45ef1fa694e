/*
 * Checks that choosing the SinaWeiBo entry of the share grid for an article ends in the system
 * share sheet. The result must be an ACTION_CHOOSER intent wrapping an ACTION_SEND whose text
 * carries the article's share link. The text check is partial: the link must contain articleId=42
 * followed by more parameters and end with share=true.
 */
package com.fenralia.app.newsmodule.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.fenralia.app.appfactory.ServerTestBase;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.share.utils.ShareGridDataUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShareGridClickUtilTest extends ServerTestBase {

    @Test
    public void choosingWeiboHandsTheArticleLinkToTheShareSheet() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ArticleItem item = new ArticleItem();
        item.setId(42);
        item.setType(1);
        item.setTitle("标题");
        item.setUrl("https://web.example/a/42.html");

        // Null is passed for every other argument, so the article and the activity alone must be
        // enough to build the share.
        ShareGridClickUtil.ShareGridClickHandle(ShareGridDataUtil.SinaWeiBo, item, null, activity, null);

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The ACTION_SEND intent travels inside the chooser as its EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("detailenjoy.html?articleId=42&"));
        assertTrue(text, text.endsWith("&share=true"));
    }
}
