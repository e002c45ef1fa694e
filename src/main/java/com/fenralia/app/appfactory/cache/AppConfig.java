package com.fenralia.app.appfactory.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenralia.app.reslib.shared.AppSharePreference;
import com.fenralia.app.reslib.util.infalte.ImgTxtNewsFontControl;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The user's settings on this device (SharedPreferences "AppConfig").
 */
public class AppConfig {
    /** Text zoom percentages of the article page, picked by the detail font scale level. */
    public static List<Integer> zoomSize = Arrays.asList(85, 100, 115, 130);
    /** Tag of the list page that shows the location header. */
    public static String LOCATION_TAG;

    private static final String AUTOPLAY = "autoplay";
    private static final String SHOW_AREA = "show_area";
    private static final String LBS_AUTO = "lbs_auto_mode";
    private static final String SHARE_COUNT = "share_count_";

    private final Context context;
    private final SharedPreferences sp;

    public AppConfig(Context context) {
        this.context = context.getApplicationContext();
        sp = context.getApplicationContext().getSharedPreferences("AppConfig", Context.MODE_PRIVATE);
    }

    public boolean isAutoplay() {
        return sp.getBoolean(AUTOPLAY, false);
    }

    public void setAutoplay(boolean autoplay) {
        sp.edit().putBoolean(AUTOPLAY, autoplay).apply();
    }

    /** Whether the user has chosen autoplay on or off at all. */
    public boolean isSettedAutoPlay() {
        return sp.contains(AUTOPLAY);
    }

    public boolean isShowArea() {
        return sp.getBoolean(SHOW_AREA, false);
    }

    public void saveShowAreaStatus(boolean show) {
        sp.edit().putBoolean(SHOW_AREA, show).apply();
    }

    public boolean lbsIsAutoMode() {
        return sp.getBoolean(LBS_AUTO, true);
    }

    public void setLbsIsAutoMode(boolean auto) {
        sp.edit().putBoolean(LBS_AUTO, auto).apply();
    }

    /** The level is the text size chosen in the settings (ImgTxtNewsFontControl, SMALL -1 .. XLARGE 2) plus one. */
    public int getDetailFontScaleLevel() {
        return ImgTxtNewsFontControl.getWebViewFontSize(context).getValue() + 1;
    }

    public void saveDetailFontScaleLevel(int level) {
        String key = context.getPackageName() + ImgTxtNewsFontControl.class.getSimpleName();
        Map<String, Integer> size = new LinkedHashMap<>();
        size.put(key, level - 1);
        AppSharePreference.saveData(key, size, context);
    }

    /** How many times the user shared today. */
    public int getEveryDayShareCount(String userId) {
        String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        return sp.getInt(SHARE_COUNT + userId + "_" + today, 0);
    }
}
