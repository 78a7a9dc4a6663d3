// Stand-in for the remote-config SDK's update listener (com.taobao.orange.o, obfuscated in the app's build).
package com.taobao.orange;

import java.util.Map;

public interface o {
    void onConfigUpdate(String namespace, Map<String, String> configs);
}
