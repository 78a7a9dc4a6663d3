// Stand-in for the Weex engine's storage adapter (obfuscated name j): only its result listener (j.a),
// which gets the result of a storage call as a map.
package com.taobao.weex.appfram.storage;

import java.util.Map;

public interface j {
    interface a {
        void a(Map<String, Object> result);
    }
}
