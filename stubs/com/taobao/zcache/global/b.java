// Stand-in for the offline-package cache's global settings (com.taobao.zcache.global.b, obfuscated name):
// a() is the one instance, d() the context and e() the app key it was set up with (none here).
package com.taobao.zcache.global;

import android.content.Context;

public class b {
    private static final b INSTANCE = new b();
    private Context context;
    private String appKey;

    public static b a() {
        return INSTANCE;
    }

    public Context d() {
        return context;
    }

    public String e() {
        return appKey;
    }
}
