// Stand-in for CalendarView (com.haibin.calendarview), which no registry serves.
package com.haibin.calendarview;

/** One day: year, month (1-12) and day of month. */
public class Calendar {
    private final int year;
    private final int month;
    private final int day;

    public Calendar(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    int key() {
        return year * 10000 + month * 100 + day;
    }
}
