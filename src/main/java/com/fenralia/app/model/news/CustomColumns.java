package com.fenralia.app.model.news;

/**
 * The custom columns an article carries: a special author/editor style and the share logo.
 */
public class CustomColumns {
    public String isQinghaiStyle;
    public String qinghaiAuthor;
    public String qinghaiEditor;
    public String share_logo;

    public String getIsQinghaiStyle() {
        return isQinghaiStyle;
    }

    public String getQinghaiAuthor() {
        return qinghaiAuthor;
    }

    public String getQinghaiEditor() {
        return qinghaiEditor;
    }

    public String getShare_logo() {
        return share_logo;
    }
}
