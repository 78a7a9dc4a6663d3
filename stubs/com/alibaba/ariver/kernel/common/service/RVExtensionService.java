// Stand-in for the kernel's extension service (com.alibaba.ariver.kernel.common.service.RVExtensionService):
// hands out the kernel's extension manager (RVInitializer keeps it).
package com.alibaba.ariver.kernel.common.service;

import com.alibaba.ariver.kernel.api.extension.ExtensionManager;
import com.alibaba.ariver.kernel.common.Proxiable;

public interface RVExtensionService extends Proxiable {
    ExtensionManager getExtensionManager();
}
