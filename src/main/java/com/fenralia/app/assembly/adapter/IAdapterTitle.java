package com.fenralia.app.assembly.adapter;

/** An item that a tab row shows by its title. */
public interface IAdapterTitle {
    String getTitle();
}
