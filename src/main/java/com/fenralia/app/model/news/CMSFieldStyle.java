package com.fenralia.app.model.news;

/**
 * A list style that the CMS sets on an entry; type 0 means the default style.
 */
public class CMSFieldStyle {
    public int type;

    public int getType() {
        return type;
    }
}
