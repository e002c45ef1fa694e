// Stand-in for CalendarView (com.haibin.calendarview), which no registry serves.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.GridLayout;
import android.widget.TextView;

/**
 * A month grid (weeks from Sunday) of the shown month. Tapping a day in the range selects it;
 * the month moves with scrollToPre / scrollToNext / scrollToCalendar within the range.
 */
public class CalendarView extends GridLayout {
    private static final int CELLS = 42;
    private final java.util.Calendar mToday = java.util.Calendar.getInstance();
    private Calendar mMin = new Calendar(1971, 1, 1);
    private Calendar mMax = new Calendar(2055, 12, 31);
    private int mShownYear;
    private int mShownMonth;
    private Calendar mSelected;
    private OnCalendarSelectListener mSelectListener;
    private OnMonthChangeListener mMonthListener;

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColumnCount(7);
        for (int i = 0; i < CELLS; i++) {
            TextView cell = new TextView(context);
            cell.setGravity(Gravity.CENTER);
            int padding = (int) (8 * getResources().getDisplayMetrics().density);
            cell.setPadding(0, padding, 0, padding);
            LayoutParams params = new LayoutParams(spec(UNDEFINED), spec(UNDEFINED, 1f));
            params.width = 0;
            addView(cell, params);
        }
        mShownYear = getCurYear();
        mShownMonth = getCurMonth();
        showMonth();
    }

    public int getCurYear() {
        return mToday.get(java.util.Calendar.YEAR);
    }

    public int getCurMonth() {
        return mToday.get(java.util.Calendar.MONTH) + 1;
    }

    public int getCurDay() {
        return mToday.get(java.util.Calendar.DAY_OF_MONTH);
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        mSelectListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        mMonthListener = listener;
    }

    public void setRange(int minYear, int minMonth, int minDay, int maxYear, int maxMonth, int maxDay) {
        mMin = new Calendar(minYear, minMonth, minDay);
        mMax = new Calendar(maxYear, maxMonth, maxDay);
        showMonth();
    }

    /**
     * The smoothScroll argument is ignored in this stub, so the month switches at once; the
     * library passes it on to its month pager, which animates the change when it is true.
     */
    public void scrollToPre(boolean smoothScroll) {
        moveMonth(-1);
    }

    /**
     * As with scrollToPre, smoothScroll is ignored here, while the library animates the step to
     * the next month when it is true.
     */
    public void scrollToNext(boolean smoothScroll) {
        moveMonth(1);
    }

    /** Shows that day's month and selects the day (an out-of-range day is only reported). */
    public void scrollToCalendar(int year, int month, int day, boolean smoothScroll) {
        // The smoothScroll argument is ignored here too, so the target month is shown without any
        // animation.
        Calendar target = new Calendar(year, month, day);
        if (!inRange(target)) {
            if (mSelectListener != null) {
                mSelectListener.onCalendarOutOfRange(target);
            }
            return;
        }
        setShownMonth(year, month);
        select(target, false);
    }

    private boolean inRange(Calendar day) {
        return day.key() >= mMin.key() && day.key() <= mMax.key();
    }

    private void moveMonth(int delta) {
        int index = mShownYear * 12 + mShownMonth - 1 + delta;
        int year = index / 12;
        int month = index % 12 + 1;
        if (year * 100 + month < mMin.getYear() * 100 + mMin.getMonth()
                || year * 100 + month > mMax.getYear() * 100 + mMax.getMonth()) {
            return;
        }
        setShownMonth(year, month);
    }

    private void setShownMonth(int year, int month) {
        boolean changed = year != mShownYear || month != mShownMonth;
        mShownYear = year;
        mShownMonth = month;
        showMonth();
        if (changed && mMonthListener != null) {
            mMonthListener.onMonthChange(year, month);
        }
    }

    private void select(Calendar day, boolean isClick) {
        mSelected = day;
        showMonth();
        if (mSelectListener != null) {
            mSelectListener.onCalendarSelect(day, isClick);
        }
    }

    private void showMonth() {
        java.util.Calendar first = java.util.Calendar.getInstance();
        first.clear();
        first.set(mShownYear, mShownMonth - 1, 1);
        int offset = first.get(java.util.Calendar.DAY_OF_WEEK) - java.util.Calendar.SUNDAY;
        int days = first.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
        for (int i = 0; i < CELLS; i++) {
            TextView cell = (TextView) getChildAt(i);
            int dayOfMonth = i - offset + 1;
            if (dayOfMonth < 1 || dayOfMonth > days) {
                cell.setText("");
                cell.setOnClickListener(null);
                cell.setBackgroundColor(Color.TRANSPARENT);
                continue;
            }
            Calendar day = new Calendar(mShownYear, mShownMonth, dayOfMonth);
            boolean selected = mSelected != null && mSelected.key() == day.key();
            cell.setText(String.valueOf(dayOfMonth));
            cell.setTextColor(inRange(day) ? (selected ? Color.WHITE : Color.BLACK) : Color.LTGRAY);
            cell.setBackgroundColor(selected ? 0xFF49A2E4 : Color.TRANSPARENT);
            cell.setOnClickListener(v -> {
                if (inRange(day)) {
                    select(day, true);
                } else if (mSelectListener != null) {
                    mSelectListener.onCalendarOutOfRange(day);
                }
            });
        }
    }
}
