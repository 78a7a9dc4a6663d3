// Stand-in for the kernel's extension point (com.alibaba.ariver.engine.api.extensions.ReceivedHeaderPoint):
// the response headers of a page resource arrived.
package com.alibaba.ariver.engine.api.extensions;

import com.alibaba.ariver.kernel.api.extension.Extension;

import java.util.List;
import java.util.Map;

public interface ReceivedHeaderPoint extends Extension {
    void onReceivedResponseHeader(Map<String, List<String>> responseHeaders);
}
