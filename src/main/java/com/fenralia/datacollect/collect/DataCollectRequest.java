/*
 * Static front door to the report sender COLLECT. init fills COLLECT and sets initialised, then
 * sends the app-init event; each public report method drops its event silently while initialised
 * is false. Page events are built by withPage, which copies the caller's map and adds pageName.
 * Beats run on the main looper: registerPageBeat adds a provider and restarts the BEAT timer, and
 * BEAT sends one beat per registered provider and posts itself again as long as any provider
 * remains.
 */
package com.fenralia.datacollect.collect;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's entry to the data collection: init at the app start (reports the app start), page
 * start / close, page beats every BEAT_MILLIS while a page is registered, and button clicks.
 * Until init has run nothing is reported.
 */
public class DataCollectRequest {
    static final long BEAT_MILLIS = 30_000;

    private static final DataCollectImpl COLLECT = new DataCollectImpl();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final CopyOnWriteArrayList<IPageBeatDataProvider> BEATING = new CopyOnWriteArrayList<>();
    private static boolean initialised;

    private static final Runnable BEAT = new Runnable() {
        @Override
        public void run() {
            for (IPageBeatDataProvider provider : BEATING) {
                onPageBeatEvent(provider.getPageName(), provider.getPageBeatData());
            }
            if (!BEATING.isEmpty()) {
                MAIN.postDelayed(this, BEAT_MILLIS);
            }
        }
    };

    public static void init(Application application) {
        COLLECT.init(application);
        // Set after COLLECT.init, so no report method passes its guard before COLLECT has its
        // application.
        initialised = true;
        COLLECT.onAppInitEvent(null);
    }

    private static Map<String, String> withPage(String pageName, Map<String, String> data) {
        Map<String, String> map = new HashMap<>();
        if (data != null) {
            map.putAll(data);
        }
        // Put last, so it overrides a pageName key in data, and the copy leaves the caller's map
        // unchanged; e.g. data {a=1, pageName=x} with pageName "home" gives {a=1, pageName=home}.
        map.put("pageName", pageName);
        return map;
    }

    public static void onPageStartEvent(String pageName, Map<String, String> data) {
        if (initialised) {
            COLLECT.onPageStartEvent(withPage(pageName, data), null);
        }
    }

    public static void onPageCloseEvent(String pageName, Map<String, String> data) {
        if (initialised) {
            COLLECT.onPageCloseEvent(withPage(pageName, data), null);
        }
    }

    public static void onPageBeatEvent(String pageName, Map<String, String> data) {
        if (initialised) {
            COLLECT.onPageBeatEvent(withPage(pageName, data), null);
        }
    }

    /** extraMap: "pageName" and "vData" (the click's details as JSON text). */
    public static void onButtonClick(Map<String, String> extraMap) {
        if (initialised) {
            COLLECT.onButtonClick(extraMap, null);
        }
    }

    public static void registerPageBeat(IPageBeatDataProvider provider) {
        if (!BEATING.contains(provider)) {
            BEATING.add(provider);
        }
        // Removing first keeps exactly one pending BEAT; each registration pushes the next beat a
        // full BEAT_MILLIS away for every provider.
        MAIN.removeCallbacks(BEAT);
        MAIN.postDelayed(BEAT, BEAT_MILLIS);
    }

    public static void unRegisterPageBeat(IPageBeatDataProvider provider) {
        BEATING.remove(provider);
        if (BEATING.isEmpty()) {
            // The timer stops only when the last provider leaves; BEAT would also stop
            // rescheduling itself on its next run.
            MAIN.removeCallbacks(BEAT);
        }
    }
}
