// Stand-in for the crash SDK's report sender (obfuscated name "g"): keeps the app it is set up
// for and the records it is asked to send (a test can read them); it sends nothing.
package com.alibaba.motu.tbrest;

import android.content.Context;

public class g {
    private static final g INSTANCE = new g();
    String appKey;
    String userNick;
    private final java.util.List<Object[]> sent = new java.util.ArrayList<Object[]>();

    public static g a() {
        return INSTANCE;
    }

    public void a(Context context, String appId, String appKey, String appVersion, String channel, String userNick) {
        this.appKey = appKey;
        this.userNick = userNick;
    }

    /** Keeps one record (event id, its three args and extra args); answers true (taken). */
    public synchronized boolean a(String module, long time, String tag, int eventId, Object arg1, Object arg2, Object arg3,
                                  java.util.Map<String, String> args) {
        sent.add(new Object[]{module, time, tag, eventId, arg1, arg2, arg3, args});
        return true;
    }

    public synchronized java.util.List<Object[]> getSent() {
        return new java.util.ArrayList<Object[]>(sent);
    }
}
