/*
 * Declares what this kit plugs into the Ariver runtime: one extension and three lazily created
 * proxies. getExtensions registers ZCacheProxyImpl under the name ZCache for the
 * IZCacheProxy.ZCachePoint point, which ZCacheProxy resolves on each call. getProxies maps
 * RVResourceManager, RVPluginResourceManager and IZCacheProxy to getters that build the real
 * objects only on first lookup, and each getter holds a reference back to this manifest. The
 * remaining hooks contribute nothing: they return an empty bridge list or null.
 */
package com.alibaba.triver.kit.zcache;

import android.support.annotation.Nullable;

import com.alibaba.ariver.integration.RVManifest;
import com.alibaba.ariver.kernel.api.extension.ExtensionManager;
import com.alibaba.ariver.kernel.api.extension.bridge.BridgeDSL;
import com.alibaba.ariver.kernel.api.extension.registry.EmbedViewMetaInfo;
import com.alibaba.ariver.kernel.api.extension.registry.ExtensionMetaInfo;
import com.alibaba.ariver.kernel.api.remote.RemoteController;
import com.alibaba.ariver.kernel.api.security.AccessController;
import com.alibaba.ariver.resource.api.proxy.RVPluginResourceManager;
import com.alibaba.ariver.resource.api.proxy.RVResourceManager;
import com.alibaba.triver.kit.api.proxy.IZCacheProxy;
import com.alibaba.triver.kit.zcache.resource.ZCacheProxyImpl;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class ZcacheManifest implements RVManifest, Serializable {
    @Override
    public List<RVManifest.BridgeExtensionManifest> getBridgeExtensions() {
        return new ArrayList<>();
    }

    @Override
    public List<RVManifest.ServiceBeanManifest> getServiceBeans(ExtensionManager extensionManager) {
        return null;
    }

    @Override
    public List<ExtensionMetaInfo> getExtensions() {
        List<ExtensionMetaInfo> extensions = new ArrayList<>();
        // The third argument lists the extension-point interfaces this class serves; the singleton
        // list binds it to ZCachePoint only.
        extensions.add(new ExtensionMetaInfo("ZCache",
                ZCacheProxyImpl.class.getName(), Collections.singletonList(IZCacheProxy.ZCachePoint.class.getName())));
        return extensions;
    }

    @Override
    public List<RVManifest.IProxyManifest> getProxies() {
        // Getters are passed instead of instances, so no manager or proxy is constructed until the
        // runtime first asks for that interface.
        List<RVManifest.IProxyManifest> proxies = new ArrayList<>();
        //replace RVResourceManager
        proxies.add(new LazyProxyManifest(RVResourceManager.class, new ResourceManagerGetter(this)));
        //replace RVPluginResourceManager
        proxies.add(new LazyProxyManifest(RVPluginResourceManager.class, new PluginResourceManagerGetter(this)));
        //IZCacheProxy
        proxies.add(new LazyProxyManifest(IZCacheProxy.class, new ZCacheProxyGetter(this)));
        return proxies;
    }

    @Nullable
    @Override
    public Map<String, EmbedViewMetaInfo> getEmbedViews() {
        return null;
    }

    @Override
    public List<BridgeDSL> getBridgeDSLs() {
        return null;
    }

    @Override
    public AccessController getAccessController() {
        return null;
    }

    @Override
    public RemoteController getRemoteController() {
        return null;
    }
}
