// Stand-in for the user-tracking analytics SDK entry point (com.ut.mini.UTAnalytics): hands out the one tracker.
package com.ut.mini;

public class UTAnalytics {

    private static final UTAnalytics INSTANCE = new UTAnalytics();

    private final UTTracker tracker = new UTTracker();

    public static UTAnalytics getInstance() {
        return INSTANCE;
    }

    public UTTracker getDefaultTracker() {
        return tracker;
    }
}
