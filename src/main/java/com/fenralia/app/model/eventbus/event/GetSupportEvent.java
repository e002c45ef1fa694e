package com.fenralia.app.model.eventbus.event;

/**
 * EventBus message about an article's like state, for the page whose time stamp it carries.
 * Invoke: the like state was asked for again.
 */
public class GetSupportEvent {
    public static final int Invoke = 1;

    private final int type;
    public final Object timeStamp;

    public GetSupportEvent(int type, Object timeStamp) {
        this.type = type;
        this.timeStamp = timeStamp;
    }

    public int getType() {
        return type;
    }
}
