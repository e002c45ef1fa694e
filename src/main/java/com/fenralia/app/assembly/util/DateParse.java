package com.fenralia.app.assembly.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date text helpers; a null format means the server's "yyyy-MM-dd HH:mm:ss".
 */
public class DateParse {
    public static final String DEFAULT_FORMAT = "yyyy-MM-dd HH:mm:ss";

    private static SimpleDateFormat format(String pattern) {
        return new SimpleDateFormat(pattern == null ? DEFAULT_FORMAT : pattern, Locale.CHINA);
    }

    public static String getNowDate(String pattern) {
        return format(pattern).format(new Date());
    }

    /** Null when the text does not match the format. */
    public static Date parseDate(String date, String pattern) {
        if (date == null) return null;
        try {
            return format(pattern).parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * The date (now when date is null) moved by the given years, months, days and hours, written in
     * outPattern; the text unchanged when it cannot be read.
     */
    public static String getDate(int years, int months, int days, int hours, String date, String inPattern, String outPattern) {
        Date base = date == null ? new Date() : parseDate(date, inPattern);
        if (base == null) return date;
        Calendar c = Calendar.getInstance();
        c.setTime(base);
        c.add(Calendar.YEAR, years);
        c.add(Calendar.MONTH, months);
        c.add(Calendar.DAY_OF_MONTH, days);
        c.add(Calendar.HOUR_OF_DAY, hours);
        return format(outPattern).format(c.getTime());
    }
}
