package com.fenralia.app.newsmodule.utils;

import android.net.Uri;
import android.text.TextUtils;

public class DomainUtil {
    /** The host part of url, or "" when there is none. */
    public static String getDomain(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String host = Uri.parse(url).getHost();
        return host == null ? "" : host;
    }
}
