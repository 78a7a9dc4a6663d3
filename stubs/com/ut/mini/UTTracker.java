// Stand-in for the user-tracking analytics tracker (com.ut.mini.UTTracker): keeps the hits it is sent.
package com.ut.mini;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UTTracker {

    private final List<Map<String, String>> sent = new ArrayList<Map<String, String>>();

    public void send(Map<String, String> hit) {
        sent.add(hit);
    }

    /** The hits sent so far. */
    public List<Map<String, String>> getSent() {
        return sent;
    }
}
