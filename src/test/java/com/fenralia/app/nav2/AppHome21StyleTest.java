package com.fenralia.app.nav2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.fenralia.app.appfactory.view.HomeNavigateLinearV2;
import com.fenralia.app.model.fragment.INaviateState;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.reslib.R;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.reslib.util.ModuleReferenceConfig;

import newsapp.server.NewsServer;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class AppHome21StyleTest {
    /** A page for the server's module codes, which this test maps to it. */
    public static class Page extends Fragment implements INaviateState {
        boolean chosen;

        @Override
        public android.view.View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle state) {
            TextView view = new TextView(getContext());
            view.setText(((CatalogItem) getArguments().getParcelable("catalog")).catname);
            return view;
        }

        @Override
        public void choosed() {
            chosen = true;
        }

        @Override
        public void unChosoed() {
            chosen = false;
        }
    }

    private NewsServer server;
    private Application app;
    private final Map<String, String> savedRefs = new HashMap<>();

    @Before
    public void setUp() throws Exception {
        server = NewsServer.start(0);
        System.setProperty(DataInvokeUtil.SERVER_PROPERTY, server.baseUrl());
        app = RuntimeEnvironment.getApplication();
        // The server's first items: 要闻/视频 (42), 推荐 (64), 直播 (6), 广播 (42); "6" names a class not in any build.
        mapCode("42", Page.class.getName());
        mapCode("64", Page.class.getName());
        mapCode("6", "com.fenralia.app.nav2.NoSuchPage");
        // Whatever else the server lists shows a Page too.
        JSONArray items = serverNavigation();
        for (int i = 0; i < items.length(); i++) {
            String code = items.getJSONObject(i).getString("type");
            if (!savedRefs.containsKey(code)) mapCode(code, Page.class.getName());
        }
    }

    @After
    public void tearDown() {
        ModuleReferenceConfig.moduleRefence.putAll(savedRefs);
        System.clearProperty(DataInvokeUtil.SERVER_PROPERTY);
        server.stop();
    }

    private void mapCode(String code, String className) {
        savedRefs.put(code, ModuleReferenceConfig.moduleRefence.get(code));
        ModuleReferenceConfig.moduleRefence.put(code, className);
    }

    @Test
    public void launcherShowsTheServersNavigationAndSwitchesPages() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> entries = app.getPackageManager().queryIntentActivities(launcher, 0);
        assertEquals(1, entries.size());
        assertEquals("com.fenralia.app.appfactory.activity.home.HomeActivity", entries.get(0).activityInfo.name);
        assertEquals(AppHome21Style.class.getName(), entries.get(0).activityInfo.targetActivity);

        AppHome21Style home = Robolectric.buildActivity(AppHome21Style.class, launcher).setup().get();
        LinearLayout bar = home.findViewById(R.id.home_bottom_bar);
        waitFor(() -> bar.getChildCount() > 0);

        JSONArray items = serverNavigation();
        assertEquals(items.length(), bar.getChildCount());
        for (int i = 0; i < items.length(); i++) {
            assertEquals(items.getJSONObject(i).getString("name"),
                    ((TextView) bar.getChildAt(i).findViewById(R.id.tv_nav_common_title)).getText().toString());
        }
        HomeNavigateLinearV2 first = (HomeNavigateLinearV2) bar.getChildAt(0);
        HomeNavigateLinearV2 third = (HomeNavigateLinearV2) bar.getChildAt(2);
        assertTrue(first.isChecked());
        Page news = (Page) shownPage(home);
        assertEquals("要闻", ((TextView) news.getView()).getText().toString());
        assertTrue(news.chosen);

        third.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Page recommend = (Page) shownPage(home);
        assertEquals("推荐", ((TextView) recommend.getView()).getText().toString());
        assertEquals("103", recommend.getArguments().getString("id"));
        assertTrue(third.isChecked());
        assertFalse(first.isChecked());
        assertTrue(news.isHidden());
        assertFalse(news.chosen);
        assertTrue(recommend.chosen);

        // 直播's page class is not in the build: its tab shows no page.
        bar.getChildAt(3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shownPage(home));
        assertTrue(((HomeNavigateLinearV2) bar.getChildAt(3)).isChecked());
        assertTrue(recommend.isHidden());
    }

    @Test
    public void extraPageChoosesTheTab() throws Exception {
        Intent intent = new Intent(app, AppHome21Style.class).putExtra("page", 4);
        AppHome21Style home = Robolectric.buildActivity(AppHome21Style.class, intent).setup().get();
        LinearLayout bar = home.findViewById(R.id.home_bottom_bar);
        waitFor(() -> bar.getChildCount() > 0);
        assertTrue(((HomeNavigateLinearV2) bar.getChildAt(4)).isChecked());
        Fragment page = shownPage(home);
        assertNotNull(page);
        assertEquals(serverNavigation().getJSONObject(4).getString("name"), ((TextView) page.getView()).getText().toString());
    }

    private JSONArray serverNavigation() throws Exception {
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + "api/catalogs?parentId=0").build()).execute()) {
            return new JSONObject(r.body().string()).getJSONObject("data").getJSONArray("meta");
        }
    }

    private static Fragment shownPage(AppHome21Style home) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (!f.isHidden()) return f;
        }
        return null;
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
