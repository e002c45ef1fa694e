package com.fenralia.app.reslib.util;

import android.content.Context;

import com.torvarex.collect.AcquisitionManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Click statistics: records are kept in a buffer and sent to the data collector ("click_stat")
 * together once FLUSH_SIZE of them have gathered.
 */
public class StatisticUtil {
    static final int FLUSH_SIZE = 10;
    private static final List<Map<String, String>> clickBuffer = new ArrayList<>();

    public static void addClickBuffer(Context context, Map<String, String> record) {
        List<Map<String, String>> toSend;
        synchronized (clickBuffer) {
            clickBuffer.add(record);
            if (clickBuffer.size() < FLUSH_SIZE) {
                return;
            }
            toSend = new ArrayList<>(clickBuffer);
            clickBuffer.clear();
        }
        for (Map<String, String> r : toSend) {
            AcquisitionManager.getInstance().report("click_stat", r);
        }
    }
}
