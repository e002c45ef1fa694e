/*
 * Maps a reply whose returnData holds the tenant's report catalogs, each an id with its display
 * name.
 */
package com.fenralia.app.newsmodule.fragment.baoliao.model.add;

import java.util.List;

/**
 * The report catalogs of a tenant: returnData.catalog.
 */
public class CatalogListBeen extends NewBaseBeen {
    public ReturnData returnData;

    public static class ReturnData {
        public List<Catalog> catalog;
    }

    public static class Catalog {
        public String id;
        public String name;
    }
}
