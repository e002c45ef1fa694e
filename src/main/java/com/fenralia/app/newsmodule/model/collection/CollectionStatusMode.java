package com.fenralia.app.newsmodule.model.collection;

import com.fenralia.app.newsmodule.model.DataResultModelNew;

/**
 * Reply to asking whether an entry is collected.
 */
public class CollectionStatusMode extends DataResultModelNew<CollectionStatusMeta> {
}
