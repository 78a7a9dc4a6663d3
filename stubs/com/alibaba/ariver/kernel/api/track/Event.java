// Stand-in for the mini-program kernel (com.alibaba.ariver.kernel.api.track.Event); only what the app calls.
package com.alibaba.ariver.kernel.api.track;

public class Event {
    private String key;

    /** The event's name (e.g. "js_pageLoaded"). */
    public String getKey() {
        return key;
    }
}
