// Stand-in for the kernel's extension manager (com.alibaba.ariver.kernel.api.extension.ExtensionManager):
// keeps the extensions the manifests register, per point, and the ones registered on a node; builds
// each registered extension class once. Bridge calls are dispatched by BridgeDispatcher.
package com.alibaba.ariver.kernel.api.extension;

import com.alibaba.ariver.kernel.api.extension.registry.ExtensionMetaInfo;
import com.alibaba.ariver.kernel.api.node.Node;
import com.alibaba.ariver.kernel.common.utils.RVLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ExtensionManager {
    private static final ExtensionManager sInstance = new ExtensionManager();

    /** point name -> extension class names */
    private final Map<String, List<String>> byPoint = new LinkedHashMap<>();
    private final Map<String, Extension> instances = new HashMap<>();
    /** node id -> point -> extensions registered on that node */
    private final Map<Long, Map<Class<?>, List<Extension>>> byNode = new HashMap<>();

    public static ExtensionManager getInstance() {
        return sInstance;
    }

    public com.alibaba.ariver.kernel.api.extension.registry.ExtensionRegistry getExtensionRegistry() {
        return new com.alibaba.ariver.kernel.api.extension.registry.ExtensionRegistry(this);
    }

    public synchronized void register(ExtensionMetaInfo info) {
        for (String point : info.filter) {
            List<String> list = byPoint.get(point);
            if (list == null) {
                list = new ArrayList<>();
                byPoint.put(point, list);
            }
            if (!list.contains(info.extensionClass)) {
                list.add(info.extensionClass);
            }
        }
    }

    public synchronized void registerExtensionByPoint(Node node, Class<? extends Extension> point, Extension extension) {
        long id = node == null ? 0 : node.getNodeId();
        Map<Class<?>, List<Extension>> map = byNode.get(id);
        if (map == null) {
            map = new HashMap<>();
            byNode.put(id, map);
        }
        List<Extension> list = map.get(point);
        if (list == null) {
            list = new ArrayList<>();
            map.put(point, list);
        }
        list.add(extension);
    }

    /** Builds (once) an extension by class name; null when the class is not in the app. */
    public synchronized Extension getExtension(String className) {
        if (instances.containsKey(className)) {
            return instances.get(className);
        }
        Extension extension = null;
        try {
            extension = (Extension) Class.forName(className).newInstance();
            extension.onInitialized();
        } catch (Throwable t) {
            RVLogger.w("AriverKernel:ExtensionManager", "extension not available: " + className);
        }
        instances.put(className, extension);
        return extension;
    }

    public synchronized List<Extension> getExtensions(Class<?> point, Node node) {
        List<Extension> result = new ArrayList<>();
        List<String> names = byPoint.get(point.getName());
        if (names != null) {
            for (String name : names) {
                Extension extension = getExtension(name);
                if (extension != null && point.isInstance(extension)) {
                    result.add(extension);
                }
            }
        }
        for (Node n = node; n != null; n = n.getParentNode()) {
            Map<Class<?>, List<Extension>> map = byNode.get(n.getNodeId());
            if (map != null && map.get(point) != null) {
                result.addAll(map.get(point));
            }
        }
        Map<Class<?>, List<Extension>> global = byNode.get(0L);
        if (global != null && global.get(point) != null) {
            result.addAll(global.get(point));
        }
        return result;
    }

    private final List<com.alibaba.ariver.integration.RVManifest.BridgeExtensionManifest> bridges = new ArrayList<>();

    public synchronized void registerBridgeExtension(com.alibaba.ariver.integration.RVManifest.BridgeExtensionManifest bridge) {
        bridges.add(bridge);
    }

    public synchronized List<com.alibaba.ariver.integration.RVManifest.BridgeExtensionManifest> getBridgeExtensions() {
        return new ArrayList<>(bridges);
    }
}
