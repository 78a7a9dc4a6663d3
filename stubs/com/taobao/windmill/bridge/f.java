// Stand-in for the windmill bridge's JS side (com.taobao.windmill.bridge.f, obfuscated): no JS worker runs
// here, so calls, events and callbacks sent to it go nowhere and no callback is answered.
package com.taobao.windmill.bridge;

import java.util.Map;

public class f {
    private static final f INSTANCE = new f();

    public static f a() {
        return INSTANCE;
    }

    /** Emits an event (target, name, type or message, data). */
    public void a(String target, String name, String type, Map<String, Object> data, a callback) {
    }

    /** Calls an API (target, api name, data). */
    public void a(String target, String apiName, Map<String, Object> data, a callback) {
    }

    /** Answers a callback of an API call. */
    public void b(String namespace, String apiName, Map<String, Object> params) {
    }
}
