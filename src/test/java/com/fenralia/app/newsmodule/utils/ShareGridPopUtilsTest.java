/*
 * Opens the share popup for an article, switches it to poster mode, waits for the poster to be
 * drawn and saves it. It then compares the saved image's size with the poster card's. tap finds
 * grid entries by label, so the test does not depend on their order.
 */
package com.fenralia.app.newsmodule.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.fenralia.app.appfactory.ServerTestBase;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.view.PosterShareGridPop;
import com.fenralia.app.share.model.ShareGridItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ShareGridPopUtilsTest extends ServerTestBase {

    /**
     * Fails with the label's name when no entry matches. The matching index is passed as both
     * position and id.
     */
    private static void tap(GridView grid, String label) {
        ListAdapter adapter = grid.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (label.equals(((ShareGridItem) adapter.getItem(i)).label)) {
                grid.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no grid entry " + label);
    }

    @Test
    public void posterOfTheArticleIsDrawnAndSavedToTheGallery() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ArticleItem item = new ArticleItem();
        item.setId(42);
        item.setType(1);
        item.setTitle("黄河湿地迎来越冬候鸟");
        item.setUrl("https://web.example/a/42.html");

        ShareGridPopUtils.show(activity, item, null, false, false, activity.getWindow().getDecorView());
        // The popup is a Dialog, so the latest dialog is the one show just opened.
        PosterShareGridPop pop = (PosterShareGridPop) ShadowDialog.getLatestDialog();
        GridView grid = pop.getContentView().findViewById(R.id.shareGrid);
        tap(grid, SBShareUtils.SharePoster);

        assertTrue(pop.isShowing());
        assertTrue(pop.isPosterShareMode());
        // the poster is loaded 300 ms after the popup opens; then background, logo, title and
        // the QR code of the share link
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        waitFor(() -> pop.getShareView().getChildCount() == 4);

        tap(grid, SBShareUtils.Save2Phone);
        waitFor(() -> "海报已保存到相册".equals(ShadowToast.getTextOfLatestToast()));
        // Saving closes the popup.
        assertEquals(false, pop.isShowing());
        // the saved picture is the poster's card (its background image), not the popup's area around it
        android.view.View card = pop.getShareView().getChildAt(0);
        // The poster is looked for in the Download folder of external storage. saved[0] is taken
        // as the poster, so that folder must hold only this file.
        java.io.File[] saved = new java.io.File(android.os.Environment.getExternalStorageDirectory(), "Download").listFiles();
        android.graphics.Bitmap picture;
        try (java.io.InputStream in = new java.io.FileInputStream(saved[0])) {
            picture = android.graphics.BitmapFactory.decodeStream(in);
        }
        // Width and height are compared as one WxH string, so a failure shows both sizes at once.
        assertEquals(card.getWidth() + "x" + card.getHeight(), picture.getWidth() + "x" + picture.getHeight());
    }
}
