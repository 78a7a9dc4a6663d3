// Stand-in for the config SDK's (Orange) update listener (obfuscated name "o").
package com.taobao.orange;

import java.util.Map;

public interface o {
    void onConfigUpdate(String namespace, Map<String, String> configs);
}
