// Stand-in for the Baidu map search SDK (com.baidu.mapapi), which no registry serves.
// The app makes and frees a search object but runs no Baidu search (its nearby search uses the
// Tencent map SDK), so this holds nothing.
package com.baidu.mapapi.search.poi;

public class PoiSearch {
    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void destroy() {
    }
}
