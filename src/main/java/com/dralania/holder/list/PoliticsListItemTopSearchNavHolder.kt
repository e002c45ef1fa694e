/*
 * Shows a search bar as a row of the politics list and passes each submitted query to the row's
 * TopSearchItemData. Construction inflates the layout, hides the top nav, builds a SearchViewUtils
 * search view inside frame_content and restyles the search area. updateData later stores the data
 * object that receives searches. Until a TopSearchItemData has been bound, submitted queries are
 * dropped because the stored reference is still null.
 */
package com.dralania.holder.list

import android.app.Activity
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.fenralia.app.newsmodule.R
import com.fenralia.app.reslib.interfaces.ICatalogNav
import com.dralania.fragment.PoliticsListFragment
import com.dralania.model.IPoliticsItemHolder
import com.dralania.model.IPoliticsListItem
import com.utils.OnSearchViewEventListener
import com.utils.SearchViewUtils

import net.lucode.hackware.magicindicator.MagicIndicator

class PoliticsListItemTopSearchNavHolder(itemView: View) :
    RecyclerView.ViewHolder(itemView),
    IPoliticsItemHolder {
    private var topSearchItemData: PoliticsListFragment.TopSearchItemData? = null
    private var searchViewUtils: SearchViewUtils? = null
    var type = 0

    companion object {
        fun newInstance(parent: ViewGroup): PoliticsListItemTopSearchNavHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.politics_list_picitem_top_search_nav, parent, false)
            return PoliticsListItemTopSearchNavHolder(view)
        }
    }



    /**
     * Toggles the divider by mode: 1 shows line and any other value hides it, while topNav stays
     * hidden either way. The table's layout params are read and assigned back unchanged, which
     * makes the view request a new layout. The cast requires the table's parent to be a
     * LinearLayout.
     */
    fun setTopNav(typeX: Int) {
        if (typeX == 1) {
            itemView.findViewById<LinearLayout>(R.id.topNav).visibility = View.GONE
            itemView.findViewById<View>(R.id.line).visibility = (View.VISIBLE)
            var params =
                itemView.findViewById<MagicIndicator>(R.id.table).layoutParams as LinearLayout.LayoutParams
            itemView.findViewById<MagicIndicator>(R.id.table).layoutParams = params
        } else {
            itemView.findViewById<View>(R.id.line).visibility = (View.GONE)
            itemView.findViewById<LinearLayout>(R.id.topNav).visibility = View.GONE
            var params =
                itemView.findViewById<MagicIndicator>(R.id.table).layoutParams as LinearLayout.LayoutParams
            itemView.findViewById<MagicIndicator>(R.id.table).layoutParams = params
        }
    }

    init {
        val frameContent = itemView.findViewById<FrameLayout>(R.id.frame_content)
        // Runs during construction, when type still holds 0, so the else branch is taken; both
        // branches hide topNav.
        if (type == 1) {
            itemView.findViewById<LinearLayout>(R.id.topNav).visibility = View.GONE
        } else {
            itemView.findViewById<LinearLayout>(R.id.topNav).visibility = View.GONE
        }
        searchViewUtils = SearchViewUtils.SearchViewBuilder(itemView.context)
            .setSearchParent(frameContent)
            .setSearchViewEventListener(object : OnSearchViewEventListener {
                override fun onTextChange(text: String) {

                }

                override fun onSearch(searchText: String) {
                    topSearchItemData?.doSearch(searchText)

                }

                override fun onShowSearchRelativeView() {}
                override fun onCloseImageClick() {}
                override fun onStartImageClick() {}
                override fun onCloseSearchRelativeView() {}
            })
            .needSuspensionView(itemView.context as Activity, true)
            .build()

        if (searchViewUtils != null) {
            searchViewUtils!!.searchEdit
                ?.setHint(itemView.resources.getString(R.string.input_keyword_search))
        }
        if (searchViewUtils != null) {
           searchViewUtils!!.imageStart?.visibility = View.GONE
        }

        frameContent.addView(if (searchViewUtils != null) searchViewUtils!!.searchView else null)

        // Removes the search area's start margin and paints it white; the cast requires a
        // LinearLayout parent.
        val searchArea = itemView.findViewById<View>(R.id.linear_search_area)
        val paramsx = searchArea.layoutParams as LinearLayout.LayoutParams
        paramsx.marginStart = 0
        searchArea.layoutParams = paramsx
        searchArea.setBackgroundColor(Color.WHITE)
    }

    /**
     * The empty listener makes the row clickable while doing nothing on click. Only a
     * TopSearchItemData is stored, after being initialised with this row's view. Any other item
     * type leaves the earlier data in place, so a recycled holder keeps sending searches to it.
     */
    override fun updateData(data: IPoliticsListItem, navigate: ICatalogNav) {
        itemView.setOnClickListener { }
        if (data is PoliticsListFragment.TopSearchItemData) {
            data.initEvent(itemView)
            topSearchItemData = data
        }
    }
}
