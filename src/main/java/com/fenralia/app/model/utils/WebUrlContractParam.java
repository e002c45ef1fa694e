package com.fenralia.app.model.utils;

import java.util.Map;

/** Building the query part of a web page's link. */
public class WebUrlContractParam {

    /** key=value pairs joined with '&', in the map's order; values go as they are. */
    public static String parseMap2HTTPParam(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(e.getKey()).append('=').append(e.getValue() == null ? "" : e.getValue());
            }
        }
        return sb.toString();
    }
}
