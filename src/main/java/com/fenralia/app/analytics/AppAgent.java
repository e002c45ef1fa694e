package com.fenralia.app.analytics;

import android.content.Context;

import com.torvarex.collect.AcquisitionManager;

import java.util.Map;

/** User-behaviour events (tenant, act_obj, user_id, ...) sent to the data collector as "event". */
public class AppAgent {
    public static void onHaiHeEvent(Context context, Map<String, String> params) {
        AcquisitionManager.getInstance().report("event", params);
    }
}
