package com.fenralia.app.newsmodule.datacollect;

/** Records a page's life: opened, closed, and a beat while it stays open. */
public interface IPageEventDataCollect {
    void collectPageStart();

    void collectPageDestroy();

    void collectPageBeat();

    void stopCollectPageBeat();
}
