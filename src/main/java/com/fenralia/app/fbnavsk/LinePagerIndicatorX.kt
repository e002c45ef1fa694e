/*
 * Draws the bar under the selected tab of a MagicIndicator navigator and slides it between tabs as
 * the pager scrolls. onPositionDataProvide supplies each tab's bounds. onPageScrolled blends the
 * line's ends and colour between the current and next tab, then invalidates, and onDraw paints the
 * stored rectangle. Nothing shows until position data has arrived and a scroll has been reported.
 */
package com.fenralia.app.fbnavsk

import android.animation.ArgbEvaluator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.view.View
import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData

/**
 * The line under the selected second-level tab, sliding from title to title, with rounded ends
 * of roundRadius. mode 2: the line is lineWidth wide, centred under the title; otherwise it spans
 * the title.
 */
class LinePagerIndicatorX(context: Context) : View(context), IPagerIndicator {
    var mode = 0
    /**
     * Sizes are in pixels, converted from 3 dp tall and 10 dp wide through the display density.
     */
    var lineHeight = 3 * context.resources.displayMetrics.density
    var lineWidth = 10 * context.resources.displayMetrics.density
    var roundRadius = 0f
    var startInterpolator: Interpolator = LinearInterpolator()
    var endInterpolator: Interpolator = LinearInterpolator()
    private var colors: List<Int> = emptyList()
    private var positions: List<PositionData> = emptyList()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val lineRect = RectF()

    fun setColors(vararg colors: Int) {
        this.colors = colors.toList()
    }

    private fun left(data: PositionData): Float =
        if (mode == 2) data.horizontalCenter() - lineWidth / 2 else data.mLeft.toFloat()

    private fun right(data: PositionData): Float =
        if (mode == 2) data.horizontalCenter() + lineWidth / 2 else data.mRight.toFloat()

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        if (positions.isEmpty()) return
        val last = positions.size - 1
        // Both indices are clamped, so on the last page next equals current and the line stays
        // still.
        val current = positions[position.coerceIn(0, last)]
        val next = positions[(position + 1).coerceIn(0, last)]
        if (colors.isNotEmpty()) {
            // Colours repeat by page index: with two colours, page 3 blends from colors[1] to
            // colors[0]. With no colours set, the paint keeps its previous colour.
            val from = colors[Math.abs(position) % colors.size]
            val to = colors[Math.abs(position + 1) % colors.size]
            paint.color = ArgbEvaluator().evaluate(positionOffset, from, to) as Int
        }
        // Separate interpolators let one end lead the other. With linear ones, current 0..100 and
        // next 100..220 at offset 0.5 give 50..160; in mode 2 with lineWidth 30, the centres 50
        // and 160 give 90..120.
        lineRect.left = left(current) + (left(next) - left(current)) * startInterpolator.getInterpolation(positionOffset)
        lineRect.right = right(current) + (right(next) - right(current)) * endInterpolator.getInterpolation(positionOffset)
        // The line sits on the view's bottom edge, lineHeight tall.
        lineRect.top = height - lineHeight
        lineRect.bottom = height.toFloat()
        invalidate()
    }

    override fun onPageSelected(position: Int) {
    }

    override fun onPositionDataProvide(dataList: List<PositionData>) {
        positions = dataList
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawRoundRect(lineRect, roundRadius, roundRadius, paint)
    }
}
