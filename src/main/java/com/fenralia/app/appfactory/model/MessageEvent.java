package com.fenralia.app.appfactory.model;

/** A profile change for the edit page (EventBus): type 0 city, 1 nickname, 2 avatar URL. */
public class MessageEvent {
    private final int type;
    private final String value;

    public MessageEvent(int type, String value) {
        this.type = type;
        this.value = value;
    }

    public int getType() {
        return type;
    }

    public String getValue() {
        return value;
    }
}
