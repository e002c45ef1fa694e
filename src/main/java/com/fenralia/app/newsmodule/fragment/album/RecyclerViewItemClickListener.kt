/*
 * Callback for a tapped list row, passing its view, position and item.
 */
package com.fenralia.app.newsmodule.fragment.album

import android.view.View

interface RecyclerViewItemClickListener {

    fun <T> onItemClick(view: View, position: Int, data: T)
}
