// Stand-in for the file-system adapter SDK's entry point (obfuscated name "a"): it keeps the
// delegate it is given; the stores themselves work without it.
package com.taobao.alivfsadapter;

import android.app.Application;

public class a {
    private static final a INSTANCE = new a();
    private Object delegate;
    /** The application it was set up with; the file-system stores live in its files directory. */
    public static Application application;

    public static a a() {
        return INSTANCE;
    }

    public void a(Application application, Object config, Object delegate) {
        this.delegate = delegate;
        a.application = application;
    }
}
