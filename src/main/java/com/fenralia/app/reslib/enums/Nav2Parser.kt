package com.fenralia.app.reslib.enums

import android.content.Context
import android.graphics.Color

/**
 * Whether a navigation page's second-level tab row sits on the toolbar's place (over the top
 * background): that is so when the page shows no toolbar of its own.
 */
fun secondNavOnToolBar(navigate: Navigate): Boolean = navigate.is_top_bar <= 0

/** The colour of a selected title of the navigation: its font_selected, else the theme colour. */
fun parseSelectedTxtColor(navigate: Navigate, context: Context): Int {
    return try {
        Color.parseColor(navigate.font_selected)
    } catch (e: Exception) {
        AppFactoryGlobalConfig.getAppServerConfigInfo(context).mainColor
    }
}
