// Stand-in for the kernel's extension point (com.alibaba.ariver.resource.api.extension.ResourcePerceptionRequestPoint):
// the resource requests of an app.
package com.alibaba.ariver.resource.api.extension;

import com.alibaba.ariver.kernel.api.extension.Extension;

public interface ResourcePerceptionRequestPoint extends Extension {
}
