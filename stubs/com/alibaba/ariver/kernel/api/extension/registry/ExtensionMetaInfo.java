// Stand-in for the kernel's extension registration entry
// (com.alibaba.ariver.kernel.api.extension.registry.ExtensionMetaInfo): an extension class (by name)
// and the points it serves, optionally bound to a scope (App or Page).
package com.alibaba.ariver.kernel.api.extension.registry;

import java.util.List;

public class ExtensionMetaInfo {
    public final String bundleName;
    public final String extensionClass;
    public final List<String> filter;
    public final Class<?> scope;

    public ExtensionMetaInfo(String bundleName, String extensionClass, List<String> filter) {
        this(bundleName, extensionClass, filter, null);
    }

    public ExtensionMetaInfo(String bundleName, String extensionClass, List<String> filter, Class<?> scope) {
        this.bundleName = bundleName;
        this.extensionClass = extensionClass;
        this.filter = filter;
        this.scope = scope;
    }
}
