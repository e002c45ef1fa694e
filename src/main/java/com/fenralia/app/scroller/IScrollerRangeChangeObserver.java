package com.fenralia.app.scroller;

/** A page whose scroll flags can be listened to. */
public interface IScrollerRangeChangeObserver {
    void registerScrollerRangeChangeListener(IScrollerRangeChangeListener listener);

    void unregisterScrollerRangeChangeListener(IScrollerRangeChangeListener listener);
}
