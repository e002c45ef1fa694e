/*
 * Holds a service icon, active icon and url, plus string key constants named after those fields.
 */
package com.fenralia.app.newsmodule.fragment.baoliao.model.add;

public class FuwuData {

    public static final String FUWUICON = "fuwuIcon";
    public static final String FUWUACTIVEICON = "fuwuActiveicon";
    public static final String FUWUURL = "fuwuUrl";
    public String icon;
    public String activeicon;
    public String url;
}
