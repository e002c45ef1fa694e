// Stand-in for the Baidu map search SDK (com.baidu.mapapi), which no registry serves.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;

import java.util.List;

/** The places a search found. */
public class PoiResult {
    private final List<PoiInfo> allPoi;

    public PoiResult(List<PoiInfo> allPoi) {
        this.allPoi = allPoi;
    }

    public List<PoiInfo> getAllPoi() {
        return allPoi;
    }
}
