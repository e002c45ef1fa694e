/*
 * Mutable holder of one report. It carries the context fields (time, place, tenant, app key,
 * session, platform, SDK version, user, salt, IP, network and device id), the EventType, and a
 * payload of type T. Most fields can only be set; only eventType and data can be read back. The
 * object is filled, placed in EventParams and written by Gson, which reads the private fields
 * directly.
 */
package com.fenralia.datacollect.datamodel;

/** One event: who and where it happened (app, session, device, place) and its data. */
public class EventBody<T> {
    private long dateTime;
    private String longitude;
    private String latitude;
    private String tenantId;
    private String appkey;
    private String sessionId;
    private String platform;
    private String sdkVersion;
    private String userId;
    private String salt;
    private String ip;
    private String network;
    private String deviceId;
    /**
     * Null until set; Gson leaves null fields out by default, so a field that was never set is not
     * sent.
     */
    private EventType eventType;
    private T data;

    public void setDateTime(long dateTime) {
        this.dateTime = dateTime;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setSalt(String salt) {
        this.salt = salt;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public EventType getEventType() {
        return eventType;
    }

    public void setEventType(EventType eventType) {
        this.eventType = eventType;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
