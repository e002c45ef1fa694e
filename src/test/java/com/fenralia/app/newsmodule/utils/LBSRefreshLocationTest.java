package com.fenralia.app.newsmodule.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import com.fenralia.app.appfactory.ServerTestBase;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.fragment.BaseNewsListFragment;
import com.fenralia.app.reslib.model.LBSItem;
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

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/** A region list (要闻 with its cities) switches to the city the device is in when it opens. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LBSRefreshLocationTest.CityGeocoder.class)
public class LBSRefreshLocationTest extends ServerTestBase {

    /** The device's geocoder: Yinchuan's and Beijing's centres. */
    @Implements(Geocoder.class)
    public static class CityGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address a = new Address(Locale.CHINA);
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
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    private static LBSItem region(String name, String city, String nid) {
        LBSItem item = new LBSItem();
        item.setName(name);
        item.setCity_name(city);
        item.setCity_nid(nid);
        item.setTag_name("宁夏");
        item.setCategory("42");
        item.setNavigateId("101");
        return item;
    }

    private ListAdapter open(double latitude, double longitude) {
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        here.setTime(System.currentTimeMillis());
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        CatalogItem catalog = new CatalogItem();
        catalog.setCatid("101");
        catalog.setCatname("要闻");
        catalog.setLbsItem(region("全部", "", ""));
        catalog.lbsItemList = new ArrayList<>(Arrays.asList(region("全部", "", ""),
                region("银川", "银川", "103"), region("石嘴山", "石嘴山", "1021")));
        Bundle args = new Bundle();
        args.putString("id", "101");
        args.putParcelable("catalog", catalog);
        BaseNewsListFragment page = new BaseNewsListFragment();
        page.setArguments(args);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        ListView list = page.getView().findViewById(R.id.mCatalogContentItemListView);
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    @Test
    public void aPositionInACityOfTheListShowsThatCitysList() throws Exception {
        ListAdapter rows = open(38.49, 106.23);
        waitFor(() -> rows.getCount() == 1 && "推荐：周末去哪儿".equals(((ArticleItem) rows.getItem(0)).getTitle()));
        assertEquals("银川", LBSUtils.getChoosedLBSItemData(app, "101").getCity_name());
    }

    @Test
    public void aPositionInNoCityOfTheListKeepsTheWholeList() throws Exception {
        ListAdapter rows = open(39.90, 116.40);
        waitFor(() -> rows.getCount() > 1);
        Thread.sleep(300);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("101", ((ArticleItem) rows.getItem(0)).getCatalogId() + "");
        assertNull(LBSUtils.getChoosedLBSItemData(app, "101"));
    }
}
