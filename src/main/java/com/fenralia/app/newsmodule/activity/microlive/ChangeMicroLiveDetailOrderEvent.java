package com.fenralia.app.newsmodule.activity.microlive;

/**
 * EventBus message: the order of the live posts changed; data true lists the newest first.
 */
public class ChangeMicroLiveDetailOrderEvent {
    private boolean data;

    public void setData(boolean data) {
        this.data = data;
    }

    public boolean getData() {
        return data;
    }
}
