package com.fenralia.app.reslib.util

import android.graphics.Typeface
import android.widget.TextView

/** The app's font for titles; the system font, as the app ships no font of its own. */
val appTypeface: Typeface = Typeface.DEFAULT

/** Sets the app's font on the text, keeping its bold / italic style. */
fun TextView.setTextViewFont() {
    setTypeface(Typeface.create(appTypeface, typeface?.style ?: Typeface.NORMAL))
}
