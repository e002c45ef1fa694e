package com.fenralia.app.model;

import java.io.Serializable;

/**
 * The "data" object of a list reply: its entries ("meta") and paging.
 */
public class DataModel<MetaType> implements Serializable {
    private MetaType meta;
    private Paging paging;

    public MetaType getMeta() {
        return meta;
    }

    public void setMeta(MetaType meta) {
        this.meta = meta;
    }

    public Paging getPaging() {
        return paging;
    }

    public void setPaging(Paging paging) {
        this.paging = paging;
    }
}
