// Stand-in for the config SDK's (Orange) app-state hook (obfuscated name "x"): b() the app came to
// the foreground, c() it went to the background; it keeps the last state.
package com.taobao.orange;

public class x {
    private static final x INSTANCE = new x();
    boolean foreground;

    public static x a() {
        return INSTANCE;
    }

    public void b() {
        foreground = true;
    }

    public void c() {
        foreground = false;
    }

}
