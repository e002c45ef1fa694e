package com.fenralia.datacollect.datamodel;

import java.util.UUID;

/** What is posted to the collector: a request id, the time it was built and the event. */
public class EventParams {
    private String requestId;
    private long timestamp;
    private EventBody body;

    public static EventParams generateCommonParams() {
        EventParams params = new EventParams();
        params.requestId = UUID.randomUUID().toString();
        params.timestamp = System.currentTimeMillis();
        return params;
    }

    public EventBody getBody() {
        return body;
    }

    public void setBody(EventBody body) {
        this.body = body;
    }
}
