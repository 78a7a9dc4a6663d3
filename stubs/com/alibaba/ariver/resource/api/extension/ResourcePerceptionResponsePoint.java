// Stand-in for the kernel's extension point (com.alibaba.ariver.resource.api.extension.ResourcePerceptionResponsePoint):
// the resource responses of an app.
package com.alibaba.ariver.resource.api.extension;

import com.alibaba.ariver.kernel.api.extension.Extension;

public interface ResourcePerceptionResponsePoint extends Extension {
}
