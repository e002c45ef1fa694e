package com.fenralia.app.model.utils;

import androidx.fragment.app.FragmentActivity;

import com.fenralia.app.user.model.UserInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/** Building the query part of a web page's link. */
public class WebUrlContractParam {
    /** The user's fields a link carries for a page that needs the signed-in user. */
    static final String[] USER_KEYS = {"userName", "nickname", "avatar", "mobile", "token", "uid", "userid"};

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

    /** The link as a signed-out user opens it: without any user's fields (userName, nickname, avatar, mobile, token, uid, userid). */
    public static String getContract(String url, FragmentActivity activity) {
        return build(url, null);
    }

    /** The link with the signed-in user's fields (userName, nickname, avatar, mobile, token, uid, userid) in place of any it had. */
    public static String getContractUserInfoUrl(UserInfo info, String url, FragmentActivity activity) {
        Map<String, String> user = new LinkedHashMap<>();
        user.put("userName", encode(info.getUsername()));
        user.put("nickname", encode(info.getNickname()));
        user.put("avatar", encode(info.getAvatar()));
        user.put("mobile", encode(info.getMobile()));
        user.put("token", encode(info.getToken()));
        user.put("uid", encode(info.getUserid()));
        user.put("userid", encode(info.getUserid()));
        return build(url, user);
    }

    /** url's address and parameters without the user's fields, then user's fields (if any), then url's '#' part. */
    private static String build(String url, Map<String, String> user) {
        if (url == null) {
            return null;
        }
        int q = url.indexOf('?');
        String base = q < 0 ? url : url.substring(0, q);
        String hash = "";
        if (q < 0) {
            int h = url.indexOf('#');
            if (h >= 0) {
                base = url.substring(0, h);
                hash = url.substring(h);
            }
        } else if (url.indexOf('#', q) >= 0) {
            hash = url.substring(url.indexOf('#', q));
        }
        Map<String, String> params = WebViewUtils.getUrlParms(url);
        for (String key : USER_KEYS) {
            params.remove(key);
        }
        if (user != null) {
            params.putAll(user);
        }
        String query = parseMap2HTTPParam(params);
        return query.isEmpty() ? base + hash : base + "?" + query + hash;
    }

    private static String encode(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
