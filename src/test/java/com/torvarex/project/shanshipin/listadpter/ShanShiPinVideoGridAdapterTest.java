/*
 * Binds two ArticleItems through ShanShiPinVideoGridAdapter and checks each cell's title,
 * participant-count text and outer margin in the two-column grid. bind creates a holder on a
 * throwaway FrameLayout parent and binds it at a position, as a RecyclerView would.
 */
package com.torvarex.project.shanshipin.listadpter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.barrage.until.ScreenUtils;
import com.fenralia.app.model.news.ArticleItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ShanShiPinVideoGridAdapterTest {

    @Test
    public void rowsShowTitleAndParticipantsInTwoColumns() {
        Application app = RuntimeEnvironment.getApplication();
        ArticleItem first = item("清晨的渡口", 12);
        ArticleItem second = item("一条河的四季", 3);
        ShanShiPinVideoGridAdapter adapter = new ShanShiPinVideoGridAdapter(app);
        adapter.setData(Arrays.asList(first, second));

        ShanShiPinProLibHolder left = bind(adapter, 0);
        ShanShiPinProLibHolder right = bind(adapter, 1);

        assertEquals("清晨的渡口", left.getTitle().getText().toString());
        // A hitCount of 12 is shown as 12人参与, and 3 as 3人参与.
        assertEquals("12人参与", left.getRenshuTv().getText().toString());
        assertEquals("3人参与", right.getRenshuTv().getText().toString());
        // Binding the item sets its video-style flag.
        assertTrue(first.isShanShiPinVideoStyle);
        // The left cell, position 0, gets a 15 dp start margin and the right cell, position 1, the
        // same width as its end margin, converted with the same helper the check compares against.
        int wide = (int) ScreenUtils.dpToPx(app, 15f);
        assertEquals(wide, ((ConstraintLayout.LayoutParams) left.getLogo().getLayoutParams()).getMarginStart());
        assertEquals(wide, ((ConstraintLayout.LayoutParams) right.getLogo().getLayoutParams()).getMarginEnd());
    }

    private static ArticleItem item(String title, long hits) {
        ArticleItem item = new ArticleItem();
        item.setTitle(title);
        // hitCount supplies the participant number shown in the cell.
        item.hitCount = hits;
        return item;
    }

    private static ShanShiPinProLibHolder bind(ShanShiPinVideoGridAdapter adapter, int position) {
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        adapter.onBindViewHolder(holder, position);
        return (ShanShiPinProLibHolder) holder;
    }
}
