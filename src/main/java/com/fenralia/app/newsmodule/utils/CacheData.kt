package com.fenralia.app.newsmodule.utils

import android.content.Context
import androidx.fragment.app.Fragment
import com.fenralia.app.model.news.BaseMessageReciver
import org.json.JSONObject

private const val LIST_CACHE = "catalog_list_cache"

/** Keeps a catalog's first page as the server sent it, for the next start of its page. */
fun saveData(fragment: Fragment, catalogId: String?, json: String) {
    val context = fragment.context ?: return
    context.getSharedPreferences(LIST_CACHE, Context.MODE_PRIVATE).edit()
        .putString(catalogId.toString(), json).apply()
}

/** The catalog's kept first page, parsed into a new cls; null when none is kept. */
fun <T : BaseMessageReciver> readData(fragment: Fragment, catalogId: String?, cls: Class<T>): T? {
    val context = fragment.context ?: return null
    val json = context.getSharedPreferences(LIST_CACHE, Context.MODE_PRIVATE)
        .getString(catalogId.toString(), null) ?: return null
    return try {
        val data = cls.newInstance()
        data.readFromJson(JSONObject(json))
        data
    } catch (e: Exception) {
        null
    }
}
