// Stand-in for the kernel's bridge extension (com.alibaba.ariver.kernel.api.extension.bridge.BridgeExtension):
// a class whose @ActionFilter methods are the JS APIs of mini programs.
package com.alibaba.ariver.kernel.api.extension.bridge;

import com.alibaba.ariver.kernel.api.extension.Extension;
import com.alibaba.ariver.kernel.api.security.Permission;

public interface BridgeExtension extends Extension {
    Permission permit();
}
