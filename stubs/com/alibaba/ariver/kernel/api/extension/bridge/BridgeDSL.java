// Stand-in for the kernel's bridge DSL entry (com.alibaba.ariver.kernel.api.extension.bridge.BridgeDSL):
// a JS API name mapped onto an extension action.
package com.alibaba.ariver.kernel.api.extension.bridge;

public class BridgeDSL {
    public final String name;
    public final String action;
    public final String namespace;
    public final String type;

    public BridgeDSL(String name, String action, String namespace, String type) {
        this.name = name;
        this.action = action;
        this.namespace = namespace;
        this.type = type;
    }
}
