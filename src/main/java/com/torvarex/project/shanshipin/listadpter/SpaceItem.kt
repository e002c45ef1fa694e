package com.torvarex.project.shanshipin.listadpter

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

/**
 * Grid spacing: half the space on each side of every item, so neighbouring items are one space
 * apart.
 */
class SpaceItem(private val space: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val half = space / 2
        outRect.set(half, half, half, half)
    }
}
