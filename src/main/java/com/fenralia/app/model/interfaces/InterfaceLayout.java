package com.fenralia.app.model.interfaces;

/**
 * A screen or row that names the layout it inflates.
 */
public interface InterfaceLayout {
    int getLayoutResID();
}
