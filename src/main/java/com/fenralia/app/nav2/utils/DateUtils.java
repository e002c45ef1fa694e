package com.fenralia.app.nav2.utils;

import android.icu.util.ChineseCalendar;

import java.util.Calendar;

/**
 * Today's date parts and the Chinese lunar month and day names of a date (as shown on the paper's
 * header: "冬月" + "初七").
 */
public class DateUtils {
    private static final String[] LUNAR_MONTHS = {"正月", "二月", "三月", "四月", "五月", "六月", "七月", "八月", "九月", "十月", "冬月", "腊月"};
    private static final String[] DAY_TENS = {"初", "十", "廿", "三"};
    private static final String[] DAY_UNITS = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};

    public static int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /** The month with two digits, "01" to "12". */
    public static String getMonth2() {
        return String.format("%02d", Calendar.getInstance().get(Calendar.MONTH) + 1);
    }

    public static int getDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    public static String getLunarMonth() {
        Calendar c = Calendar.getInstance();
        return getLunarMonth(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
    }

    public static String getLunarDay() {
        Calendar c = Calendar.getInstance();
        return getLunarDay(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
    }

    /** The lunar month of the given day (month 1-12), with "闰" before a leap month. */
    public static String getLunarMonth(int year, int month, int day) {
        ChineseCalendar lunar = lunar(year, month, day);
        String name = LUNAR_MONTHS[lunar.get(ChineseCalendar.MONTH)];
        return lunar.get(ChineseCalendar.IS_LEAP_MONTH) == 1 ? "闰" + name : name;
    }

    /** The lunar day of the given day (month 1-12): 初一 ... 初十, 十一 ... 二十, 廿一 ... 三十. */
    public static String getLunarDay(int year, int month, int day) {
        int lunarDay = lunar(year, month, day).get(ChineseCalendar.DAY_OF_MONTH);
        if (lunarDay == 10) return "初十";
        if (lunarDay == 20) return "二十";
        if (lunarDay == 30) return "三十";
        return DAY_TENS[lunarDay / 10] + DAY_UNITS[lunarDay % 10 - 1];
    }

    private static ChineseCalendar lunar(int year, int month, int day) {
        Calendar solar = Calendar.getInstance();
        solar.clear();
        solar.set(year, month - 1, day);
        ChineseCalendar lunar = new ChineseCalendar();
        lunar.setTimeInMillis(solar.getTimeInMillis());
        return lunar;
    }
}
