package com.fenralia.app.scroller;

/** A page whose list can be scrolled by its host (for example back to the top). */
public interface IListItemScroller {
    /** Hands the scroll to the page; true when the page handled it. */
    boolean dispatchScroller();

    /** The page's own scroll handling; true when it scrolled. */
    boolean handleScroller();
}
