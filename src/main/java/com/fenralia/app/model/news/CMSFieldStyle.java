package com.fenralia.app.model.news;

import java.util.List;

/**
 * A list style that the CMS sets on an entry; type 0 means the default style.
 */
public class CMSFieldStyle {
    public int type;
    /** The pictures of the style, first one used as the entry's picture. */
    public List<String> imgPath;

    public int getType() {
        return type;
    }

    public List<String> getImgPath() {
        return imgPath;
    }
}
