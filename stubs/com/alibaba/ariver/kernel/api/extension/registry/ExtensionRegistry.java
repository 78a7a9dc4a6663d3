// Stand-in for the kernel's extension registry (com.alibaba.ariver.kernel.api.extension.registry.ExtensionRegistry):
// registers an extension class, in a scope (App or Page), for every extension point it implements.
package com.alibaba.ariver.kernel.api.extension.registry;

import com.alibaba.ariver.kernel.api.extension.Extension;
import com.alibaba.ariver.kernel.api.extension.ExtensionManager;

import java.util.ArrayList;
import java.util.List;

public class ExtensionRegistry {
    private final ExtensionManager manager;

    public ExtensionRegistry(ExtensionManager manager) {
        this.manager = manager;
    }

    public void register(Class<? extends Extension> extensionClass, Class<?> scope) {
        List<String> points = new ArrayList<>();
        collectPoints(extensionClass, points);
        manager.register(new ExtensionMetaInfo(null, extensionClass.getName(), points, scope));
    }

    private static void collectPoints(Class<?> type, List<String> points) {
        for (Class<?> face : type.getInterfaces()) {
            if (Extension.class.isAssignableFrom(face) && face != Extension.class && !points.contains(face.getName())) {
                points.add(face.getName());
            }
            collectPoints(face, points);
        }
        if (type.getSuperclass() != null) {
            collectPoints(type.getSuperclass(), points);
        }
    }
}
