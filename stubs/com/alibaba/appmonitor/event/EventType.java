// Stand-in for the monitor SDK's EventType: the kinds of monitor events and their ids.
package com.alibaba.appmonitor.event;

public enum EventType {
    ALARM(65501), COUNTER(65502), OFFLINE_COUNTER(65133), STAT(65503);

    private final int eventId;

    EventType(int eventId) {
        this.eventId = eventId;
    }

    public int getEventId() {
        return eventId;
    }
}
