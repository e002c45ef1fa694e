/*
 * Shows a month calendar where the user picks a day, then fetches that day's morning and evening
 * entries through HotDataInvoker and offers the first article title of each as a link. onCreate
 * sets the window and status bar options. initView then binds the views and creates the invoker,
 * setClickListener wires month paging, the jump to today and the close area, and setCalender
 * limits the range, scrolls to today and attaches the calendar listeners. initView must run first,
 * because the later steps read the lateinit views and the invoker. Tapping a title starts
 * ZaoWanBaoActivity for the chosen date, posts ZanWanClose on EventBus and closes this screen with
 * its exit animation.
 */
package com.fenralia.app.newsmodule.activity

import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import com.torvarex.project.shanshipin.bean.ZanWanClose
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarView
import com.jaeger.library.StatusBarUtil
import com.fenralia.app.model.activity.BaseBackActivity
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.model.ZaoWanBaoResult
import com.fenralia.app.newsmodule.utils.HotDataInvoker
import org.greenrobot.eventbus.EventBus

class CalenderActivity : BaseBackActivity() {
    override fun getLayoutResID(): Int {
        return R.layout.activity_calender;
    }

    override fun setRootViewBackground() {
        mRootView.setBackgroundColor(Color.parseColor("#7C000000"))
    }

    override fun getStatusBarColor(): Int {
        return (0)
    }

    override fun getFitSystemWindow(): Boolean {
        return false
    }

    /**
     * Stays null until initView runs. getZaoWanBao calls it through ?., so a request made before
     * initView would silently send nothing.
     */
    private var invoker: HotDataInvoker? = null;

    private lateinit var text_riqi: TextView
    private lateinit var text_zuixin: TextView
    private lateinit var img_shangyue: ImageView
    private lateinit var img_xiayue: ImageView
    private lateinit var text_zaobao: TextView
    private lateinit var text_wanbao: TextView
    private lateinit var empty_view: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This enter animation pairs with the exit animation applied in finish(). Passing 0 gives
        // the outgoing activity no animation.
        overridePendingTransition(R.anim.activity_top_in, 0)
        val layoutParams = window.attributes
        // The cutout mode exists only from API 28, so older devices keep the default. The
        // attributes are assigned back to the window so that it picks up the change.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        window.attributes = layoutParams

        StatusBarUtil.setLightMode(this)
        // Order matters: initView fills the lateinit views and the invoker used by the next two
        // calls, and reading a lateinit view earlier throws UninitializedPropertyAccessException.
        initView()
        setClickListener()
        setCalender()

    }

    /**
     * Each listener looks up CalendarView by id when clicked instead of keeping a field. The
     * arrows page one month back or forward, and text_zuixin scrolls back to the current date.
     */
    private fun setClickListener() {
        img_shangyue.setOnClickListener {
            findViewById<CalendarView>(R.id.calendarView).scrollToPre(true)
        }
        img_xiayue.setOnClickListener {
            findViewById<CalendarView>(R.id.calendarView).scrollToNext(true)
        }
        text_zuixin.setOnClickListener {
            findViewById<CalendarView>(R.id.calendarView).scrollToCalendar(
                findViewById<CalendarView>(R.id.calendarView)!!.getCurYear(),
                findViewById<CalendarView>(R.id.calendarView)!!.getCurMonth(),
                findViewById<CalendarView>(R.id.calendarView)!!.getCurDay(),
                true
            )
        }

        // empty_view is a tap target that closes the screen through the overridden finish(), so
        // the exit animation still plays.
        empty_view.setOnClickListener {
            finish()
        }
    }

    /**
     * The range ends at the current date, so days after today cannot be selected. The month
     * listener below keeps text_riqi in step as the user pages.
     */
    private fun setCalender() {
        //设置日期范围
        findViewById<CalendarView>(R.id.calendarView).setRange(
            2000,
            1,
            1,
            findViewById<CalendarView>(R.id.calendarView).getCurYear(),
            findViewById<CalendarView>(R.id.calendarView).getCurMonth(),
            findViewById<CalendarView>(R.id.calendarView).getCurDay()
        )
        //初始化时滚动到今天
        findViewById<CalendarView>(R.id.calendarView).scrollToCalendar(
            findViewById<CalendarView>(R.id.calendarView).getCurYear(),
            findViewById<CalendarView>(R.id.calendarView).getCurMonth(),
            findViewById<CalendarView>(R.id.calendarView).getCurDay(),
            true
        )

        //点击日期 查当天早晚报
        findViewById<CalendarView>(R.id.calendarView).setOnCalendarSelectListener(object :
            CalendarView.OnCalendarSelectListener {
            override fun onCalendarSelect(calendar: Calendar, isClick: Boolean) {
                // Builds a zero-padded date key: month 3 and day 7 become "03" and "07", giving
                // year-03-07, while two-digit values such as 12 are appended unchanged. Every
                // selection starts a new request, because isClick is not checked.
                getZaoWanBao(
                    calendar.year.toString() + "-" + (if (calendar.month < 10) ("0" + calendar.month) else calendar.month) + "-" + (
                        if (calendar.day < 10
                        ) ("0" + calendar.day) else calendar.day)
                )
            }

            override fun onCalendarOutOfRange(calendar: Calendar) {

            }

        })

        //切换月份事件 更新年月
        findViewById<CalendarView>(R.id.calendarView).setOnMonthChangeListener(object :
            CalendarView.OnMonthChangeListener {
            override fun onMonthChange(year: Int, month: Int) {
                text_riqi.text = year.toString() + "年" + month + "月"
            }

        })
        // The first request goes out with an empty string before any day is picked, so the title
        // rows are filled as soon as the screen opens.
        getZaoWanBao("")
    }

    private fun initView() {
        invoker = HotDataInvoker()

        text_riqi = findViewById(R.id.text_riqi)
        text_zuixin = findViewById(R.id.text_zuixin)
        img_shangyue = findViewById(R.id.img_shangyue)
        img_xiayue = findViewById(R.id.img_xiayue)
        text_zaobao = findViewById(R.id.text_zaobao)
        text_wanbao = findViewById(R.id.text_wanbao)
        empty_view = findViewById(R.id.empty_view)

        // Sets the label once from the current year and month. Later updates come only from
        // onMonthChange.
        text_riqi.text = findViewById<CalendarView>(R.id.calendarView).getCurYear()
            .toString() + "年" +
                findViewById<CalendarView>(R.id.calendarView).getCurMonth() + "月"
    }

    /**
     * Each title row ends up either filled with the first article plus a click listener, or hidden
     * with its listener cleared. Clearing matters because each listener captures riqi, so a stale
     * listener would open the previously selected date.
     */
    private fun getZaoWanBao(riqi: String) {
        invoker?.getZaoWanBao(riqi, object : HotDataInvoker.ZaoWanBaoCallback {
            override fun onSuccess(data: ZaoWanBaoResult) {
                // Morning and evening are checked independently. A response with only evening
                // articles shows text_wanbao and hides text_zaobao.
                if (data.state && data.data != null) {
                    if (data.data!!.morning != null && data.data!!.morning.article != null && data.data!!.morning.article.size > 0) {
                        text_zaobao.text = data.data!!.morning.article.get(0).article_title
                        text_zaobao.visibility = View.VISIBLE
                        text_zaobao.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(p0: View?) {
                                // The target screen receives isWanBao false plus the same date
                                // string that produced this response. ZanWanClose is posted after
                                // startActivity and before finish.
                                val intent = Intent(this@CalenderActivity, ZaoWanBaoActivity::class.java)
                                intent.putExtra("isWanBao", false)
                                intent.putExtra("riqi", riqi)
                                startActivity(intent)
                                EventBus.getDefault().post(ZanWanClose())
                                finish()
                            }
                        })
                    } else {
                        text_zaobao.setOnClickListener(null)
                        // INVISIBLE keeps the row's space in the layout, so the calendar area does
                        // not shift when titles appear or vanish.
                        text_zaobao.visibility = View.INVISIBLE
                    }
                    if (data.data!!.evening != null && data.data!!.evening.article != null && data.data!!.evening.article.size > 0) {
                        text_wanbao.text = data.data!!.evening.article.get(0).article_title
                        text_wanbao.visibility = View.VISIBLE
                        text_wanbao.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(p0: View?) {
                                val intent = Intent(this@CalenderActivity, ZaoWanBaoActivity::class.java)
                                intent.putExtra("isWanBao", true)
                                intent.putExtra("riqi", riqi)
                                startActivity(intent)
                                EventBus.getDefault().post(ZanWanClose())
                                finish()
                            }
                        })
                    } else {
                        text_wanbao.setOnClickListener(null)
                        text_wanbao.visibility = View.INVISIBLE
                    }
                } else {
                    text_zaobao.setOnClickListener(null)
                    text_zaobao.visibility = View.INVISIBLE
                    text_wanbao.setOnClickListener(null)
                    text_wanbao.visibility = View.INVISIBLE
                }
            }

            // A failure is handled like an empty response: both rows are hidden and msg is not
            // shown.
            override fun onFailed(msg: String) {
                text_zaobao.setOnClickListener(null)
                text_zaobao.visibility = View.INVISIBLE
                text_wanbao.setOnClickListener(null)
                text_wanbao.visibility = View.INVISIBLE
            }

        })
    }

    /**
     * The exit animation is applied after super.finish(), so it covers closing from the empty area
     * and from title clicks alike.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(0, R.anim.activity_top_out);
    }
}
