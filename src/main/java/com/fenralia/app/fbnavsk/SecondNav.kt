package com.fenralia.app.fbnavsk

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.fenralia.app.assembly.adapter.IAdapterTitle
import com.fenralia.app.assembly.common.BaseIJsonParseable
import com.fenralia.app.assembly.interfaces.LoadNetworkBack
import com.fenralia.app.model.news.CatalogItem
import com.fenralia.app.nav2.fragment.HqyNavFragment
import com.fenralia.app.newsmodule.R
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig
import com.fenralia.app.reslib.enums.NavigateTableStyle
import com.fenralia.app.reslib.enums.secondNavOnToolBar
import com.fenralia.app.reslib.util.DataInvokeUtil
import com.fenralia.app.reslib.util.ModuleReferenceConfig
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

/**
 * A catalog with sub-catalogs: a row of second-level tabs (OldStyleIndicatorAdapter) over a pager
 * holding each sub-catalog's page, the page class ModuleReferenceConfig names for its type.
 */
class SecondNav : HqyNavFragment() {

    /** One title per tab (IAdapterTitle), in page order. */
    @JvmField
    var mDataList: MutableList<Any> = ArrayList()

    /** The tab row of the home screen's own tab (the first bottom-bar module). */
    @JvmField
    var isHome = false

    /** The second-level tab style (3: image titles). */
    @JvmField
    var style = 0

    /** The tab style of each tab, in page order (image titles of style 3). */
    @JvmField
    var navigateItems: List<NavigateTableStyle?>? = null

    /** Unselected and selected title colours. */
    @JvmField
    var secondTabColors: Pair<Int, Int>? = null

    @JvmField
    var lineColor = Color.RED

    lateinit var viewPager: ViewPager

    @JvmField
    var contentFragmentAdapter: ContentFragmentAdapter? = null

    /** Pages whose own top colour (component 26) replaces the tab row's, by page index. */
    @JvmField
    val cpt26Map: MutableMap<Int, HqyNavFragment?> = HashMap()

    private var tableLayout: View? = null
    private var tableBottomDivide: View? = null
    private var lastColor = Color.WHITE

    override fun getLayoutResID(): Int = R.layout.h2_second_nav

    override fun initView() {
        val root = realyContentView ?: mRootView ?: return
        root.setTag(R.id.secondNavTag, this)
        tableLayout = root.findViewById(R.id.table_layout)
        tableBottomDivide = root.findViewById(R.id.second_nav_divide)
        viewPager = root.findViewById(R.id.second_nav_pager)

        val catalog: CatalogItem? = fragmentArguments?.getParcelable("catalog")
        isHome = fragmentArguments?.getBoolean("isHome", false) ?: false
        val tableStyle = navigate?.second_navigate
        style = tableStyle?.style ?: 0
        val mainColor = AppFactoryGlobalConfig.getAppServerConfigInfo(root.context).mainColor
        secondTabColors = Pair(
            parseColor(tableStyle?.navigate_show_unselected?.getColor(), Color.DKGRAY),
            parseColor(tableStyle?.navigate_show_selected?.getColor(), mainColor)
        )
        lineColor = parseColor(tableStyle?.navigate_show_underline_color, mainColor)

        val children = catalog?.catalogItems ?: navigate?.categoryChildren
        if (!children.isNullOrEmpty()) {
            showTabs(children)
        } else if (catalog?.catid != null) {
            // The catalog's sub-catalogs, as the server's navigation holds them.
            DataInvokeUtil.getCatalogList(catalog.catid, object : LoadNetworkBack<BaseIJsonParseable> {
                override fun Suceess(result: BaseIJsonParseable) {
                    if (!result.state || view == null) return
                    val meta = result.orginData?.optJSONObject("data")?.optJSONArray("meta") ?: return
                    val list = ArrayList<CatalogItem>()
                    for (i in 0 until meta.length()) {
                        val c = meta.optJSONObject(i) ?: continue
                        val child = CatalogItem()
                        child.catid = c.optString("id")
                        child.catname = c.optString("name")
                        child.catalog_type = c.optString("type")
                        child.category = child.catalog_type
                        list.add(child)
                    }
                    catalog.catalogItems = list
                    showTabs(list)
                }

                override fun Failure(reason: Any?) {
                }

                override fun otherData(data: String?) {
                }
            }, BaseIJsonParseable())
        }
    }

    /** One tab and page for each sub-catalog whose type names a page class of this build. */
    private fun showTabs(children: List<CatalogItem>) {
        val root = realyContentView ?: mRootView ?: return
        val tableStyle = navigate?.second_navigate
        val pages = ArrayList<Fragment?>()
        val styles = ArrayList<NavigateTableStyle?>()
        mDataList.clear()
        for (child in children) {
            val className = ModuleReferenceConfig.moduleRefence[child.catalog_type] ?: continue
            val page = try {
                Class.forName(className)
                val args = Bundle()
                args.putString("id", child.catid)
                args.putParcelable("catalog", child)
                Fragment.instantiate(root.context, className, args)
            } catch (e: ClassNotFoundException) {
                null
            } ?: continue
            if (page is HqyNavFragment) page.navigateIndex = pages.size
            pages.add(page)
            mDataList.add(Title(child.catname ?: ""))
            styles.add(child.navigate?.second_navigate ?: tableStyle)
        }
        navigateItems = styles
        contentFragmentAdapter = ContentFragmentAdapter(childFragmentManager, pages)
        viewPager.adapter = contentFragmentAdapter

        val indicator: MagicIndicator = root.findViewById(R.id.second_nav_indicator)
        val navigator = CommonNavigator(root.context)
        navigator.setAdapter(OldStyleIndicatorAdapter(this))
        indicator.setNavigator(navigator)
        ViewPagerHelper.bind(indicator, viewPager)
    }

    /** Whether the tab row lies below the toolbar (not in the toolbar's place). */
    fun getSecondTabIsNotOnToolBar(): Boolean {
        val nav = navigate ?: return true
        return !secondNavOnToolBar(nav)
    }

    fun setTableBottomDivideVisible(visible: Boolean) {
        tableBottomDivide?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /** The colour a page (component 26) gave the tab row last. */
    fun setLastColor(color: Int) {
        lastColor = color
    }

    /** Gives the tab row and top background back their own style. */
    fun resetDefaultStyle() {
        tableLayout?.setBackgroundColor(Color.WHITE)
        top_back_ground?.setBackgroundColor(Color.TRANSPARENT)
        resetTopBackGroundHeight()
        setTableBottomDivideVisible(true)
    }

    private fun parseColor(color: String?, default: Int): Int =
        try {
            Color.parseColor(color)
        } catch (e: Exception) {
            default
        }

    private class Title(private val name: String) : IAdapterTitle {
        override fun getTitle(): String = name
    }

    /** The pages of the sub-catalogs, in tab order. */
    class ContentFragmentAdapter(fm: FragmentManager, @JvmField val list: List<Fragment?>) :
        FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        override fun getCount(): Int = list.size
        override fun getItem(position: Int): Fragment = list[position]!!
    }
}
