// Stand-in for the kernel's manifest (com.alibaba.ariver.integration.RVManifest): what a host hands
// the kernel (proxies, bridge extensions, extensions, service beans).
package com.alibaba.ariver.integration;

import com.alibaba.ariver.kernel.api.extension.ExtensionManager;
import com.alibaba.ariver.kernel.api.extension.bridge.BridgeDSL;
import com.alibaba.ariver.kernel.api.extension.registry.EmbedViewMetaInfo;
import com.alibaba.ariver.kernel.api.extension.registry.ExtensionMetaInfo;
import com.alibaba.ariver.kernel.api.remote.RemoteController;
import com.alibaba.ariver.kernel.api.security.AccessController;
import com.alibaba.ariver.kernel.common.RVProxy;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public interface RVManifest {

    List<IProxyManifest> getProxies();

    List<BridgeExtensionManifest> getBridgeExtensions();

    List<ExtensionMetaInfo> getExtensions();

    List<ServiceBeanManifest> getServiceBeans(ExtensionManager extensionManager);

    RemoteController getRemoteController();

    AccessController getAccessController();

    List<BridgeDSL> getBridgeDSLs();

    Map<String, EmbedViewMetaInfo> getEmbedViews();

    interface IProxyManifest {
        Class<?> getInterfaceClass();

        /** Registers the proxy with RVProxy. */
        void install();
    }

    class ProxyManifest implements IProxyManifest {
        private final Class interfaceClass;
        private final Object impl;

        public ProxyManifest(Class interfaceClass, Object impl) {
            this.interfaceClass = interfaceClass;
            this.impl = impl;
        }

        @Override
        public Class<?> getInterfaceClass() {
            return interfaceClass;
        }

        @Override
        @SuppressWarnings("unchecked")
        public void install() {
            RVProxy.set(interfaceClass, impl);
        }
    }

    class LazyProxyManifest implements IProxyManifest {
        private final Class interfaceClass;
        private final RVProxy.LazyGetter getter;

        public LazyProxyManifest(Class interfaceClass, RVProxy.LazyGetter getter) {
            this.interfaceClass = interfaceClass;
            this.getter = getter;
        }

        @Override
        public Class<?> getInterfaceClass() {
            return interfaceClass;
        }

        @Override
        public void install() {
            RVProxy.setLazy(interfaceClass, getter);
        }
    }

    class ServiceBeanManifest {
        public final Class<?> serviceClass;
        public final RVProxy.LazyGetter getter;

        public ServiceBeanManifest(Class<?> serviceClass, RVProxy.LazyGetter getter) {
            this.serviceClass = serviceClass;
            this.getter = getter;
        }
    }

    class BridgeExtensionManifest {
        public final Class<?> extensionClass;
        public final Class<?> scope;
        public final List<BridgeDSL> dsls = new ArrayList<>();

        private BridgeExtensionManifest(Class<?> extensionClass, Class<?> scope) {
            this.extensionClass = extensionClass;
            this.scope = scope;
        }

        public static BridgeExtensionManifest make(Class<?> extensionClass) {
            return new BridgeExtensionManifest(extensionClass, null);
        }

        public static BridgeExtensionManifest make(Class<?> extensionClass, Class<?> scope) {
            return new BridgeExtensionManifest(extensionClass, scope);
        }

        public void addBridgeExtensionDSL(BridgeDSL dsl) {
            dsls.add(dsl);
        }
    }
}
