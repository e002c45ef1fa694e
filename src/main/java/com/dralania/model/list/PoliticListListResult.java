package com.dralania.model.list;

import com.fenralia.app.newsmodule.model.DataResultModelNew;

import java.util.List;

/**
 * One page of politics items: {"state": true, "data": {"meta": [item...], "paging": {...}}}.
 */
public class PoliticListListResult extends DataResultModelNew<List<PoliticsListItem>> {
}
