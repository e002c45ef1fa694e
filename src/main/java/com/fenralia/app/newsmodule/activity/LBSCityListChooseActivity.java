/*
 * Lets the user pick a city or region for a location-based catalog channel and returns the updated
 * catalog to the caller. onCreate reads the CatalogItem from the "data" extra and restores the
 * previously saved choice through LBSUtils. It groups the catalog's LBS items by tag name into
 * channelMap and shows one row per group in lbsCityList. Tapping an item stores it in
 * currentActionChoosed; updatedChoosedLocation then rewrites the catalog's fields, saves the new
 * choice and sets RESULT_OK with "catalog" and "sameId" extras before the screen finishes. While
 * the screen is resumed and location permission is granted, a main-looper handler re-runs the GPS
 * check once a second.
 */
package com.fenralia.app.newsmodule.activity;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.appfactory.cache.AppConfig;
import com.fenralia.app.assembly.util.AppfactoryPermissionUtils;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.model.activity.BaseBackActivity4NoDetail;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.FenLeiBean;
import com.fenralia.app.newsmodule.adaptor.LbsFenleiAdapter;
import com.fenralia.app.newsmodule.adaptor.activity.CityAdapter;
import com.fenralia.app.newsmodule.adaptor.lbs.LBSCityItemHolder;
import com.fenralia.app.newsmodule.adaptor.lbs.LBSCityListAdaptor;
import com.fenralia.app.newsmodule.adaptor.lbs.LBSGroupTitleHolder;
import com.fenralia.app.newsmodule.utils.LBSChooseListener;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.reslib.model.LBSItem;
import com.fenralia.app.reslib.util.LBSUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import permissions.dispatcher.PermissionUtils;

public class LBSCityListChooseActivity extends BaseBackActivity4NoDetail implements AdapterView.OnItemClickListener, View.OnClickListener {

    LBSGroupTitleHolder currentLocationGroupTitleHolder;
    LBSCityItemHolder currentLocationCityTitleHolder;
    LBSGroupTitleHolder otherCityListTitleHolder;
    RecyclerView lbsCityList;
    LBSItem currentActionChoosed;
    LBSItem defaultNone;
    LBSItem lastChoosedItem;
    View gps_layout;
    ImageView gpsSwitch;
    AppConfig appConfig;
    CatalogItem catalogItem;
    /**
     * Stays -1 unless set from outside this class. The click handlers compare it with lastIndex,
     * which onCreate forces to at least 0, so with the default the update always runs.
     */
    public int choosedIndex = -1;
    int lastIndex = -1;
    String lastId;
    String lastChoosedItemCity_nid;
    List<LBSItem> lbsItems;
    LBSCityListAdaptor adaptor;
    CityAdapter adapter;
    /**
     * A LinkedHashMap keeps groups in the order their tag names first appear in the list.
     */
    public Map<String, List<LBSItem>> channelMap = new LinkedHashMap<String, List<LBSItem>>();
    public List<FenLeiBean> fenLeiBeanList;
    private LbsFenleiAdapter fenleiAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appConfig = new AppConfig(this);
        // Clears the shared listener's hadHandle flag each time this screen is created.
        LBSChooseListener.getInstance().hadHandle = false;
        // The "data" extra is required: getCatid on the next statement throws if it is missing.
        // The catalog must also have a current LBS item and a non-empty item list.
        catalogItem = getIntent().getParcelableExtra("data");

        lastId = catalogItem.getCatid();

        currentLocationGroupTitleHolder = new LBSGroupTitleHolder(findViewById(R.id.currentLocationGroupTitle));
        currentLocationCityTitleHolder = new LBSCityItemHolder(findViewById(R.id.currentLocationCityTitle));
        otherCityListTitleHolder = new LBSGroupTitleHolder(findViewById(R.id.otherCityListTitle));

        lbsCityList = (RecyclerView) Utility.findViewById(getWindow(), R.id.lbsCityList);
        lbsCityList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        gps_layout = Utility.findViewById(getWindow(), R.id.gps_layout);
        currentLocationGroupTitleHolder.locationGroupTitle.setText(R.string.currentlocation);

        adaptor = new LBSCityListAdaptor(this);
        lastChoosedItem = LBSUtils.getChoosedLBSItemData(this, catalogItem.getLbsItem().getNavigateId());
        lbsItems = catalogItem.getLbsItemList();
        // The first list entry serves as the fallback choice; an empty list makes get(0) throw
        // IndexOutOfBoundsException.
        defaultNone = catalogItem.getLbsItemList().get(0);

        // Order matters: setDefaultChoosed must run first so the title and the index search below
        // use an entry from lbsItems or defaultNone.
        setDefaultChoosed();
        setChoosedTitles();
        showLocationHeaderTitle();

        adaptor.lastChooseItem = lastChoosedItem;

        // Finds the saved city by name to get its list position and nid. The nid is recorded only
        // on a match and later decides the "sameId" extra. For example, a saved city at position 3
        // gives lastIndex 3.
        for (int i = 0; lastChoosedItem != null && i < lbsItems.size(); i++) {
            if (lbsItems.get(i).getCity_name().equals(lastChoosedItem.getCity_name())) {
                lastIndex = i;
                lastChoosedItemCity_nid = lastChoosedItem.getCity_nid();
                break;
            }
        }

        adaptor.setListContentData(lbsItems);
        setFenLei(lbsItems);
        buildFenLeiBeanList();
        setupFenleiList();
        adapter = new CityAdapter(this, lbsItems);
        adapter.setOnItemClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = (int) v.getTag();
                LBSItem lbsItem = lbsItems.get(index);
                currentActionChoosed = lbsItem;
                if (lastIndex != choosedIndex) {
                    updatedChoosedLocation();
                }
                finish();
            }
        });
        // With no match the scroll target becomes the top of the list.
        if (lastIndex == -1) {
            lastIndex = 0;
        }
        // The scroll is delayed 350 ms after layout and skipped when isFinish is already set.
        lbsCityList.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isFinish)
                    lbsCityList.smoothScrollToPosition(lastIndex);
            }
        }, 350);
        otherCityListTitleHolder.locationGroupTitle.setText(R.string.alllocation);

        gpsSwitch = (ImageView) Utility.findViewById(mRootView, R.id.gpsSwitch);
        gpsSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the auto-location mode stored in AppConfig, then redraws the switch icon
                // to match.
                appConfig.setLbsIsAutoMode(!appConfig.lbsIsAutoMode());
                updateGPSImage();
            }
        });

        // Each message schedules the next one 1000 ms later, so after one sendEmptyMessage(0) the
        // check repeats until message 0 is removed in onPause or finish.
        checkHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                getGPSStatus();
                updateGPSImage();
                checkHandler.sendEmptyMessageDelayed(0, 1000);
            }
        };

        gps_layout.setVisibility(View.GONE);
    }

    private void setupFenleiList() {

        fenleiAdapter = new LbsFenleiAdapter(R.layout.item_fenlei_lbs);
        // The grouped adapter is the one bound to lbsCityList. A tap on any item inside a group
        // goes through the same update-then-finish path as the CityAdapter handler.
        fenleiAdapter.bindToRecyclerView(lbsCityList);
        fenleiAdapter.setNewData(fenLeiBeanList);
        fenleiAdapter.setLbsClickListener(new LbsFenleiAdapter.LbsClickListener() {
            @Override
            public void onLbsClick(LBSItem lbsItem) {
                currentActionChoosed = lbsItem;
                if (lastIndex != choosedIndex) {
                    updatedChoosedLocation();
                }
                finish();
            }
        });
    }

    /**
     * Creates one FenLeiBean per tag group, in channelMap order; it must run after setFenLei.
     */
    private void buildFenLeiBeanList() {
        fenLeiBeanList = new ArrayList<>();
        for (List<LBSItem> value : channelMap.values()) {
            FenLeiBean b = new FenLeiBean();
            b.fenleiList = value;
            fenLeiBeanList.add(b);
        }
    }

    /**
     * Appends to channelMap without clearing it. Example: tags A, B, A give {A: [item0, item2], B:
     * [item1]}. Items whose tag name is null share one group under the null key.
     */
    private void setFenLei(List<LBSItem> list) {

        for (int j = 0; j < list.size(); j++) {
            if (channelMap.get(list.get(j).getTag_name()) == null) {
                channelMap.put(list.get(j).getTag_name(), new ArrayList<LBSItem>());
            }
            channelMap.get(list.get(j).getTag_name()).add(list.get(j));
        }
    }

    Handler checkHandler;

    private void updateGPSImage() {
        if (appConfig.lbsIsAutoMode()) {
            gpsSwitch.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.gps_open));
        } else {
            gpsSwitch.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.gps_close));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On API 23 and above, polling starts only when location permission is already granted;
        // below that level the GPS layout is just hidden.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean hasLocationPermission = PermissionUtils.hasSelfPermissions(this, AppfactoryPermissionUtils.getLocationPermissions());
            if (hasLocationPermission) {
                checkHandler.sendEmptyMessage(0);
            }
        } else {
            gps_layout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the self-rescheduling check so it does not run while the screen is paused.
        checkHandler.removeMessages(0);
    }

    /**
     * Both branches leave the GPS layout hidden.
     */
    protected void getGPSStatus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            gps_layout.setVisibility(View.GONE);

        } else {
            gps_layout.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces the saved choice with the matching entry from lbsItems by city name, or with
     * defaultNone when there is no saved choice or no match.
     */
    protected void setDefaultChoosed() {
        if (lastChoosedItem == null) {
            lastChoosedItem = defaultNone;
        } else {
            LBSItem itemData = LBSItem.matchCityFromList(lbsItems, lastChoosedItem.getCity_name());
            if (itemData == null) {
                lastChoosedItem = defaultNone;
            } else {
                lastChoosedItem = itemData;
            }
        }
    }

    /**
     * Picks a display name from the chosen entry or defaultNone, but the window title is set to
     * the fixed text "切换地区".
     */
    protected void setChoosedTitles() {
        String tmp = getResources().getString(R.string.current_location_navigate_title);
        String title;
        if (lastChoosedItem == null) {
            title = tmp.concat(defaultNone.getName());
        } else {
            LBSItem itemData = LBSItem.matchCityFromList(lbsItems, lastChoosedItem.getCity_name());
            if (itemData == null) {
                title = defaultNone.getName();
            } else {
                title = itemData.getName();
            }
        }
        setTitle("切换地区");
    }

    protected void showLocationHeaderTitle() {
        // The header row becomes clickable only when a located address is known; the city name is
        // resolved with the catalog's lbs_ide.
        if (AppFactoryGlobalConfig.locationAddress != null) {
            String address = LBSItem.getLBSCityName(AppFactoryGlobalConfig.locationAddress, catalogItem.getLbs_ide());
            currentLocationCityTitleHolder.rootView.setOnClickListener(this);
            currentLocationCityTitleHolder.showLocationAddrss(address);
        } else {
            currentLocationCityTitleHolder.noneLocation();
        }
    }

    @Override
    public int getLayoutResID() {
        return R.layout.aappfactory_activity_lbslocation_choosestate;
    }

    /**
     * Does nothing until an item has been tapped. It deletes the old saved choice, copies the new
     * item's category, style, nid, name, style_other and ad fields into the catalog, and saves the
     * new choice. "sameId" is true only when the new nid equals the one recorded in onCreate; with
     * no recorded nid it is false.
     */
    protected void updatedChoosedLocation() {
        if (currentActionChoosed == null)
            return;

        if (lastChoosedItem != null) {
            LBSUtils.deleteChoosedLBSItemData(this, lastChoosedItem.getNavigateId());
        }
        boolean sameChoosed = currentActionChoosed.getCity_nid().equals(lastChoosedItemCity_nid);

        catalogItem.setLbsItem(currentActionChoosed);
        catalogItem.setCatalog_type(currentActionChoosed.getCategory());
        catalogItem.setCatalogStyle(currentActionChoosed.getStyle());
        catalogItem.setLbsNavigateDataId(currentActionChoosed.getCity_nid());
        catalogItem.setCatname(currentActionChoosed.getName());
        catalogItem.setStyleOther(currentActionChoosed.getStyle_other());
        catalogItem.setAfpAdCatalog(currentActionChoosed.getAd());
        adaptor.lastChooseItem = currentActionChoosed;
        LBSUtils.addOrUpdateChoosedLBSItemData(this, currentActionChoosed);

        // The extras are added to the activity's own starting intent, which is then returned as
        // the result data.
        getIntent().putExtra("sameId", sameChoosed);
        getIntent().putExtra("catalog", catalogItem);
        setResult(Activity.RESULT_OK, getIntent());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void finish() {
        // Removes the pending check first, so no delayed message runs the GPS check after finish.
        checkHandler.removeMessages(0);
        super.finish();
    }
}
