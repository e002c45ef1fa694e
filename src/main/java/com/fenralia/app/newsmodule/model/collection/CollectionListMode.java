package com.fenralia.app.newsmodule.model.collection;

import com.fenralia.app.model.Paging;
import com.fenralia.app.newsmodule.model.DataResultModelNew;

import java.util.List;

/**
 * One page of the user's collection; its paging is the one inside "data".
 */
public class CollectionListMode extends DataResultModelNew<List<CollectionMeta>> {

    public Paging getPaging() {
        return data != null ? data.getPaging() : null;
    }
}
