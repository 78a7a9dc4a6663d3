// Stand-in for the user-tracking analytics custom hit (com.ut.mini.internal.UTOriginalCustomHitBuilder):
// page, event id, three args and properties as a plain map.
package com.ut.mini.internal;

import java.util.HashMap;
import java.util.Map;

public class UTOriginalCustomHitBuilder {
    private final Map<String, String> hit = new HashMap<String, String>();

    public UTOriginalCustomHitBuilder(String pageName, int eventId, String arg1, String arg2, String arg3, Map<String, String> properties) {
        if (properties != null) {
            hit.putAll(properties);
        }
        hit.put("pageName", pageName);
        hit.put("eventId", String.valueOf(eventId));
        hit.put("arg1", arg1);
        hit.put("arg2", arg2);
        hit.put("arg3", arg3);
    }

    public Map<String, String> build() {
        return new HashMap<String, String>(hit);
    }
}
