package com.fenralia.app.newsmodule.utils

import android.content.Context
import android.util.TypedValue
import com.fenralia.app.newsmodule.R
import com.fenralia.app.reslib.enums.NavigateTableStyle

/** The text size (px) of an unselected tab title: the style's font_size_select (sp), else dimen15. */
fun getTableIndicatorTextSize(context: Context, style: NavigateTableStyle?): Float {
    val sp = style?.font_size_select ?: 0f
    return if (sp > 0) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.resources.displayMetrics)
    else context.resources.getDimension(R.dimen.dimen15)
}

/** The text size (px) of the selected tab title: the style's font_size_selected (sp), else dimen17. */
fun getTableIndicatorScaleTextSize(context: Context, style: NavigateTableStyle?): Float {
    val sp = style?.font_size_selected ?: 0f
    return if (sp > 0) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.resources.displayMetrics)
    else context.resources.getDimension(R.dimen.dimen17)
}
