/*
 * Shows one paper's layout for the date in the riqi extra, or for today when that extra is absent
 * or empty. init reads the extras and calls HotDataInvoker for the ZaoWanBao data. The first
 * onSuccess picks the evening or morning layout, loads its image and asks for the paper list. The
 * second onSuccess fills the title, summary, image click and list. A scroll listener collapses the
 * date header, and a ZanWanClose event on EventBus closes the screen.
 */
package com.fenralia.app.newsmodule.activity

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.widget.ImageView

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager

import com.torvarex.project.shanshipin.bean.ZanWanClose
import com.jaeger.library.StatusBarUtil
import com.fenralia.app.adapter.PaperAdapter
import com.fenralia.app.assembly.util.GlideUtils
import com.fenralia.app.barrage.until.ScreenUtils
import com.fenralia.app.model.activity.BaseBackActivity
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.model.news.CatalogItem
import com.fenralia.app.nav2.utils.DateUtils
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.model.PaperResult
import com.fenralia.app.newsmodule.model.ZaoWanBaoResult
import com.fenralia.app.newsmodule.utils.HotDataInvoker
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils
import com.fenralia.app.newsmodule.view.CalenderDialog
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig

import kotlinx.android.synthetic.main.activity_zao_wan_bao.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ZaoWanBaoActivity : BaseBackActivity(), HotDataInvoker.ZaoWanBaoCallback,
    HotDataInvoker.PaperCallback {
    /**
     * Assigned in initRecycler and filled by the paper-list callback.
     */
    lateinit var mAdapter: PaperAdapter
    lateinit var invoker: HotDataInvoker
    /**
     * Null or empty means the header and request use the current date.
     */
    var riqi: String? = null
    var isWanBao: Boolean = true

    override fun getLayoutResID(): Int {
        return R.layout.activity_zao_wan_bao
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        val layoutParams: WindowManager.LayoutParams = window.attributes
        // The cutout mode field only exists from API 28, so older devices keep the default. The
        // attributes are assigned back below so the change takes effect.
        if (Build.VERSION.SDK_INT >= 28) {
            layoutParams.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        window.attributes = layoutParams
        StatusBarUtil.setLightMode(this);

        // init must run first because it reads riqi from the intent, and initCalender formats the
        // header from it.
        init()
        initCalender()
        initRecycler()
    }

    lateinit var calenderDialog: CalenderDialog
    private fun initCalender() {
        calenderDialog = CalenderDialog(this)
        if (TextUtils.isEmpty(riqi)) {
            text_year.text = "${DateUtils.getYear()}年${DateUtils.getMonth2()}月"
            text_day.text = "${DateUtils.getDay()}"
            text_nongli.text = DateUtils.getLunarMonth() + DateUtils.getLunarDay()
            text_biaoti_shijian.text = "${text_year.text}${text_day.text}日"
        } else {
            // Expects a four-digit year at indices 0 to 4, a two-digit month at 5 to 7 and the day
            // from index 8. A shorter string throws an index error, and non-digits throw on toInt.
            val getYear = riqi!!.substring(0, 4).toInt()
            val getMonth = riqi!!.substring(5, 7).toInt()
            val getDay = riqi!!.substring(8).toInt()
            text_year.text = "${riqi!!.substring(0, 4)}年${riqi!!.substring(5, 7)}月"
            text_day.text = riqi!!.substring(8)
            text_nongli.text =
                DateUtils.getLunarMonth(getYear, getMonth, getDay) + DateUtils.getLunarDay(
                    getYear, getMonth, getDay
                )
            text_biaoti_shijian.text = "${text_year.text}${text_day.text}日"
        }

        img_back.setOnClickListener {
            finish()
        }
    }

    private fun initRecycler() {
        mAdapter = PaperAdapter(R.layout.layout_paper_fenlei)
        recycler.layoutManager = LinearLayoutManager(this)
        mAdapter.bindToRecyclerView(recycler)

    }

    private fun init() {
        // Missing extras give true and null.
        isWanBao = intent.getBooleanExtra("isWanBao", true)
        riqi = intent.getStringExtra("riqi")
        invoker = HotDataInvoker()

        ScreenUtils.full(true, this)
        scroll_view.setOnScrollChangeListener(object : NestedScrollView.OnScrollChangeListener {
            override fun onScrollChange(
                v: NestedScrollView?,
                scrollX: Int,
                scrollY: Int,
                oldScrollX: Int,
                oldScrollY: Int
            ) {
                // Past 900 px the large date labels hide, the single-line title shows and
                // layout_time takes the full screen width. Below that the header grows with the
                // scroll: at scrollY 400, layout_time is dpToPx(88) + 400 px wide and img_logo is
                // dpToPx(718) - 200 px tall.
                if (scrollY > 900) {
                    text_year.visibility = View.GONE
                    text_day.visibility = View.GONE
                    text_nongli.visibility = View.GONE
                    text_biaoti_shijian.visibility = View.VISIBLE
                    ScreenUtils.full(false, this@ZaoWanBaoActivity)
                    layout_time.layoutParams.width = ScreenUtils.getScreenWidth(this@ZaoWanBaoActivity)
                } else {
                    text_year.visibility = View.VISIBLE
                    text_day.visibility = View.VISIBLE
                    text_nongli.visibility = View.VISIBLE
                    text_biaoti_shijian.visibility = View.GONE
                    ScreenUtils.full(true, this@ZaoWanBaoActivity)
                    layout_time.layoutParams.width = ScreenUtils.dpToPx(this@ZaoWanBaoActivity,88f).toInt() + scrollY
                    img_logo.layoutParams.height = ScreenUtils.dpToPx(
                        this@ZaoWanBaoActivity,
                        718f
                    ).toInt() - scrollY / 2
                }
                // Only the very top of the scroll keeps CENTER_CROP, and any further scroll
                // stretches the image with FIT_XY.
                if (scrollY < 10) {
                    img_logo.scaleType = ImageView.ScaleType.CENTER_CROP
                } else {
                    img_logo.scaleType = ImageView.ScaleType.FIT_XY
                }
                //更新布局
                img_logo.requestLayout()
                layout_time.requestLayout()
            }
        })
        layout_time.setOnClickListener {
            startActivity(Intent(this, CalenderActivity::class.java))
        }
        // The data request starts here, while onCreate is still running.
        getZaoWanBao()
    }

    private fun getZaoWanBao() {
        if (TextUtils.isEmpty(riqi)) {
            // An empty string is passed rather than null when no riqi was given.
            invoker.getZaoWanBao("",this)
        } else {
            invoker.getZaoWanBao(riqi,this)
        }
    }

    private fun getPaperList(epaperId: String?, layoutId: String) {
        invoker.getPaperList(epaperId,layoutId,this)
    }

    /**
     * Handles the first response, then chains into getPaperList. That call returns through the
     * PaperResult overload below.
     */
    override fun onSuccess(data: ZaoWanBaoResult?) {
        // The evening layout is used only when isWanBao is set and evening has a non-empty
        // layout_img. Every other case, including a null result, falls back to morning.
        if (isWanBao && data?.data?.evening != null && !TextUtils.isEmpty(data?.data?.evening?.layout_img)) {
            GlideUtils.loadUrl(
                data?.data?.evening?.layout_img,
                img_logo,
                null,
                AppFactoryGlobalConfig.getDefaultImageLoadDrawable()
            )
            getPaperList(data?.data?.epaper_id, data?.data?.evening?.layout_id.toString())
        } else {
            GlideUtils.loadUrl(
                data?.data?.morning?.layout_img,
                img_logo,
                null,
                AppFactoryGlobalConfig.getDefaultImageLoadDrawable()
            )
            getPaperList(data?.data?.epaper_id, data?.data?.morning?.layout_id.toString())
        }
    }

    override fun onSuccess(data: PaperResult?) {
        text_title.text = data?.data?.layout_article?.title
        text_describe.text = data?.data?.layout_article?.summary
        // The listener keeps this response. Each click builds a new ArticleItem from
        // layout_article and does nothing when that is null.
        img_logo.setOnClickListener {
            val layoutArticle = data?.data?.layout_article
            if (layoutArticle != null) {
                val item = ArticleItem().apply {
                    type = layoutArticle.type
                    title = layoutArticle.title
                    url = layoutArticle.url
                    logo = layoutArticle.logo
                    id = layoutArticle.id
                    // Set by comparing the server config's content_list_images value with "4".
                    isBigImageStyle =
                        AppFactoryGlobalConfig.getAppServerConfigInfo(this@ZaoWanBaoActivity).content_list_images == "4"
                }
                NewsItemClickUtils.OpenItemNewsHandle(
                    this,
                    layoutArticle.type,
                    item,
                    CatalogItem()
                )
            }
        }
        // Replaces the adapter's whole list with the meta entries.
        mAdapter.setNewData(data?.data?.meta)
    }

    override fun onFailed(msg: String) {
    }


    /**
     * Runs on the main thread for any ZanWanClose posted to the default bus while this activity is
     * registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun closePage(claosPage: ZanWanClose) {
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in onCreate, so a destroyed activity no longer receives
        // close events.
        EventBus.getDefault().unregister(this)
    }

    override fun getFitSystemWindow(): Boolean {
        return false
    }

    override fun getStatusBarColor(): Int {
        return 0
    }
}
