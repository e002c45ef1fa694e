/*
 * ListView that installs itself as its own scroll listener and forwards every scroll callback to
 * each listener registered through setOnScrollListener, in registration order. During setup it
 * applies a default selector when the XML sets no listSelector and raises fling friction to 2.5
 * times the default. Dividers are suppressed by ignoring any divider passed in. Listeners are
 * dropped on detach, so callers must register them again after the view is reattached.
 */
package com.fenralia.app.appfactory.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.ViewConfiguration
import android.widget.AbsListView
import android.widget.ListView

import androidx.collection.SparseArrayCompat
import androidx.core.content.ContextCompat

import com.fenralia.app.reslib.R

/**
 * 可同时注册多个滚动监听的ListView，不显示分割线
 */
class SBListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
	ListView(context, attrs, defStyleAttr), AbsListView.OnScrollListener {

	/**
	 * Each key is the list size at the moment of insertion, and nothing is removed one at a time.
	 * Keys therefore run from 0 to n-1, so get(i) in the loops finds the i-th listener.
	 */
	val scrollListeners: SparseArrayCompat<AbsListView.OnScrollListener> = SparseArrayCompat(3)

	init {
		// With no attrs, or no listSelector attribute, id stays -1 and the default selector below
		// is used.
		val id = attrs?.let { a ->
			(0 until a.attributeCount).firstOrNull { a.getAttributeNameResource(it) == android.R.attr.listSelector }
				?.let { a.getAttributeResourceValue(it, -1) }
		} ?: -1
		if (id == -1) {
			selector = ContextCompat.getDrawable(context, R.drawable.listviewdefault_itemselector)
		}

		setFriction(ViewConfiguration.getScrollFriction() * 2.5f)
	}

	override fun onScroll(view: AbsListView?, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
		for (i in 0 until scrollListeners.size()) {
			val listener = scrollListeners.get(i)
			listener?.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount)
		}
	}

	override fun onScrollStateChanged(view: AbsListView?, scrollState: Int) {
		for (i in 0 until scrollListeners.size()) {
			val listener = scrollListeners.get(i)
			listener?.onScrollStateChanged(view, scrollState)
		}
	}

	override fun setOnScrollListener(l: AbsListView.OnScrollListener?) {
		super.setOnScrollListener(this)
		// Null listeners and listeners already registered are skipped.
		if (scrollListeners.indexOfValue(l) == -1 && l != null) {
			scrollListeners.append(scrollListeners.size(), l)
		}
	}

	override fun onDetachedFromWindow() {
		super.onDetachedFromWindow()
		scrollListeners.clear()
	}

	override fun setDivider(divider: Drawable?) {
		// The argument is ignored, so no divider is drawn through this setter.
		super.setDivider(null)
		super.setDividerHeight(0)
	}

	override fun setDividerHeight(height: Int) {
		super.setDividerHeight(height)
	}

	override fun setHeaderDividersEnabled(headerDividersEnabled: Boolean) {
		super.setHeaderDividersEnabled(headerDividersEnabled)
	}

	override fun setFooterDividersEnabled(footerDividersEnabled: Boolean) {
		super.setFooterDividersEnabled(footerDividersEnabled)
	}

}
