// Stand-in for the kernel's resource lookup (com.alibaba.ariver.resource.api.content.ResourceQuery).
package com.alibaba.ariver.resource.api.content;

public class ResourceQuery {
    public String pureUrl;
    private boolean needAutoCompleteHost;

    public ResourceQuery(String pureUrl) {
        this.pureUrl = pureUrl;
    }

    public boolean isNeedAutoCompleteHost() {
        return needAutoCompleteHost;
    }
}
