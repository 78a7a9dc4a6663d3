// Stand-in for the remote-config SDK's entry (com.taobao.orange.q, obfuscated OrangeConfig): there is
// no remote config; listeners are kept.
package com.taobao.orange;

import java.util.ArrayList;
import java.util.List;

public class q {
    private static final q sInstance = new q();
    private final List<o> listeners = new ArrayList<>();

    public static q a() {
        return sInstance;
    }

    /** Registers a listener for the groups. */
    public synchronized void a(String[] groups, o listener, boolean append) {
        listeners.add(listener);
    }
}
