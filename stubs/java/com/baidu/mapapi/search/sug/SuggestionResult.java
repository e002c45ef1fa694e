// Stand-in for the Baidu map search SDK (com.baidu.mapapi), which no registry serves.
package com.baidu.mapapi.search.sug;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

/** Places suggested for a typed keyword. */
public class SuggestionResult {
    private final List<SuggestionInfo> allSuggestions;

    public SuggestionResult(List<SuggestionInfo> allSuggestions) {
        this.allSuggestions = allSuggestions;
    }

    public List<SuggestionInfo> getAllSuggestions() {
        return allSuggestions;
    }

    public static class SuggestionInfo {
        public String key;
        public String city;
        public String district;
        public String uid;
        public LatLng pt;
    }
}
