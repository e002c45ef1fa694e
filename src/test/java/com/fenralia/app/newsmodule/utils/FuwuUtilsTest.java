/*
 * Drives FuwuUtils.getFuwuData against the test server twice, with two positions. After each call
 * it checks what landed in the SharedPreferencesCache and the FuwuChanged event posted on the
 * default EventBus. Events reach the shared changes list through onFuwuChanged, so a list size of
 * 1 and then 2 marks each call's completion.
 */
package com.fenralia.app.newsmodule.utils;

import static org.junit.Assert.assertEquals;

import com.fenralia.app.appfactory.ServerTestBase;
import com.fenralia.datacollect.cache.SharedPreferencesCache;
import com.torvarex.project.shanshipin.bean.FuwuChanged;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The service entry of the area nearest to the user's place is cached and announced. */
@RunWith(RobolectricTestRunner.class)
public class FuwuUtilsTest extends ServerTestBase {
    /**
     * Grows by one per event and is never cleared, so the second call is awaited as size 2, not 1.
     */
    private final List<FuwuChanged> changes = new ArrayList<>();

    @Subscribe
    public void onFuwuChanged(FuwuChanged changed) {
        changes.add(changed);
    }

    @Test
    public void serviceEntryOfTheNearestAreaIsCachedAndAnnounced() throws Exception {
        // Registering before the first request keeps a quickly posted event from being missed. The
        // finally block unregisters so the default bus stops delivering into this instance.
        EventBus.getDefault().register(this);
        try {
            SharedPreferencesCache cache = new SharedPreferencesCache(app);
            FuwuUtils.getFuwuData("38.46667", "106.26667", "银川", app);
            waitFor(() -> changes.size() == 1);
            assertEquals(server.baseUrl() + "h5/service/1", cache.getString("fuwuUrl"));
            assertEquals(server.baseUrl() + "static/service/1_active.png", cache.getString("fuwuActiveicon"));
            assertEquals(server.baseUrl() + "h5/service/1", changes.get(0).getData().url);

            FuwuUtils.getFuwuData("39.01", "106.39", "石嘴山", app);
            waitFor(() -> changes.size() == 2);
            // The second position yields entry 2, so the same cache keys now hold entry 2's
            // values.
            assertEquals(server.baseUrl() + "h5/service/2", cache.getString("fuwuUrl"));
            assertEquals(server.baseUrl() + "static/service/2.png", cache.getString("fuwuIcon"));
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }
}
