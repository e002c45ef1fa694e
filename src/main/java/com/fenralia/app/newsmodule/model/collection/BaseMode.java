package com.fenralia.app.newsmodule.model.collection;

/**
 * Reply that carries its state only.
 */
public class BaseMode {
    public boolean state;

    public boolean isState() {
        return state;
    }
}
