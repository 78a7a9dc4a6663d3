// Stand-in for the kernel's render load params (com.alibaba.ariver.engine.api.bridge.model.LoadParams).
package com.alibaba.ariver.engine.api.bridge.model;

public class LoadParams {
    public String url;
}
