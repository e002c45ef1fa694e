package com.fenralia.app.newsmodule.model.collection;

import com.fenralia.app.newsmodule.model.DataResultModelNew;

/**
 * Reply to collecting an entry: the collection record made.
 */
public class CollectionMode extends DataResultModelNew<CollectionMeta> {
}
