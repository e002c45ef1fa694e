/*
 * Tests the assist row: each bind inflates a fresh holder and gives it a PoliticsListItem, and the
 * test taps its assist text. It checks the toast, the progress text and the progress bar. A second
 * holder bound to the same item then checks that a repeated assist is refused.
 */
package com.dralania.holder.detail;

import static org.junit.Assert.assertEquals;

import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.dralania.model.list.PoliticsListItem;
import com.fenralia.app.appfactory.ServerTestBase;
import com.fenralia.app.newsmodule.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FaqiZhuliHolderTest extends ServerTestBase {
    @Before
    public void setUp() {
        signInDemoUser();
    }

    @Test
    public void assistIsSentOnceAndCountedOnTheRow() throws Exception {
        PoliticsListItem item = new PoliticsListItem();
        item.setId(77);
        // Starting from 40, one accepted assist should show 41 in both the text and the bar.
        item.setAssistValues(40);

        FaqiZhuliHolder holder = bind(item);
        // a second tap before the answer sends nothing more
        holder.getText_zhuli().performClick();
        holder.getText_zhuli().performClick();
        // The first wait ends at the first toast. settle then lets any remaining HTTP call finish
        // and post its toast, so the count below would catch a second answer.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        settle();
        // A count of one shows the second tap sent nothing more.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("助力成功", ShadowToast.getTextOfLatestToast());
        assertEquals("已助力41%", holder.getText_progress().getText().toString());
        assertEquals(41, holder.getProgressBar().getProgress());

        // The toast record is cleared so the next wait ends only at a toast from the new tap.
        ShadowToast.reset();
        // A new holder starts without the first holder's state, so this tap goes as far as the
        // point where the repeated assist is refused.
        bind(item).getText_zhuli().performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("已经助力过了", ShadowToast.getTextOfLatestToast());
    }

    private FaqiZhuliHolder bind(PoliticsListItem item) {
        // Inflating against a throwaway FrameLayout with attach false resolves the layout params
        // without adding the row to any view.
        FaqiZhuliHolder holder = new FaqiZhuliHolder(LayoutInflater.from(app)
                .inflate(R.layout.politics_faqi_zhuli, new FrameLayout(app), false));
        holder.updateData(item);
        return holder;
    }
}
