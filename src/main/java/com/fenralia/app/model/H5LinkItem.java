package com.fenralia.app.model;

/**
 * One row of the user-centre menu: its type (which page the row opens, e.g. "myIntegral"), the
 * title shown and its icon (a URL, or a JSON array of URLs of which the first is used).
 */
public class H5LinkItem {
    public String type;
    public String title;
    public String icon;

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }
}
