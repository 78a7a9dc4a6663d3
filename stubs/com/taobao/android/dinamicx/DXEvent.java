// Stand-in for the DinamicX engine's event (DXEvent): the event id the template fired, handed to the action
// registered under it.
package com.taobao.android.dinamicx;

public class DXEvent {
    private final long eventId;

    public DXEvent(long eventId) {
        this.eventId = eventId;
    }

    public long getEventId() {
        return eventId;
    }
}
