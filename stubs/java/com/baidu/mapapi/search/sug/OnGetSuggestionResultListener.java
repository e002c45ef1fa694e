// Stand-in for the Baidu map search SDK (com.baidu.mapapi), which no registry serves.
package com.baidu.mapapi.search.sug;

public interface OnGetSuggestionResultListener {
    void onGetSuggestionResult(SuggestionResult result);
}
