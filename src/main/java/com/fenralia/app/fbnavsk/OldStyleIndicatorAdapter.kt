/*
 * Supplies the tab title views and underline indicator for a second-level navigation bar. It reads
 * tabs, colors, style and text sizes from the SecondNav it wraps. One title view is made per entry
 * of mDataList, and its padding depends on whether the bar is on the home page and on the tab's
 * position. Style 3 switches to per-tab icons. Tapping a title moves SecondNav's view pager to
 * that index, and the indicator takes its colors from lineColor.
 */
package com.fenralia.app.fbnavsk

import android.content.Context
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator

import com.fenralia.app.assembly.adapter.IAdapterTitle
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.utils.getTableIndicatorScaleTextSize
import com.fenralia.app.newsmodule.utils.getTableIndicatorTextSize
import com.fenralia.app.reslib.util.setTextViewFont

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

/**
 * 二级导航旧样式指示器Adapter
 *
 */
internal class OldStyleIndicatorAdapter(private val secondNav: SecondNav) : CommonNavigatorAdapter() {
    override fun getCount(): Int {
        return secondNav.mDataList.size
    }

    override fun getTitleView(context: Context, index: Int): IPagerTitleView {
        val commonPagerTitleView = ScaleTransitionPagerTitleView(context)
        //根据标题位置动态设置padding值
        if (secondNav.isHome) {
            // On the home bar the first tab gets a wider dimen15 left inset, and the last tab
            // keeps only a dimen_2_5 left gap with no right gap. Inner tabs get dimen_2_5 on both
            // sides. With a single tab, the index 0 branch wins.
            if (index == 0) {
                commonPagerTitleView.setPadding(
                    secondNav.resources.getDimension(R.dimen.dimen15).toInt(),
                    0,
                    secondNav.resources.getDimension(R.dimen.dimen_2_5).toInt(),
                    0
                )
            } else if (index == secondNav.mDataList.size - 1) {
                commonPagerTitleView.setPadding(
                    secondNav.resources.getDimension(R.dimen.dimen_2_5).toInt(),
                    0,
                    0,
                    0
                )
            } else {
                commonPagerTitleView.setPadding(
                    secondNav.resources.getDimension(R.dimen.dimen_2_5).toInt(),
                    0,
                    secondNav.resources.getDimension(R.dimen.dimen_2_5).toInt(),
                    0
                )
            }
        } else {
            // Off the home bar only the first tab differs, taking dimen10 on its left. Every tab
            // has dimen1 on its right.
            if (index == 0) {
                commonPagerTitleView.setPadding(
                    secondNav.resources.getDimension(R.dimen.dimen10).toInt(),
                    0,
                    secondNav.resources.getDimension(R.dimen.dimen1).toInt(),
                    0
                )
            } else {
                commonPagerTitleView.setPadding(
                    secondNav.resources.getDimension(R.dimen.dimen1).toInt(),
                    0,
                    secondNav.resources.getDimension(R.dimen.dimen1).toInt(),
                    0
                )
            }
        }
        commonPagerTitleView.setTextViewFont()
        if (secondNav.style == 3) {
            // In style 3 the position-based padding set above is replaced with zero. The icons
            // come from navigateItems at the same index as the title.
            commonPagerTitleView.postDelayed(TitleViewRunnable(this, commonPagerTitleView, index), 500)
            commonPagerTitleView.setPadding(0, 0, 0, 0)
            // 设置选中时显示的图片
            commonPagerTitleView.setOnSelectedImg(secondNav.navigateItems?.get(index)?.second_icon_info?.on)
            // 设置未选中时显示的图片
            commonPagerTitleView.setUnSelectedImg(secondNav.navigateItems?.get(index)?.second_icon_info?.un)
            commonPagerTitleView.setStyle(secondNav.style)
        } else {
            commonPagerTitleView.setStyle(0)
        }
        // secondTabColors must be set before titles are built. A null pair or a null color throws
        // NullPointerException here.
        commonPagerTitleView.setNormalColor(secondNav.secondTabColors?.first ?: throw NullPointerException())
        commonPagerTitleView.setSelectedColor(secondNav.secondTabColors?.second ?: throw NullPointerException())
        // Every data entry must implement IAdapterTitle, or this cast throws ClassCastException.
        commonPagerTitleView.text = (secondNav.mDataList[index] as IAdapterTitle).title
        if (secondNav.isHome) {
            // Home titles pass the same size twice, so selected text is not scaled up. Other bars
            // read both sizes from the second_navigate config.
            val textSize: Float = secondNav.resources.getDimension(R.dimen.dimen14)
            commonPagerTitleView.setOriginTextSize(textSize, textSize)
        } else {
            val textSize = getTableIndicatorTextSize(context, secondNav.navigate?.second_navigate)
            val scaleTextSize = getTableIndicatorScaleTextSize(context, secondNav.navigate?.second_navigate)
            commonPagerTitleView.setOriginTextSize(textSize, scaleTextSize)
        }
        commonPagerTitleView.setOnClickListener {
            secondNav.viewPager.setCurrentItem(index)
        }
        return commonPagerTitleView
    }

    override fun getIndicator(context: Context): IPagerIndicator {
        // Width, height and corner radius come from dimen18, dimen2 and dimen3, converted to whole
        // pixels. The start and end edges use different interpolators.
        val indicator = LinePagerIndicatorX(context)
        indicator.mode = 2
        indicator.lineHeight = context.resources.getDimensionPixelOffset(R.dimen.dimen2).toFloat()
        indicator.lineWidth = context.resources.getDimensionPixelOffset(R.dimen.dimen18).toFloat()
        indicator.roundRadius = context.resources.getDimensionPixelOffset(R.dimen.dimen3).toFloat()
        indicator.startInterpolator = AccelerateInterpolator()
        indicator.endInterpolator = DecelerateInterpolator(2.0f)
        indicator.setColors(secondNav.lineColor)
        return indicator
    }
}
