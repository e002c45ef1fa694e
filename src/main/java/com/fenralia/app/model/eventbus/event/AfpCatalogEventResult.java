package com.fenralia.app.model.eventbus.event;

import java.util.ArrayList;
import java.util.List;

/** The ads the ad service answered for a catalog's ad position (sticky EventBus event). */
public class AfpCatalogEventResult {
    /** The key of the catalog's ad position: catid + position_id. */
    public String type;
    public AfpData data = new AfpData();

    public AfpCatalogEventResult(String type, List<Object> adResults) {
        this.type = type;
        this.data.adResults = adResults;
    }

    public static class AfpData {
        public List<Object> adResults = new ArrayList<>();
    }
}
