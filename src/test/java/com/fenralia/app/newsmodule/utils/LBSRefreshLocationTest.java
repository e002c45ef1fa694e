/*
 * Starts the launcher home activity with a faked last GPS position and checks how the first tab's
 * catalog list, catalog 101, follows the located city. The CityGeocoder shadow maps any latitude
 * below 39 to 银川 and the rest to 北京市, so the two positions used stand for a city in the served
 * region list and one outside it. Before each test, freshStart resets the static lastLocatedAt and
 * grants location permissions. Each test then calls open, which fakes the position and builds the
 * activity, and waits on LBSUtils' stored choice for 101 and on the rows of the list adapter.
 */
package com.fenralia.app.newsmodule.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.appfactory.ServerTestBase;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.nav2.AppHome21Style;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.activity.LBSCityListChooseActivity;
import com.fenralia.app.newsmodule.fragment.BaseNewsListFragment;
import com.fenralia.app.newsmodule.view.LoopPager;
import com.fenralia.app.reslib.util.AppLocationUtils;
import com.fenralia.app.reslib.util.LBSUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/** The served region list of 要闻 switches to the city the device is in when the app starts. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LBSRefreshLocationTest.CityGeocoder.class)
public class LBSRefreshLocationTest extends ServerTestBase {
    /**
     * Set by open and used afterwards for views outside the list, such as the banner and the
     * change_location button.
     */
    private AppHome21Style home;

    /** The device's geocoder: Yinchuan's and Beijing's centres. */
    @Implements(Geocoder.class)
    public static class CityGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address a = new Address(Locale.CHINA);
            // Only the locality is set: 38.49 gives 银川, while 39.90 gives 北京市.
            a.setLocality(latitude < 39 ? "银川" : "北京市");
            return Collections.singletonList(a);
        }
    }

    @Before
    public void freshStart() throws Exception {
        // a new process: nothing located yet
        Field last = AppLocationUtils.class.getDeclaredField("lastLocatedAt");
        last.setAccessible(true);
        last.setLong(null, 0);
        // Granted here, before open builds any activity.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** The launcher's home at the device's position: the list of its first tab, 要闻 (the served catalog with its regions). */
    private ListAdapter open(double latitude, double longitude) throws Exception {
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // The GPS provider is enabled and given a last known fix stamped with the current time, so
        // the position is not an old reading.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        here.setTime(System.currentTimeMillis());
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        // A launcher intent aimed at this package, as on app start.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        home = Robolectric.buildActivity(AppHome21Style.class, launcher).setup().visible().get();
        // The fragments are not there right after setup, so the test waits and then takes the
        // first one as the 要闻 tab's list page.
        waitFor(() -> !home.getSupportFragmentManager().getFragments().isEmpty());
        BaseNewsListFragment page = (BaseNewsListFragment) home.getSupportFragmentManager().getFragments().get(0);
        ListView list = page.getView().findViewById(R.id.mCatalogContentItemListView);
        // The ListView's adapter is a HeaderViewListAdapter because of its header or footer views.
        // The wrapped adapter holds only the article rows, so getItem(0) is the first article.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    /**
     * Forces an exact 1080x1920 measure and layout so a RecyclerView creates child views reachable
     * through getChildAt. It returns the view cast to ViewGroup so calls can be chained.
     */
    private static ViewGroup layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
        return (ViewGroup) v;
    }

    @Test
    public void aPositionInACityOfTheListShowsThatCitysList() throws Exception {
        ListAdapter rows = open(38.49, 106.23);
        // LBSUtils keeps the chosen region per catalog id, and a non-null entry for 101 means the
        // located city was matched.
        waitFor(() -> LBSUtils.getChoosedLBSItemData(app, "101") != null);
        assertEquals("银川", LBSUtils.getChoosedLBSItemData(app, "101").getCity_name());
        // whether the whole list's first answer came before the location or after it, 银川's list shows
        settle();
        // The condition demands exactly one row, 银川's article, so a list that still shows the
        // whole catalog does not pass.
        settle(() -> rows.getCount() == 1 && "银川：阅海湾迎来观鸟季".equals(((ArticleItem) rows.getItem(0)).getTitle()));
    }

    /** 要闻's banner: its item opens that article; its 切换 opens the chooser of 要闻's regions, and 银川 chosen shows 银川's list. */
    @Test
    public void theBannersChooserShowsTheRegionChosen() throws Exception {
        // 39.90 maps to 北京市, outside the region list, so 要闻 keeps the whole list with its banner
        // and 切换 button.
        ListAdapter rows = open(39.90, 116.40);
        waitFor(() -> home.findViewById(R.id.change_location) != null && home.findViewById(R.id.change_location).isShown());
        LoopPager banner = home.findViewById(R.id.banner);
        waitFor(() -> banner.viewPager.getChildCount() > 0);
        banner.viewPager.getChildAt(0).performClick();
        // The banner item starts its article for a result. The "data" extra carries the
        // ArticleItem, whose title must match the banner caption.
        Intent article = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(((TextView) home.findViewById(R.id.tv_banner_title)).getText().toString(),
                ((ArticleItem) article.getParcelableExtra("data")).getTitle());

        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300)); // the button drops taps within 200 ms of the last (of the clock's start)
        home.findViewById(R.id.change_location).performClick();
        // The home starts the chooser for a result. Its request code is checked, and its intent is
        // passed back unchanged in receiveResult below.
        ShadowActivity.IntentForResult asked = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(10086, asked.requestCode);
        assertEquals(LBSCityListChooseActivity.class.getName(), asked.intent.getComponent().getClassName());
        // The chooser is built from the intent the home sent, so it receives whatever extras the
        // home put there.
        LBSCityListChooseActivity chooser = Robolectric.buildActivity(LBSCityListChooseActivity.class, asked.intent).setup().get();
        RecyclerView groups = (RecyclerView) layout(chooser.findViewById(R.id.lbsCityList));
        // The first group row holds a nested RecyclerView of cities. That inner list is laid out
        // twice before its city rows are read.
        RecyclerView cities = (RecyclerView) layout(layout(groups.getChildAt(0).findViewById(R.id.recycler)));
        assertEquals("全部", ((TextView) cities.getChildAt(0).findViewById(R.id.item_city_name)).getText().toString());
        cities.getChildAt(1).performClick(); // 宁夏: 全部, 银川, 石嘴山
        // The chooser's result code and intent are passed to the home by hand through
        // receiveResult.
        shadowOf(home).receiveResult(asked.intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        settle();
        settle(() -> rows.getCount() == 1 && "银川：阅海湾迎来观鸟季".equals(((ArticleItem) rows.getItem(0)).getTitle()));
        assertTrue(home.findViewById(R.id.change_location).isShown()); // 银川's list keeps the banner and its chooser
    }

    @Test
    public void aPositionInNoCityOfTheListKeepsTheWholeList() throws Exception {
        ListAdapter rows = open(39.90, 116.40);
        waitFor(() -> rows.getCount() > 1);
        // The wait here is for more than one row. A real 300 ms sleep and a main-looper idle then
        // give any late switch to a city the chance to happen, so the checks below show none did.
        Thread.sleep(300);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The first row still belongs to catalog 101 and no region is stored for 101, which is how
        // the whole list is told apart from a city's list.
        assertEquals("101", ((ArticleItem) rows.getItem(0)).getCatalogId() + "");
        assertNull(LBSUtils.getChoosedLBSItemData(app, "101"));
    }
}
