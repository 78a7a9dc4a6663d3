// Stand-in for the kernel's extension point (com.alibaba.ariver.engine.api.extensions.ResourceResponsePoint):
// a page resource was answered.
package com.alibaba.ariver.engine.api.extensions;

import com.alibaba.ariver.kernel.api.extension.Extension;

public interface ResourceResponsePoint extends Extension {
    void onResourceResponse(ResourceResponseInfo info);
}
