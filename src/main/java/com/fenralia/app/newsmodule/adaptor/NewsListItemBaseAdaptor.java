package com.fenralia.app.newsmodule.adaptor;

import android.content.Context;

import com.fenralia.app.model.adaptor.BaseAdaptor;
import com.fenralia.app.model.news.CatalogItem;

import java.util.List;

/** A list adaptor of a catalog's rows, which knows the catalog it shows. */
public abstract class NewsListItemBaseAdaptor<T> extends BaseAdaptor<T> {
    public CatalogItem catalogItem;

    public NewsListItemBaseAdaptor(Context context) {
        super(context);
    }

    public NewsListItemBaseAdaptor(Context context, List<T> data) {
        super(context, data);
    }
}
