package com.fenralia.app.model.eventbus.event;

/**
 * Posted on the EventBus with the reply of a video detail request (ResultDetail): data is the
 * article reply (its otherData holds the request's mark), adData the start ads to play before it.
 */
public class VideoDetailEvent<A, D> {
    public static final int ResultDetail = 1;

    private final int type;
    private final D data;
    public A adData;

    public VideoDetailEvent(int type, D data, A adData) {
        this.type = type;
        this.data = data;
        this.adData = adData;
    }

    public D getData() {
        return data;
    }

    public int getType() {
        return type;
    }
}
