/*
 * Holds one event record (code, value, time, package name and uid) as plain mutable fields with
 * getters and setters and no checks. A field read before it is set returns null, or 0 for the
 * time.
 */
package com.evmerel.payment.model;

public class EventInfo {
    private String eventValue;
    private String eventCode;
    /**
     * Stored exactly as passed to setEventTime; the class fixes no unit or epoch.
     */
    private long eventTime;
    private String packageName;
    private String uid;

    public String getEventCode() {
        return this.eventCode;
    }

    public long getEventTime() {
        return this.eventTime;
    }

    public String getEventValue() {
        return this.eventValue;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public String getUid() {
        return this.uid;
    }

    public void setEventCode(String eventCode) {
        this.eventCode = eventCode;
    }

    public void setEventTime(long eventTime) {
        this.eventTime = eventTime;
    }

    public void setEventValue(String eventValue) {
        this.eventValue = eventValue;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

}
