/*
 * Picks a location-based navigation entry for a catalog from the device's city and passes the
 * switch back to a host object by reflection. start reads the host's arguments through
 * getFragmentArguments, then reuses the location cached in AppFactoryGlobalConfig or requests a
 * fresh fix with this object as listener. matchCheck looks the city up in the catalog's LBS item
 * list. A hit runs changeNavigate on the UI thread, which records the choice, rewrites the
 * CatalogItem and calls the host's onActivityResult. A miss or failure asks the host to doRefresh,
 * and context must be an Activity because both paths cast it to post to the UI thread.
 */
package com.fenralia.app.newsmodule.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.reslib.model.FragmentTag;
import com.fenralia.app.reslib.model.LBSItem;
import com.fenralia.app.reslib.util.AppLocationUtils;
import com.fenralia.app.reslib.util.LBSUtils;

import java.lang.reflect.Field;

public class LBSRefreshLocation implements AppLocationUtils.AppLocationListener {

    AppLocationUtils appLocationUtils;

    Context context;
    CatalogItem catalogItem;
    LBSItem lastChoosedItem;

    /**
     * The host object; this class reaches it only by method and field name through reflection.
     */
    Object refernce = null;


    public LBSRefreshLocation(Object refernce) {
        this.refernce = refernce;
    }

    public void start(Context context) {
        this.context = context;
        appLocationUtils = new AppLocationUtils(context);

        // catalogItem and lastChoosedItem are set only when the arguments hold a catalog
        // parcelable; lastChoosedItem is the entry saved earlier for this catalog's navigate id.
        Bundle bundle = (Bundle) Utility.invokeMethod(refernce, "getFragmentArguments", new Object[0], new Class[]{});
        if (bundle != null && bundle.getParcelable("catalog") != null) {
            catalogItem = bundle.getParcelable("catalog");
            lastChoosedItem = LBSUtils.getChoosedLBSItemData(context, catalogItem.getLbsItem().getNavigateId());
        }

        // While the cached fix is recent enough, no location request is made and matching runs on
        // the stored address; otherwise the answer arrives later in getLocationSuccess or
        // getLocationFailed.
        if (AppLocationUtils.overMaxDelay() == false) {
            Log.w("LBS", "未超过最大定位间隔 暂用缓存");
            if (matchCheck() == false) {
                goDefault();
            }
        } else {
            appLocationUtils.start(context, this);
        }
    }

    @Override
    public void getLocationSuccess(AppLocationUtils.LocationModel model) {

        // Only status 1 counts as a fix, and it is stored in the global config before matchCheck,
        // which reads the address from there.
        if (model.status == 1) {
            AppFactoryGlobalConfig.locationAddress = model.address;
            AppFactoryGlobalConfig.latitude = model.latitude;
            AppFactoryGlobalConfig.longitude = model.longitude;

            if (matchCheck() == false) {
                getLocationFailed();
            }

        } else {
            getLocationFailed();
        }

    }

    boolean matchCheck() {

        /**
         * 本地当前定位到的城市名  用于跟服务器返回的导航数据 进行匹配
         */
        String currentCity = "";

        if (AppFactoryGlobalConfig.locationAddress != null) {
            // Level 3 is the county-precise name; on a miss the second pass uses level 2, so a
            // county absent from the list can still match its city.
            currentCity = LBSItem.getLBSCityName(AppFactoryGlobalConfig.locationAddress, 3);
        }

        //精确到县一级匹配
        LBSItem matched = LBSItem.matchCityFromList(catalogItem.getLbsItemList(), currentCity);

        if (matched != null) {

            final LBSItem matched_ = matched;

            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The previous entry's city_nid becomes currentId, letting changeNavigate tell
                    // whether the match is the entry already shown.
                    changeNavigate(catalogItem, lastChoosedItem != null ? lastChoosedItem.getCity_nid() : null, lastChoosedItem, matched_);
                }
            });
            return true;
        }


        currentCity = "";

        if (AppFactoryGlobalConfig.locationAddress != null) {
            currentCity = LBSItem.getLBSCityName(AppFactoryGlobalConfig.locationAddress, 2);
        }

        //去掉县一级匹配
        matched = LBSItem.matchCityFromList(catalogItem.getLbsItemList(), currentCity);

        if (matched != null) {

            final LBSItem matched_ = matched;

            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    changeNavigate(catalogItem, lastChoosedItem != null ? lastChoosedItem.getCity_nid() : null, lastChoosedItem, matched_);
                }
            });
            return true;
        }
        return false;
    }


    /**
     * 切换到另一个节目导航
     *
     * @param catalogItem     栏目类
     * @param currentId       当前所处节目导航的ID
     * @param lastChoosedItem 上次选中的节目导航
     * @param newItem         匹配到的新节目导航
     */
    protected final void changeNavigate(CatalogItem catalogItem, String currentId, LBSItem lastChoosedItem, LBSItem newItem) {

        if (lastChoosedItem != null) {
            LBSUtils.deleteChoosedLBSItemData(context, lastChoosedItem.getNavigateId());
        }

        boolean sameIDFlag;
        // If the previous choice and the match share city_nid X, the flag is true, and the method
        // only re-saves newItem and refreshes through getLocationFailed.
        if (newItem.getCity_nid().equals(currentId)) {
            sameIDFlag = true;
        } else {
            sameIDFlag = false;
        }

        LBSUtils.addOrUpdateChoosedLBSItemData(context, newItem);

        if (sameIDFlag == true) {
            getLocationFailed();
            return;
        }


        catalogItem.setLbsItem(newItem);

        //切换分类
        catalogItem.setCatalog_type(newItem.getCategory());
        catalogItem.setCatalogStyle(newItem.getStyle());

        catalogItem.setCatid(newItem.getCity_nid());
        catalogItem.setCatname(newItem.getName());
        catalogItem.setLbsNavigateDataId(newItem.getCity_nid());

        Intent data = new Intent();

        try {


            // getField finds public fields only, so FGTag must be public on the host's class.
            Field f = refernce.getClass().getField("FGTag");
            FragmentTag tag;

            f.setAccessible(true);

            tag = (FragmentTag) f.get(refernce);
            data.putExtra("tag", tag.TagID);
            // sameIDFlag is always false here, since the true case returned above.
            data.putExtra("sameId", sameIDFlag);
            data.putExtra("catalog", catalogItem);


            LBSChooseListener.getInstance().hadHandle = false;

            // The host receives the new catalog as if an activity returned RESULT_OK with request
            // code 10086; LBSChooseListener.hadHandle is cleared just before.
            Utility.invokeMethod(refernce, "onActivityResult",
                    new Object[]{10086, Activity.RESULT_OK, data},
                    new Class[]{int.class, int.class, Intent.class});

        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            // Runs whether or not reflection failed: it releases the location helper and drops
            // context and host, so this instance cannot call back again after a switch.
            if (appLocationUtils != null) {
                appLocationUtils.dispose();
            }
            appLocationUtils = null;
            context = null;
            refernce = null;
        }
    }

    protected void goDefault() {

        // Refresh is requested only when the catalog has at least one LBS item.
        if (catalogItem.getLbsItemList() != null && catalogItem.getLbsItemList().size() > 0) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Utility.invokeMethod(refernce, "doRefresh", new Object[0], new Class[0]);
                }
            });
        }
    }

    @Override
    public void getLocationFailed() {
        goDefault();
    }
}
