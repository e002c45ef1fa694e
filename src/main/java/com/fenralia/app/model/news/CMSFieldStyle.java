package com.fenralia.app.model.news;

import java.io.Serializable;

/**
 * A list style that the CMS sets on an entry; type 0 means the default style.
 */
public class CMSFieldStyle implements Serializable {
    public int type;

    public int getType() {
        return type;
    }
}
