// Stand-in for the kernel's node that carries data (com.alibaba.ariver.kernel.api.node.DataNode): a page.
package com.alibaba.ariver.kernel.api.node;

public interface DataNode extends Node {
    <T> T getData(Class<T> clazz);

    <T> void setData(Class<T> clazz, T data);
}
