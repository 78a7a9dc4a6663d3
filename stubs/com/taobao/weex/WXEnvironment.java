// Stand-in for the Weex engine's WXEnvironment: the environment values pages see (see i).
package com.taobao.weex;

import java.util.HashMap;
import java.util.Map;

public class WXEnvironment extends i {

    /** The environment config: the custom options added through i.a. */
    public static Map<String, String> getConfig() {
        return new HashMap<String, String>(OPTIONS);
    }

    public static Map<String, String> a() {
        return getConfig();
    }
}
