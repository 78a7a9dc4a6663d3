// Stand-in for the kernel's scope node (com.alibaba.ariver.kernel.api.node.Node): an App or a Page.
package com.alibaba.ariver.kernel.api.node;

public interface Node {
    long getNodeId();

    Node getParentNode();

    /** This node or the nearest of its parents of the class (null when there is none). */
    @SuppressWarnings("unchecked")
    default <T extends Node> T bubbleFindNode(Class<T> clazz) {
        for (Node node = this; node != null; node = node.getParentNode()) {
            if (clazz.isInstance(node)) {
                return (T) node;
            }
        }
        return null;
    }
}
