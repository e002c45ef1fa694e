package com.fenralia.app.model.utils;

import androidx.fragment.app.FragmentActivity;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * Reading the parameters of a web page's link. A page marks its links with these parameters:
 * appfactoryNeedLogin=true (the link needs the signed-in user: the app asks for sign-in when the link is
 * opened and hands the user's fields to it), appfactoryLoginRefresh=true (with appfactoryNeedLogin: after
 * signing in, the current page reloads instead of opening the link), appfactorySelfWindow=true (the link
 * opens in the same page, not in a new one) and appfactoryNeedToken=0|1|2 (the sign-in need of the page
 * the link opens: 0 none, 1 sign-in required, 2 the user's fields added when signed in).
 */
public class WebViewUtils {
    static final String NEED_LOGIN = "appfactoryNeedLogin";
    static final String LOGIN_REFRESH = "appfactoryLoginRefresh";
    static final String SELF_WINDOW = "appfactorySelfWindow";
    static final String NEED_TOKEN = "appfactoryNeedToken";

    /** A link with more than one '?': every '?' after the first becomes '&', so that all its parameters are read. */
    public static String replaceDoubleQuesMark(String url) {
        int first = url.indexOf('?');
        if (first < 0) {
            return url;
        }
        return url.substring(0, first + 1) + url.substring(first + 1).replace('?', '&');
    }

    /** Whether the link asks to open in the same page (appfactorySelfWindow=true). */
    public static boolean isSelfWindow(HashMap<String, String> params) {
        return params != null && "true".equals(params.get(SELF_WINDOW));
    }

    /**
     * Whether the link needs the signed-in user (appfactoryNeedLogin=true): the sign-in is asked for when
     * the link is opened, not when the page (of sign-in need needToken) was.
     */
    public static boolean judgeDelayLoginParam(FragmentActivity activity, int needToken, HashMap<String, String> params) {
        return params != null && "true".equals(params.get(NEED_LOGIN));
    }

    /**
     * Whether the link needs the signed-in user and, once signed in, the current page is to reload
     * rather than the link to open (appfactoryLoginRefresh=true).
     */
    public static boolean judgeDelayLoginParamAndRefresh(FragmentActivity activity, int needToken, HashMap<String, String> params) {
        return judgeDelayLoginParam(activity, needToken, params) && "true".equals(params.get(LOGIN_REFRESH));
    }

    /** The sign-in need of the page a link opens (appfactoryNeedToken): 0 none, 1 sign-in required, 2 the user's fields added when signed in. */
    public static int getNeedTokenTag(String url) {
        try {
            return Integer.parseInt(getUrlParms(url).get(NEED_TOKEN));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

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
