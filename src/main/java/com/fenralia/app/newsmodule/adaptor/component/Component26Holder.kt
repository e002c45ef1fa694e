/*
 * Shows a swipeable image banner for a component item, with a per-page title and an "n/total"
 * counter, and tints the surrounding navigation chrome with a color taken from the shown banner
 * image. bindViewHolder fills parallel title and image lists from the item's JSON "element" array
 * and hands them to LoopPager. LoopPager then calls back createImageView and displayImage to build
 * pages, and onLoopPageSelected and onLoopPageSelectedReallyReallyIndex on page changes. For the
 * first component of a list (componentIndex 0), findLayerWrapper walks up the view parents once to
 * find the refresh layout and the navigation objects through view tags, Palette extracts a swatch
 * from the image bitmap, and setAllColor paints those targets. Attach and detach callbacks add and
 * remove this holder as a listener on the second navigation's pager, so the color is reapplied
 * when the user returns to this holder's tab.
 */
package com.fenralia.app.newsmodule.adaptor.component

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Parcelable
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewParent
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.palette.graphics.Palette
import androidx.viewpager.widget.ViewPager

import com.alibaba.fastjson.JSON
import com.torvarex.project.shanshipin.activity.TikTokActivity
import com.fenralia.app.appfactory.cache.AppConfig
import com.fenralia.app.assembly.util.GlideUtils
import com.fenralia.app.fbnavsk.SecondNav
import com.fenralia.app.model.component.ComponentItem
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.model.news.payTips
import com.fenralia.app.model.utils.ViewUtils
import com.fenralia.app.nav2.fragment.HqyNavFragment
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.activity.LBSCityListChooseActivity
import com.fenralia.app.newsmodule.activity.NavigateActivity
import com.fenralia.app.newsmodule.adaptor.basenews.ViewHolderBase
import com.fenralia.app.newsmodule.fragment.navigate.HammerNavigateSub
import com.fenralia.app.newsmodule.utils.ComponentClickUtils
import com.fenralia.app.newsmodule.view.LoopPager
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig
import com.fenralia.app.view.XSmartRefreshLayout
import com.qmuiteam.qmui.kotlin.onClick

import java.util.ArrayList

/**
 * One object acts as banner adapter, attach-state listener, listener on the outer navigation pager
 * and image-load listener, so all of these callbacks share the fields below.
 */
class Component26Holder(itemView: View) : ViewHolderBase(itemView), LoopPager.OnLooperPagerHandle, View.OnAttachStateChangeListener, ViewPager.OnPageChangeListener, GlideUtils.GlideLoadListener {
    lateinit var contentLayout: View
    lateinit var banner: LoopPager
    lateinit var position: TextView
    lateinit var tv_banner_title: TextView
    lateinit var change_location: LinearLayout
    /**
     * bannerTitles and bannerImages are parallel lists indexed by banner data index;
     * bindViewHolder clears and refills both together, and displayImage and updateBannerTitle
     * index into them.
     */
    internal var bannerTitles: MutableList<CharSequence> = ArrayList()
    internal var bannerImages: MutableList<String>  = ArrayList()
    /**
     * These settings are read from the item's other_field JSON in bindViewHolder; title_line and
     * is_discoloration start at 1, matching their optInt defaults there.
     */
    private var title_line: Int = 0
    private var is_loop: Int = 0
    private var is_auto: Int = 0
    private var keep_time = 0
    private var title_position = 0
    private var is_discoloration = 0
    /**
     * Last bound item, null until the first bind; the banner click handler and the coloring paths
     * do nothing while it is null.
     */
    var componentItem: ComponentItem? = null

    init {
        contentLayout = itemView.findViewById(R.id.contentLayout)
        banner = itemView.findViewById(R.id.banner)
        position = itemView.findViewById(R.id.position)
        tv_banner_title = itemView.findViewById(R.id.tv_banner_title)
        change_location = itemView.findViewById(R.id.change_location)
        title_line = 1
        is_discoloration = 1
        // For video lists the item's element string is parsed into ArticleItem objects and the
        // video screen opens at the clicked position; otherwise the JSON object at that same
        // position in the original "element" array is passed on, so the original data must contain
        // that array.
        banner.setOnItemClickListener { _, pos, item ->
            componentItem?.let {
                if (it.isVideoList){
                    val dataList : ArrayList<ArticleItem> = JSON.parseArray(it.element, ArticleItem::class.java) as ArrayList<ArticleItem>
                    TikTokActivity.startActivity(itemView.context, dataList, pos, catalogItem.catid,0,0)
                }else {
                    val jsonArray = it.orginDataObject.optJSONArray("element")
                    val newComponentItem = jsonArray!!.optJSONObject(pos)
                    ComponentClickUtils.OpenItemComponent(itemView.context, it, newComponentItem)
                }
            }
        }

        // Auto switching is enabled here, but bindViewHolder turns it off while rebuilding and
        // turns it back on only for two or more items.
        banner.onLooperPagerHandle = this
        banner.autoSwitch = true
        banner.switchInterval = 5000
        // Registering on itemView makes the attach and detach callbacks below follow the row as
        // the list recycles it in and out of the window.
        itemView.addOnAttachStateChangeListener(this)

    }

    /**
     * LoopPager reports the data index here, so the title and counter follow the real item rather
     * than the looping page position.
     */
    override fun onLoopPageSelectedReallyReallyIndex(index: Int) {
        updateBannerTitle(index)
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    /**
     * Called for page changes of the outer second-navigation pager. Example: with adapter list [A,
     * topLevelNav, C], selecting position 1 reapplies currentColor after 100 ms and returns;
     * selecting position 2 passes through to the refreshed check below.
     */
    override fun onPageSelected(position: Int) {
        val snav = secondNav
        if (snav != null) {
            topLevelNav?.let {
                val adapter = snav.contentFragmentAdapter
                if (adapter != null) {
                    val pagerIndex = adapter.list?.indexOf(it)
                    if (pagerIndex != null && position == pagerIndex) {
                        //恢复颜色
                        snav.view?.postDelayed({
                            setNavColor(currentColor)
                        }, 100)
                        return
                    }
                }
            }

            // refreshed is set by setAllColor when it reset the navigation's default style and by
            // detach, so the cleanup below runs once per such event.
            if (!refreshed) {
                return
            }
            refreshed = false

            // A null parent means the row is no longer in the list, so removal of this pager
            // listener is posted to the navigation's root view after 500 ms.
            if (itemView.parent == null) {
                snav.mRootView?.let {
                    it.postDelayed(object : Runnable {
                        override fun run() {
                            removedHandle()
                        }
                    }, 500)
                }
            }
        }
    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    /**
     * True while the item view is detached from the window.
     */
    var removed = false
    override fun onViewDetachedFromWindow(v: View) {
        Log.w("APPTAG", "onViewDetachedFromWindow")
        // Marks the item as detached and drops the listener on secondNav's pager. Attaching adds
        // it again.
        removed = true
        refreshed = true
        removedHandle()
    }

    override fun onViewAttachedToWindow(v: View) {
        Log.w("APPTAG", "onViewAttachedToWindow")
        removed = false
        // Only the first component reconnects; findLayerWrapper may already add this listener, and
        // the remove-then-add pair leaves exactly one registration on the pager.
        if (componentItem != null) {
            if  (componentItem!!.componentIndex == 0) {
                findLayerWrapper()
                secondNav?.viewPager?.removeOnPageChangeListener(this)
                secondNav?.viewPager?.addOnPageChangeListener(this)
            }
        }
    }

    // ===== 以下是普通banner adapter代码======
    override fun displayImage(context: Context, data: LoopPager.ImageItem, currentRecyclerView: View) {
        // The page layout's image view is loaded from bannerImages at the item's data index, with
        // this holder as load listener so success(drawable) receives the result.
        val ivBgImg = currentRecyclerView.findViewById<ImageView>(R.id.image_banner)
        val number = data.index
        GlideUtils.loadUrl(bannerImages[number], ivBgImg, this, AppFactoryGlobalConfig.getDefaultImageLoadDrawable(), false, false, null, true)
    }

    override fun createImageView(context: Context, position: LoopPager.ImageItem): View {
        // The page is inflated without a parent and filled at once, so LoopPager receives a ready
        // view.
        return LayoutInflater.from(context).inflate(R.layout.cpt26_banner_item, null, false).also {
            displayImage(context, position, it)
        }
    }

    /**
     * Only the first component tints the navigation. Other components reset runFind and stop
     * listening to the outer pager, so a later bind at index 0 searches the view tree again.
     */
    override fun onLoopPageSelected(index: Int) {
        if (componentItem != null) {
            if (componentItem!!.componentIndex == 0) {
                findLayerWrapper()

                try {
                    if (itemView.isShown) {
                        val x = context.resources.displayMetrics.widthPixels
                        val y = context.resources.displayMetrics.heightPixels
                        // getLocalVisibleRect returns true only when some part of the item view is
                        // visible, filling the rect with that part.
                        if (itemView.getLocalVisibleRect(Rect(0, 0, x, y))) {
                            // Marking the on-screen case keeps the fallback below from later
                            // reapplying the stored color.
                            whenOnInScreenSet = true
                            val view: ImageView =
                                banner.viewPager.getChildAt(index).findViewById(R.id.image_banner)

                            // Only a BitmapDrawable can be sampled; any other drawable leaves the
                            // current color unchanged.
                            if (view.drawable != null && view.drawable is BitmapDrawable) {
                                val bitmap = (view.drawable as BitmapDrawable).bitmap
                                rendColor(bitmap)
                            }
                            return
                        }
                    }

                    // When off screen, the stored color is applied at most once until an on-screen
                    // pass sets the flag.
                    if (!whenOnInScreenSet) {
                        setNavColor(currentColor)
                        whenOnInScreenSet = true
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                runFind = false
                secondNav?.viewPager?.removeOnPageChangeListener(this)
            }
        }
    }


    /**
     * Palette runs asynchronously with at most 10 colors. The vibrant swatch is preferred, then
     * muted, then light muted; if all three are null, currentColor becomes null and setNavColor
     * paints nothing.
     */
    private fun rendColor(bitmap: Bitmap) {
        Palette.from(bitmap).maximumColorCount(10).generate(object : Palette.PaletteAsyncListener {
            override fun onGenerated(palette: Palette?) {
                if (palette == null) return
                val paletteDominantSwatch = palette.dominantSwatch
                var paletteVibrantSwatch = palette.vibrantSwatch
                var paletteDarkVibrantSwatch = palette.darkVibrantSwatch
                var paletteLightVibrantSwatch = palette.lightVibrantSwatch
                var paletteMutedSwatch = palette.mutedSwatch
                var paletteDarkMutedSwatch = palette.darkMutedSwatch
                var paletteLightMutedSwatch = palette.lightMutedSwatch

                currentColor = paletteVibrantSwatch
                if (currentColor == null) currentColor = paletteMutedSwatch
                if (currentColor == null) currentColor = paletteLightMutedSwatch

                setNavColor(currentColor)
            }
        })
    }

    /**
     * Filled by findLayerWrapper from tags on ancestor views; all stay null when the row is not
     * inside those navigation containers.
     */
    var secondNAvRootView: View? = null
    var secondNav: SecondNav? = null
    var thirdNav: HammerNavigateSub? = null
    var thirdNavRootView: View? = null
    var topLevelNav: HqyNavFragment? = null
    var currentColor: Palette.Swatch? = null
    var refreshLayout: XSmartRefreshLayout? = null
    /**
     * Set once the ancestor search has run; reset when this holder is not the first component, so
     * a later search can run.
     */
    var runFind = false
    /**
     * True after setAllColor reset the second navigation's default style or after a detach;
     * cleared by onPageSelected.
     */
    var refreshed = false

    var whenOnInScreenSet = false

    /**
     * Returns without setting runFind when the row has no parent yet, so the search is retried on
     * a later call. It climbs parents up to the activity's decor view. It keeps the nearest
     * XSmartRefreshLayout and topLevelNav, while outer second- and third-navigation tags overwrite
     * nearer ones.
     */
    fun findLayerWrapper() {
        if (!runFind) {
            var currentView: ViewParent? = itemView.parent ?: return
            runFind = true
            val activity: Activity = ViewUtils.searchTintContextHostActivity(itemView.context)
            while (currentView != null) {
                if (currentView === activity.window.decorView) {
                    break
                }
                val view = currentView as View
                if (refreshLayout == null && view is XSmartRefreshLayout) {
                    refreshLayout = view
                    refreshLayout!!.setHeaderTextColor(Color.WHITE)
                    refreshLayout?.setFooterMaxDragRate(1f)
                }

                if (view.getTag(R.id.secondNavTag) != null) {
                    secondNav = view.getTag(R.id.secondNavTag) as SecondNav?
                    secondNAvRootView = secondNav?.view
                    // Each tagged second navigation found gets this holder as a pager listener,
                    // which drives onPageSelected.
                    secondNav?.viewPager?.addOnPageChangeListener(this)
                }

                if (view.getTag(R.id.thirdNavTag) != null) {
                    thirdNav = view.getTag(R.id.thirdNavTag) as HammerNavigateSub?
                    thirdNavRootView = thirdNav?.view
                }

                if (view.getTag(R.id.topLevelNav) != null) {
                    if (topLevelNav == null) {
                        topLevelNav = view.getTag(R.id.topLevelNav) as HqyNavFragment?
                    }
                }

                currentView = view.getParent()
            }
        }
    }


    /**
     * A null swatch paints nothing; two specific swatch colors are replaced by a fixed color
     * before painting.
     */
    fun setNavColor(color: Palette.Swatch?) {
        if (color != null) {
            var colorValue = color!!.rgb
            if (colorValue == Color.parseColor("#fff0f0f0") || colorValue == Color.parseColor("#ffe8e8e8")) {
                colorValue = Color.parseColor("#49A2E4")
            }

            setAllColor(colorValue)
        }
    }

    /**
     * The refresh layout and third navigation are always painted. A second navigation with
     * special_effect 1 stops the rest. Without a second navigation, the top-level background and
     * the NavigateActivity bar take the color. With one, the color is stored via setLastColor, and
     * the rest is painted only while its pager shows topLevelNav's tab.
     */
    fun setAllColor(showColor: Int) {
        refreshLayout?.setHeaderBackgroundColor(showColor)
        refreshLayout?.setBackgroundColor(showColor)
        refreshLayout?.setHeaderTextColor(Color.WHITE)
        thirdNav?.setNavigateBgColor(showColor)

        // The elvis binds before ==, so a missing navigation or value counts as 0 and painting
        // continues.
        if (secondNav?.navigate?.special_effect?:0 == 1) {
            return
        }

        if (secondNav == null && topLevelNav != null) {
            topLevelNav!!.top_back_ground?.setBackgroundColor(showColor)
            val activity2: Activity = ViewUtils.searchTintContextHostActivity(itemView.context)
            if (activity2 is NavigateActivity) {
                activity2.refreshNavBarColor(showColor)
            }
        } else if (secondNav != null) {
            secondNav?.setLastColor(showColor)

            if (topLevelNav != null) {
                // True when the outer pager's current item is the tab holding topLevelNav, for
                // example currentItem 1 with list [A, topLevelNav].
                val indexEquals = secondNav?.viewPager?.currentItem == secondNav?.contentFragmentAdapter?.list?.indexOf(topLevelNav)
                if (indexEquals) {
                    // The default style is reset only once; the flag stays set until
                    // onPageSelected or a detach clears it.
                    if (!refreshed) {
                        refreshed = true
                        secondNav?.resetDefaultStyle()
                    }

                    // indexOf gives -1 when topLevelNav is not in the list, so nothing is stored
                    // in cpt26Map then.
                    var index = secondNav?.contentFragmentAdapter?.list?.indexOf(topLevelNav)?:-1
                    if (index >= 0) {
                        secondNav!!.cpt26Map.put(index, topLevelNav)
                    }

                    secondNav!!.top_back_ground?.setBackgroundColor(showColor)
                    secondNav!!.top_back_ground?.setImageDrawable(null)
                    val last: ObjectAnimator? =
                        ObjectAnimator.ofFloat(secondNav!!.top_back_ground, "alpha", 0.7f, 1f)
                    last?.setDuration(1000)
                    last?.start()

                    if (secondNav?.navigate?.special_effect?:0 != 1) {
                        secondNav!!.mRootView?.findViewById<View>(R.id.table_layout)?.setBackgroundColor(showColor)
                        val tableLayoutLast: ObjectAnimator? = ObjectAnimator.ofFloat(
                            secondNav!!.mRootView?.findViewById<View>(R.id.table_layout),
                            "alpha",
                            0.7f,
                            1f
                        )
                        tableLayoutLast?.setDuration(1000)
                        tableLayoutLast?.start()

                        val activity2: Activity =
                            ViewUtils.searchTintContextHostActivity(secondNav!!.context)
                        if (activity2 is NavigateActivity) {
                            activity2.refreshNavBarColor(showColor)
                        }
                    }
                    secondNav?.setTableBottomDivideVisible(false)
                }
            }
        }
    }

    /**
     * Binding the same instance again returns early and keeps the built banner. A new item clears
     * the banner and both lists and rebuilds them in order.
     */
    fun bindViewHolder(componentItem: ComponentItem) {
        if (componentItem === this.componentItem){
            return
        }
        this.componentItem = componentItem

        if (catalogItem != null) {
            if (catalogItem!!.lbsItem != null) {
                change_location.visibility = View.VISIBLE
            }
        }


        // Starts the city list for a result with request code 10086, passing the catalog item as a
        // Parcelable and the location tag.
        change_location.onClick {
            if (catalogItem != null) {
                val intent = Intent()
                intent.setClass(context, LBSCityListChooseActivity::class.java)
                intent.putExtra("data", catalogItem!! as Parcelable)
                intent.putExtra("tag", AppConfig.LOCATION_TAG)
                (context as Activity).startActivityForResult(intent, 10086)
            }
        }

        banner.cleanAll()

        banner.autoSwitch = false
        bannerTitles.clear()
        bannerImages.clear()

        // Height follows screen width, for example 1080 px wide gives (1080 / 1.7857143).toInt() =
        // 604.
        var h =  (context.resources.displayMetrics.widthPixels / 1.7857143f).toInt()
        if (contentLayout.layoutParams == null) {
            // Without layout params yet, the height is set in the first pre-draw pass, and the
            // listener removes itself so it runs only once.
            contentLayout.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener{
                override fun onPreDraw(): Boolean {
                    contentLayout.viewTreeObserver.removeOnPreDrawListener(this)
                    val layoutParam = contentLayout.layoutParams
                    layoutParam.height = h
                    contentLayout.layoutParams = layoutParam
                    return true;
                }

            })
        }else {
            val layoutParam = contentLayout.layoutParams
            layoutParam.height = h
            contentLayout.layoutParams = layoutParam
        }



        try {
            val jsonObject = componentItem.orginDataObject
            val otherField = jsonObject.optJSONObject("other_field")
            if (otherField != null) {
                // Missing keys fall back to optInt defaults: 1 for title_line and
                // is_discoloration, 0 for the rest.
                title_line = otherField.optInt("title_line", 1)
                is_loop = otherField.optInt("is_loop")
                is_auto = otherField.optInt("is_auto")
                keep_time = otherField.optInt("keep_time")
                title_position = otherField.optInt("title_position")
                is_discoloration = otherField.optInt("is_discoloration", 1)
            }
            val jsonArray = jsonObject.optJSONArray("element")

            if (jsonArray != null) {
                // Each element adds one title and one image URL at the same index i, so both lists
                // and the banner items stay aligned.
                for (i in 0 until jsonArray.length()) {
                    val pay = jsonArray.optJSONObject(i)
                    bannerTitles.add(
                        payTips(
                            pay,
                            itemView.context,
                            itemView.context.resources.getString(R.string.pay_a_pei) as CharSequence,
                            itemView.resources.getDimension(R.dimen.pay_label_size),
                            itemView.resources.getDimension(R.dimen.pay_label_bgradius).toInt()
                        )
                    )
                    // "icon" is used when present and non-empty, otherwise "logo", which may
                    // itself be empty.
                    var optString = pay.optString("icon")
                    if (TextUtils.isEmpty(optString)) {
                        optString = pay.optString("logo")
                    }
                    bannerImages.add(optString)
                    val data = Data()
                    data.title = bannerTitles[i]
                    data.url = bannerImages[i]
                    banner.addItem(i, data)
                }
            }
            // One or zero items leave auto switching off; updateLayout runs after every item is
            // added.
            banner.autoSwitch = banner.items.size > 1
            banner.updateLayout()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Called on detach and from onPageSelected to stop this holder from receiving the outer
     * pager's page changes.
     */
    fun removedHandle(){
        secondNav?.viewPager?.removeOnPageChangeListener(this)
    }

    override fun success() {

    }

    /**
     * Only a banner with exactly one image is colored from its loaded drawable; multi-image
     * banners are colored in onLoopPageSelected. The on-screen check, fallback and non-first
     * handling mirror that method.
     */
    override fun success(drawable: Drawable?) {
        if (bannerImages.size == 1 && drawable is BitmapDrawable) {
            if (componentItem != null) {
                if (componentItem!!.componentIndex == 0) {
                    findLayerWrapper()
                    try {
                        if (itemView.isShown) {
                            val x = context.resources.displayMetrics.widthPixels
                            val y = context.resources.displayMetrics.heightPixels
                            if (itemView.getLocalVisibleRect(Rect(0, 0, x, y))) {
                                whenOnInScreenSet = true
                                val bitmap = drawable.bitmap
                                rendColor(bitmap)
                                return
                            }
                        }

                        if (!whenOnInScreenSet) {
                            setNavColor(currentColor)
                            whenOnInScreenSet = true
                        }

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    runFind = false
                    secondNav?.viewPager?.removeOnPageChangeListener(this)
                }
            }
        }

    }

    override fun failed() {

    }

    /**
     * The index must be valid for bannerTitles; the counter is 1-based, so index 2 of 5 items
     * shows "3/5".
     */
    private fun updateBannerTitle(index:Int){
        tv_banner_title.text = bannerTitles[index]
        position.text = "${index + 1}/${bannerTitles.size}"
    }

    /**
     * Item passed to banner.addItem, pairing the page title with its image URL.
     */
    class Data {
        var title: CharSequence? = null
        var url: String? = null
    }
}
