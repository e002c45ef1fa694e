/*
 * A dialog with a month calendar that fetches the morning and evening entries for a chosen day and
 * links to them. onCreate inflates the layout, binds the views, sets the click handlers, then sets
 * up the calendar's range and listeners and requests data with an empty date. Each selected day is
 * formatted as year-month-day with two-digit month and day, then requested again. The callback
 * shows or hides each entry's title; a tap on a title opens ZaoWanBaoActivity with that date and
 * an isWanBao flag, then finishes the host activity.
 */
package com.fenralia.app.newsmodule.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.activity.ZaoWanBaoActivity;
import com.fenralia.app.newsmodule.model.ZaoWanBaoResult;
import com.fenralia.app.newsmodule.utils.HotDataInvoker;

public class CalenderDialog extends Dialog {
    private TextView text_riqi;
    private TextView text_zuixin;
    private ImageView img_shangyue;
    private ImageView img_xiayue;
    private TextView text_zaobao;
    private TextView text_wanbao;
    private View empty_view;
    private CalendarView calendarView;
    private HotDataInvoker invoker;

    /**
     * Assigned only by the one-argument constructor and used to start and finish the host, so that
     * constructor must be given an Activity.
     */
    private Context mContext;

    /**
     * Returns null until onCreate has run, which happens when the dialog is first shown.
     */
    public CalendarView getCalendarView() {
        return calendarView;
    }

    public CalenderDialog(Context context) {
        // Applies the dialog theme through the two-argument constructor, then keeps the context
        // for the entry links.
        this(context, R.style.zaowanbao_theme_dialog);
        mContext=context;
    }

    public CalenderDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected CalenderDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_calender_dialog);
        initView();
        setClickListener();
        setCalender();
    }

    private void setClickListener() {
        // The arrows scroll the calendar one month back or forward, and text_zuixin jumps back to
        // today, all animated.
        img_shangyue.setOnClickListener(view -> calendarView.scrollToPre(true));
        img_xiayue.setOnClickListener(view -> calendarView.scrollToNext(true));
        text_zuixin.setOnClickListener(view -> calendarView.scrollToCalendar(calendarView.getCurYear(), calendarView.getCurMonth(), calendarView.getCurDay(),true));
        // Tapping the empty area closes the dialog, alongside setCanceledOnTouchOutside.
        empty_view.setOnClickListener(view -> dismiss());
    }

    private void setCalender() {
        // Only dates from the first of January 2000 to today can be selected; out-of-range taps
        // reach onCalendarOutOfRange, which does nothing.
        calendarView.setRange(2000, 1, 1, calendarView.getCurYear(), calendarView.getCurMonth(), calendarView.getCurDay());
        calendarView.scrollToCalendar(calendarView.getCurYear(), calendarView.getCurMonth(), calendarView.getCurDay(),true);

        calendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarOutOfRange(Calendar calendar) {

            }

            @Override
            public void onCalendarSelect(Calendar calendar, boolean isClick) {
                // Month and day below 10 get a leading zero, so month 3 and day 7 give "-03-07"
                // while 11 stays "11".
                String riqi = calendar.getYear() + "-" + (calendar.getMonth() < 10 ? 0+"" + calendar.getMonth() : calendar.getMonth()) +"-" +(calendar.getDay() < 10 ? 0+"" + calendar.getDay() : calendar.getDay());

                // isClick is ignored, so a selection made by scrolling also triggers a request.
                getZaoWanBao(riqi);
            }
        });

        calendarView.setOnMonthChangeListener((year, month) -> {
            // The header label uses the month as a plain number, with no padding.
            text_riqi.setText(year+"年"+month+"月");
        });
        // The first request is made before any selection, with an empty date.
        getZaoWanBao("");
    }

    private void initView() {
        invoker = new HotDataInvoker();
        setCanceledOnTouchOutside(true);
        text_riqi = (TextView) findViewById(R.id.text_riqi);
        text_zuixin = (TextView) findViewById(R.id.text_zuixin);
        img_shangyue = (ImageView) findViewById(R.id.img_shangyue);
        img_xiayue = (ImageView) findViewById(R.id.img_xiayue);
        text_zaobao = (TextView) findViewById(R.id.text_zaobao);
        text_wanbao = (TextView) findViewById(R.id.text_wanbao);
        empty_view = findViewById(R.id.empty_view);

        calendarView = (CalendarView) findViewById(R.id.calendarView);

        // Sets the header for the current month before the month-change listener has fired.
        text_riqi.setText(calendarView.getCurYear()+"年"+calendarView.getCurMonth()+"月");
    }

    private void getZaoWanBao(String riqi){
        invoker.getZaoWanBao(riqi, new HotDataInvoker.ZaoWanBaoCallback() {
            @Override
            public void onSuccess(ZaoWanBaoResult zaoWanBaoResult) {
                // A failed state or missing data hides both titles and removes their listeners, so
                // entries from an earlier day can no longer be tapped.
                if (!zaoWanBaoResult.state || zaoWanBaoResult.data == null){
                    text_zaobao.setOnClickListener(null);
                    text_zaobao.setVisibility(View.INVISIBLE);
                    text_wanbao.setOnClickListener(null);
                    text_wanbao.setVisibility(View.INVISIBLE);
                    return;
                }
                // Only the first article's title is shown for each entry.
                if (zaoWanBaoResult.data.morning == null || zaoWanBaoResult.data.morning.article == null || zaoWanBaoResult.data.morning.article.size() <= 0){
                    text_zaobao.setOnClickListener(null);
                    text_zaobao.setVisibility(View.INVISIBLE);
                }else {
                    text_zaobao.setText(zaoWanBaoResult.data.morning.article.get(0).article_title);
                    text_zaobao.setVisibility(View.VISIBLE);
                    text_zaobao.setOnClickListener(view -> {
                        Intent intent = new Intent(getContext(),ZaoWanBaoActivity.class);
                        intent.putExtra("isWanBao",false);
                        // riqi is the date of the request that built this listener, so it is empty
                        // for the first request.
                        intent.putExtra("riqi",riqi);
                        mContext.startActivity(intent);
                        ((Activity)mContext).finish();
                    });
                }
                // The evening entry is checked on its own, so one entry can show while the other
                // is hidden.
                if (zaoWanBaoResult.data.evening == null || zaoWanBaoResult.data.evening.article == null || zaoWanBaoResult.data.evening.article.size() <= 0){
                    text_wanbao.setOnClickListener(null);
                    text_wanbao.setVisibility(View.INVISIBLE);
                }else {
                    text_wanbao.setText(zaoWanBaoResult.data.evening.article.get(0).article_title);
                    text_wanbao.setVisibility(View.VISIBLE);
                    text_wanbao.setOnClickListener(view -> {
                        Intent intent = new Intent(getContext(),ZaoWanBaoActivity.class);
                        intent.putExtra("isWanBao",true);
                        intent.putExtra("riqi",riqi);
                        mContext.startActivity(intent);
                        ((Activity)mContext).finish();
                    });
                }
            }

            @Override
            public void onFailed(String msg) {
                // A failure hides both entries just like an empty result.
                text_zaobao.setOnClickListener(null);
                text_zaobao.setVisibility(View.INVISIBLE);
                text_wanbao.setOnClickListener(null);
                text_wanbao.setVisibility(View.INVISIBLE);
            }
        });
    }
}
