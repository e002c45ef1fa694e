/*
 * Checks the font size page: picking the last size in its list must store it, post it on EventBus
 * and close the page. The test object registers on the default bus before each test and
 * unregisters after, and onFont keeps the last posted type for the assertion.
 */
package com.fenralia.app.appfactory.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.fenralia.app.appfactory.R;
import com.fenralia.app.reslib.util.infalte.ImgTxtNewsFontControl;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FontSizeSettingActivityTest {
    /**
     * Holds the last type posted on the bus; null until one arrives.
     */
    private ImgTxtNewsFontControl.TYPE posted;

    @Before
    public void setUp() {
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * With the default posting mode the subscriber runs on the thread that posts, so a post made
     * during the click is seen before the asserts.
     */
    @Subscribe
    public void onFont(ImgTxtNewsFontControl.TYPE type) {
        posted = type;
    }

    @Test
    public void choosingASizeStoresItAndClosesThePage() {
        FontSizeSettingActivity activity = Robolectric.buildActivity(FontSizeSettingActivity.class).setup().get();
        assertEquals(activity.getString(R.string.fontsize), ((TextView) activity.findViewById(R.id.mTitlebar_name)).getText().toString());

        ListView list = activity.findViewById(R.id.fontSizeList);
        // The last index is the count minus one, for example 3 for four sizes; the expected type
        // is read from the same index of fontSizeListArray.
        int last = list.getAdapter().getCount() - 1;
        ImgTxtNewsFontControl.TYPE chosen = activity.fontSizeListArray.get(last);
        list.performItemClick(null, last, last);

        // A new ImgTxtNewsFontControl reads the stored choice back, so the size must have been
        // saved, not just held by the page.
        assertEquals(chosen, new ImgTxtNewsFontControl(activity).getWebViewFont(activity));
        assertEquals(chosen, posted);
        assertTrue(activity.isFinishing());
    }
}
