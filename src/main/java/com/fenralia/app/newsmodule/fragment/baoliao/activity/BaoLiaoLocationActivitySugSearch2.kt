/*
 * Turns a suggestion search result into PoiInfo rows and shows them in the activity's search list.
 * Each suggestion's key, city, point and uid are copied, and the address is the city followed by
 * the district. A null suggestion list is only logged; otherwise the search layout's refresh and
 * load-more are switched off and the search adapter's list is cleared and refilled.
 */
package com.fenralia.app.newsmodule.fragment.baoliao.activity

import android.graphics.Color
import android.util.Log

import com.baidu.mapapi.search.core.PoiInfo
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener
import com.baidu.mapapi.search.sug.SuggestionResult

import java.util.ArrayList

internal class BaoLiaoLocationActivitySugSearch2 constructor(private val activity: BaoLiaoLocationActivity) :
    OnGetSuggestionResultListener {

    override fun onGetSuggestionResult(suggestionResult: SuggestionResult) {
        if (suggestionResult.allSuggestions == null) {
            Log.d(
                activity.TAG,
                "sugSearch onGetSuggestionResultListener onGetSuggestionResult suggestionResult.allSuggestions is null"
            )
            return
        }
        activity.searchXSmartRefreshLayout?.setEnableLoadMore(false)
        activity.searchXSmartRefreshLayout?.setEnableRefresh(false)
        activity.searchXSmartRefreshLayout?.setBackgroundColor(Color.WHITE)
        activity.searchType = true
        val list = ArrayList<PoiInfo>()
        for (suggestions in suggestionResult.allSuggestions) {
            val info = PoiInfo()
            info.name = suggestions.key
            info.city = suggestions.city
            info.location = suggestions.pt
            info.uid = suggestions.uid
            // The two parts are joined with no separator, so city "A" and district "B" give "AB".
            info.address = suggestions.city + suggestions.district
            list.add(info)
        }
        activity.searchRecyclerAdapter?.data?.clear()
        activity.searchRecyclerAdapter?.data?.addAll(list)
        activity.searchRecyclerAdapter?.notifyDataSetChanged()
    }
}
