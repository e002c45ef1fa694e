package com.fenralia.app.model.eventbus.event;

/**
 * EventBus message carrying an ad answer for the page whose mark is in otherData.
 */
public class AdEvent<T> {
    private final T data;
    public final Object otherData;

    public AdEvent(T data, Object otherData) {
        this.data = data;
        this.otherData = otherData;
    }

    public T getData() {
        return data;
    }
}
