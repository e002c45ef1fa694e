package com.fenralia.app.model.eventbus.event;

/**
 * Posted on the EventBus with the pause ads (PauseAd) or end ads (EndAd) of a video detail request.
 * mark is the object the screen passed with its request, so a screen keeps only its own replies.
 */
public class VideoAdEvent<T> {
    public static final int PauseAd = 2;
    public static final int EndAd = 3;

    private final int type;
    private final T data;
    public Object mark;

    public VideoAdEvent(int type, T data, Object mark) {
        this.type = type;
        this.data = data;
        this.mark = mark;
    }

    public T getData() {
        return data;
    }

    public int getType() {
        return type;
    }
}
