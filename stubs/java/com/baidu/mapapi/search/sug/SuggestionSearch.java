// Stand-in for the Baidu map search SDK (com.baidu.mapapi), which no registry serves.
// The app makes and frees a suggestion search object but runs no Baidu search with it.
package com.baidu.mapapi.search.sug;

public class SuggestionSearch {
    public static SuggestionSearch newInstance() {
        return new SuggestionSearch();
    }

    public void destroy() {
    }
}
