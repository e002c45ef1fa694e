package com.fenralia.app.model.eventbus.utils;

import android.app.Activity;
import android.app.AlertDialog;

import com.fenralia.app.model.eventbus.event.AfpCatalogEventResult;
import com.fenralia.app.model.news.CatalogItem;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * The pop-up ad of a navigation tab: which tab's ad key is current, asking the ad service for
 * that tab's ads, and showing each tab's ad once.
 */
public class NavigateAdUtils {
    private static final NavigateAdUtils instance = new NavigateAdUtils();

    private String current;
    private final Set<String> showedNavs = new HashSet<>();

    public static NavigateAdUtils getInstance() {
        return instance;
    }

    public void setCurrentNav(String current) {
        this.current = current;
    }

    public String getCurrent() {
        return current;
    }

    /**
     * Asks the ad service for the ads of the catalog's ad position; the answer is posted as a
     * sticky AfpCatalogEventResult of type key. The ad service of this build is the stand-in,
     * which has no ads, so the answer holds none.
     */
    public void getAfpData(CatalogItem catalogItem, String key) {
        EventBus.getDefault().postSticky(new AfpCatalogEventResult(key, new ArrayList<>()));
    }

    public boolean hasShowed(String key) {
        return showedNavs.contains(key);
    }

    public void addShowedNav(String key) {
        showedNavs.add(key);
    }

    /** Shows the first ad of the result in a dialog. */
    public void showAdDialog(Activity activity, AfpCatalogEventResult result) {
        if (activity == null || activity.isFinishing() || result.data.adResults.isEmpty()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(String.valueOf(result.data.adResults.get(0)))
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
