package com.fenralia.app.model.utils;

import java.util.LinkedHashMap;

/** Reading the parameters of a web page's link. */
public class WebViewUtils {

    /** The query parameters of a link, in their order, as they are written in it (not decoded). */
    public static LinkedHashMap<String, String> getUrlParms(String url) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        if (url == null || url.indexOf('?') < 0) {
            return params;
        }
        String query = url.substring(url.indexOf('?') + 1);
        int hash = query.indexOf('#');
        if (hash >= 0) {
            query = query.substring(0, hash);
        }
        for (String pair : query.split("[&?]")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            if (eq < 0) {
                params.put(pair, "");
            } else if (eq > 0) {
                params.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return params;
    }
}
