// Stand-in for the kernel's node binding (com.alibaba.ariver.kernel.api.node.NodeAware): an extension that is
// told the node (of the given type) it was made for.
package com.alibaba.ariver.kernel.api.node;

import java.lang.ref.WeakReference;

public interface NodeAware<T extends Node> {
    void setNode(WeakReference<T> node);

    Class<T> getNodeType();
}
