package com.fenralia.app.reslib.enums;

/** A list page the toolbar / bottom bar can refresh (f5) or send to the top (gun). */
public interface ToolBarActionF5OrTop {
    /** Scrolls to the top and refreshes. */
    void f5();

    /** Scrolls to the top, remembering the position. */
    void gun();

    /** Toggles between the top and the remembered position; true when handled. */
    boolean handleScroller();
}
