package com.fenralia.app.appfactory.utils;

import com.fenralia.app.admode.IAdResultItem;
import com.torvarex.collect.AcquisitionManager;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Ad statistics: each ad shown or clicked is reported to the data collector (ad_show / ad_click)
 * with its title, target link and picture.
 */
public class AfpStaticsUtils {

    public static void showStatics(IAdResultItem item) {
        report("ad_show", item);
    }

    /** Reports a click on every ad of the list that was opened. */
    public static void clickStatics(List<?> items) {
        if (items == null) {
            return;
        }
        for (Object item : items) {
            if (item instanceof IAdResultItem) {
                report("ad_click", (IAdResultItem) item);
            }
        }
    }

    private static void report(String action, IAdResultItem item) {
        if (item == null) {
            return;
        }
        Map<String, String> fields = new LinkedHashMap<>();
        fields.put("title", item.getAdTitle());
        fields.put("url", item.getClickJumpUrl());
        fields.put("src", item.getSrcUrl());
        AcquisitionManager.getInstance().report(action, fields);
    }
}
