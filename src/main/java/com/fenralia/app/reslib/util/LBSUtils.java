package com.fenralia.app.reslib.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.fenralia.app.reslib.model.LBSItem;
import com.alibaba.fastjson.JSON;

/**
 * The region the user chose for each LBS navigation entry, kept by the entry's navigate id.
 */
public class LBSUtils {
    private static final String PREFS = "lbs_choosed_items";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The stored choice of that navigation entry, or null. */
    public static LBSItem getChoosedLBSItemData(Context context, String navigateId) {
        if (navigateId == null) return null;
        String json = prefs(context).getString(navigateId, null);
        return TextUtils.isEmpty(json) ? null : LBSItem.parse(json);
    }

    public static void deleteChoosedLBSItemData(Context context, String navigateId) {
        if (navigateId == null) return;
        prefs(context).edit().remove(navigateId).apply();
    }

    public static void addOrUpdateChoosedLBSItemData(Context context, LBSItem item) {
        if (item == null || item.getNavigateId() == null) return;
        prefs(context).edit().putString(item.getNavigateId(), JSON.toJSONString(item)).apply();
    }
}
