package com.dralania.model;

import com.dralania.model.list.MediaItem;

/**
 * One picture (type 0) or video (type 1) of a politics item; a video keeps its MediaItem.
 */
public class RichMedia {
    public String logo;
    public int type;
    public MediaItem richData;
    public String title;
    public String content;

    public RichMedia(String logo, int type, MediaItem richData, String title, String content) {
        this.logo = logo;
        this.type = type;
        this.richData = richData;
        this.title = title;
        this.content = content;
    }
}
