package com.fenralia.datacollect.collect;

import java.util.Map;

/** A page that reports a beat while it is shown: its name and the data of each beat. */
public interface IPageBeatDataProvider {
    Map<String, String> getPageBeatData();

    String getPageName();
}
