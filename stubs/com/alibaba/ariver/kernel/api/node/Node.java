// Stand-in for the kernel's scope node (com.alibaba.ariver.kernel.api.node.Node): an App or a Page.
package com.alibaba.ariver.kernel.api.node;

public interface Node {
    long getNodeId();

    Node getParentNode();
}
