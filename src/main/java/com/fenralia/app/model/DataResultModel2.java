package com.fenralia.app.model;

/**
 * A reply {"state": ..., "data": ...} whose data is one object.
 */
public class DataResultModel2<T> {
    public boolean state;
    public T data;

    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
