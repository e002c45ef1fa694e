package com.fenralia.app.model.news

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ReplacementSpan
import android.widget.TextView
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig
import org.json.JSONObject

/**
 * Sets an entry's title on a list row. A paid entry (payType "1") gets the label before its
 * title: label text of size textSize on a rounded block of the app's main colour.
 */
fun payTips(textView: TextView, label: CharSequence, item: ArticleItem, textSize: Float, radius: Int) {
    textView.text = payTitle(textView.context, item.getPayType(), item.getTitle(), label, textSize, radius)
}

/** The same title, built from an entry's raw JSON (keys "payType" and "title"). */
fun payTips(item: JSONObject, context: Context, label: CharSequence, textSize: Float, radius: Int): CharSequence {
    return payTitle(context, item.optString("payType"), item.optString("title"), label, textSize, radius)
}

private fun payTitle(context: Context, payType: String?, title: String?, label: CharSequence, textSize: Float, radius: Int): CharSequence {
    val text = SpannableStringBuilder()
    if ("1" == payType) {
        text.append(label)
        val color = AppFactoryGlobalConfig.getAppServerConfigInfo(context).getMainColor()
        text.setSpan(LabelSpan(color, textSize, radius.toFloat()), 0, label.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        text.append(" ")
    }
    text.append(title ?: "")
    return text
}

/** Draws its text in white on a rounded block of the given colour. */
private class LabelSpan(val color: Int, val size: Float, val radius: Float) : ReplacementSpan() {
    private val padding = size / 3

    override fun getSize(paint: Paint, text: CharSequence, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        val labelPaint = Paint(paint).apply { textSize = size }
        return (labelPaint.measureText(text, start, end) + 2 * padding).toInt()
    }

    override fun draw(canvas: Canvas, text: CharSequence, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        val labelPaint = Paint(paint).apply { textSize = size }
        val width = labelPaint.measureText(text, start, end) + 2 * padding
        val metrics = labelPaint.fontMetrics
        val blockTop = y + metrics.ascent - padding / 2
        val blockBottom = y + metrics.descent + padding / 2
        labelPaint.color = color
        canvas.drawRoundRect(RectF(x, blockTop, x + width, blockBottom), radius, radius, labelPaint)
        labelPaint.color = Color.WHITE
        canvas.drawText(text, start, end, x + padding, y.toFloat(), labelPaint)
    }
}
