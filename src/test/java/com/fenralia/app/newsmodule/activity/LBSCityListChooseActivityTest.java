/*
 * Drives the region picker activity under Robolectric. A catalog holding three regions goes in as
 * the "data" extra. The list shows two rows for them, since they carry two distinct tag names.
 * Tapping the second city of the second row must finish the activity with RESULT_OK, return a
 * rewritten catalog under "catalog" with sameId false, and leave the choice stored through
 * LBSUtils under the regions' navigate id.
 */
package com.fenralia.app.newsmodule.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.reslib.model.LBSItem;
import com.fenralia.app.reslib.util.LBSUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;

/** Choosing a region stores it for the navigation entry and hands the rewritten catalog back. */
@RunWith(RobolectricTestRunner.class)
public class LBSCityListChooseActivityTest {

    /**
     * Every region gets navigate id "nav1", the key the final assertion uses to read the stored
     * choice back.
     */
    private static LBSItem region(String name, String city, String nid, String tag) {
        LBSItem item = new LBSItem();
        item.setName(name);
        item.setCity_name(city);
        item.setCity_nid(nid);
        item.setTag_name(tag);
        item.setNavigateId("nav1");
        return item;
    }

    /**
     * Robolectric does not lay views out by itself, so a RecyclerView has no child rows until
     * measured; this forces an exact 1080x1920 pass so getChildAt returns bound rows.
     */
    private static View layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
        return v;
    }

    @Test
    public void choosingACityReturnsTheCatalogForIt() {
        CatalogItem catalog = new CatalogItem();
        catalog.setCatid("101");
        // The current selection is the first region, so picking any other one is expected to make
        // sameId false.
        catalog.setLbsItem(region("全部", "", "", "默认"));
        catalog.lbsItemList = new ArrayList<>(Arrays.asList(region("全部", "", "", "默认"),
                region("银川", "银川", "c1", "宁夏"), region("石嘴山", "石嘴山", "c2", "宁夏")));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LBSCityListChooseActivity.class).putExtra("data", catalog);
        LBSCityListChooseActivity page = Robolectric.buildActivity(LBSCityListChooseActivity.class, intent).setup().get();

        RecyclerView groups = (RecyclerView) layout(page.findViewById(R.id.lbsCityList));
        // Running the main looper's queued work lets the adapter bind before its rows are counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, groups.getAdapter().getItemCount());
        // Row 1 is the second group, whose nested list holds that group's two cities; child 1 of
        // it is the second one, the region with nid "c2".
        RecyclerView cities = (RecyclerView) layout(groups.getChildAt(1).findViewById(R.id.recycler));
        layout(cities);
        cities.getChildAt(1).performClick();

        assertTrue(page.isFinishing());
        ShadowActivity shadow = shadowOf(page);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        CatalogItem chosen = shadow.getResultIntent().getParcelableExtra("catalog");
        // The returned catalog takes the chosen region's name as its catname, not the original
        // catalog's name.
        assertEquals("石嘴山", chosen.getCatname());
        assertEquals("c2", chosen.getLbsItem().getCity_nid());
        assertFalse(shadow.getResultIntent().getBooleanExtra("sameId", true));
        assertEquals("石嘴山", LBSUtils.getChoosedLBSItemData(page, "nav1").getCity_name());
    }
}
