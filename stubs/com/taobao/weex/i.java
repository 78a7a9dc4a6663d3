// Stand-in for the Weex engine's environment (the SDK build the app links names it i): the custom options
// the host hands to pages, and whether the app is debuggable.
package com.taobao.weex;

import java.util.HashMap;
import java.util.Map;

public class i {

    static final Map<String, String> OPTIONS = new HashMap<String, String>();
    static boolean debuggable;
    /** Whether pages connect to the debug server. */
    public static boolean s;
    /** The debug server's address. */
    public static String t;

    /** Adds a custom option that pages read from their environment. */
    public static void a(String key, String value) {
        OPTIONS.put(key, value);
    }

    /** Whether the app is debuggable. */
    public static boolean g() {
        return debuggable;
    }
}
