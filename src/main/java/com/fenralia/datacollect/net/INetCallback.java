package com.fenralia.datacollect.net;

/** Answer of a report to the collector: the data that was sent, or why it failed. */
public interface INetCallback<T> {
    void onSuccess(T data);

    void onFailure(String message);
}
