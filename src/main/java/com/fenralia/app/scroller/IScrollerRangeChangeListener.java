package com.fenralia.app.scroller;

/** Told the set of scroll flags of a page each time it changes. */
public interface IScrollerRangeChangeListener {
    void onScrollRangeChange(int scrollerFlags);
}
