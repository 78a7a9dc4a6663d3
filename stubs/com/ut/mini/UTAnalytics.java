// Stand-in for the user-tracking analytics SDK entry point (com.ut.mini.UTAnalytics): hands out the one tracker and keeps the app settings and account it is given.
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

    private IUTApplication application;
    private boolean autoPageTrack = true;
    private String userNick;
    private String userId;

    public void setAppApplicationInstance(android.app.Application app, IUTApplication utApplication) {
        application = utApplication;
    }

    public void turnOffAutoPageTrack() {
        autoPageTrack = false;
    }

    public void updateUserAccount(String nick, String id) {
        userNick = nick;
        userId = id;
    }

}
