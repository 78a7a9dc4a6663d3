// Stand-in for the crash SDK's report sender (obfuscated name "g"): keeps the app it is set up
// for; it sends nothing.
package com.alibaba.motu.tbrest;

import android.content.Context;

public class g {
    private static final g INSTANCE = new g();
    String appKey;
    String userNick;

    public static g a() {
        return INSTANCE;
    }

    public void a(Context context, String appId, String appKey, String appVersion, String channel, String userNick) {
        this.appKey = appKey;
        this.userNick = userNick;
    }
}
