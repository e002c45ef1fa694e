package com.fenralia.app.model.utils

import android.content.Context
import java.io.File

/** The local copy of the server's placeholder image for a page state ("loading", "noContent", "network"), or "" if none is kept. */
fun getPlaceholderPath(context: Context, type: String): String {
    val file = File(File(context.filesDir, "placeholder"), type)
    return if (file.isFile) file.absolutePath else ""
}
