/*
 * Declares the runtime's integration points for this package. These are proxies for config,
 * images, transport, database, files, app monitoring and remote logging, two bridge extensions,
 * and two extension implementations bound to their interfaces. Each proxy is wrapped in
 * LazyProxyManifest with a getter, so an implementation is built only when its getter runs, not
 * when the list is made. All other sections are returned as null.
 */
package com.alibaba.triver.kit.alibaba;

import android.support.annotation.Nullable;

import com.alibaba.ariver.commonability.file.proxy.RVFileAbilityProxy;
import com.alibaba.ariver.integration.RVManifest;
import com.alibaba.ariver.jsapi.security.TBAuthorizeBridge;
import com.alibaba.ariver.kernel.api.extension.ExtensionManager;
import com.alibaba.ariver.kernel.api.extension.bridge.BridgeDSL;
import com.alibaba.ariver.kernel.api.extension.registry.EmbedViewMetaInfo;
import com.alibaba.ariver.kernel.api.extension.registry.ExtensionMetaInfo;
import com.alibaba.ariver.kernel.api.remote.RemoteController;
import com.alibaba.ariver.kernel.api.security.AccessController;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.network.RVTransportService;
import com.alibaba.ariver.kernel.common.service.RVConfigService;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;
import com.alibaba.ariver.kernel.common.utils.ProcessUtils;
import com.alibaba.triver.center.AppInfoConfigLoader;
import com.alibaba.triver.center.storage.TriverDBProxy;
import com.alibaba.triver.kit.alibaba.api.AliMiniProgramBridgeExtension;
import com.alibaba.triver.kit.alibaba.prefetch.DataPreloadExtension;
import com.alibaba.triver.kit.alibaba.proxy.UserInfoExtensionImpl;
import com.alibaba.triver.kit.api.proxy.IConfigProxy;
import com.alibaba.triver.kit.api.proxy.IImageProxy;
import com.alibaba.triver.kit.api.proxy.ITriverAppMonitorProxy;
import com.alibaba.triver.kit.api.proxy.IUserInfoExtension;
import com.alibaba.triver.point.DataPreloadPoint;
import com.alibaba.triver.trace.IRemoteLogProxy;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class AlibabaManifest implements RVManifest, Serializable {

    @Override
    public List<RVManifest.IProxyManifest> getProxies() {
        List<RVManifest.IProxyManifest> proxies = new ArrayList<>();
        // Each entry pairs an interface class with the getter that builds its implementation, in
        // the order shown.
        proxies.add(new LazyProxyManifest(IConfigProxy.class, new ConfigProxyGetter(this)));
        proxies.add(new LazyProxyManifest(RVConfigService.class, new RVConfigServiceGetter(this)));
        proxies.add(new LazyProxyManifest(IImageProxy.class, new ImageProxyGetter(this)));
        proxies.add(new LazyProxyManifest(RVTransportService.class, new TransportGetter(this)));
        proxies.add(new LazyProxyManifest(TriverDBProxy.class, new DBProxyGetter(this)));
        proxies.add(new LazyProxyManifest(RVFileAbilityProxy.class, new FileAbilityGetter(this)));
        proxies.add(new LazyProxyManifest(ITriverAppMonitorProxy.class, new AppMonitorGetter(this)));
        // RVFileAbilityProxy is registered a second time here. Both this getter and
        // FileAbilityGetter build RVFileAbilityProviderImpl, so whichever entry takes effect
        // yields the same type.
        proxies.add(new LazyProxyManifest(RVFileAbilityProxy.class, new FallbackFileAbilityGetter(this)));
        proxies.add(new LazyProxyManifest(IRemoteLogProxy.class, new RemoteLogProxyGetter(this)));

        // Each call in the main process also initializes the app-info config loader with the
        // application context, so building the proxy list has this side effect.
        if(ProcessUtils.isMainProcess()){
            AppInfoConfigLoader.init(RVProxy.get(RVEnvironmentService.class).getApplicationContext());
        }

        return proxies;
    }

    @Override
    public List<BridgeExtensionManifest> getBridgeExtensions() {
        List<BridgeExtensionManifest> bridgeExtensions = new ArrayList<>();
        // make wraps each bridge class for registration: the mini-program bridge first, then the
        // authorization bridge.
        bridgeExtensions.add(BridgeExtensionManifest.make(AliMiniProgramBridgeExtension.class));
        bridgeExtensions.add(BridgeExtensionManifest.make(TBAuthorizeBridge.class));
        return bridgeExtensions;
    }

    @Override
    public List<BridgeDSL> getBridgeDSLs() {
        // Returns null rather than an empty list, as do the service-bean, access-controller,
        // embed-view and remote-controller methods below, so readers of the manifest must handle
        // null.
        return null;
    }

    @Override
    public List<ExtensionMetaInfo> getExtensions() {
        List<ExtensionMetaInfo> extensions = new ArrayList<>();
        // Each entry ties an implementation class name to the one extension-point interface it
        // serves, both tagged with the same first argument, "ariver".
        extensions.add(new ExtensionMetaInfo(
                "ariver",
                UserInfoExtensionImpl.class.getName(),
                Collections.singletonList(IUserInfoExtension.class.getName())
        ));
        extensions.add(new ExtensionMetaInfo("ariver", DataPreloadExtension.class.getName(),
                Collections.singletonList(DataPreloadPoint.class.getName())));
        return extensions;
    }

    @Override
    public List<ServiceBeanManifest> getServiceBeans(ExtensionManager extensionManager) {
        return null;
    }

    @Nullable
    @Override
    public AccessController getAccessController() {
        return null;
    }

    @Nullable
    @Override
    public Map<String, EmbedViewMetaInfo> getEmbedViews() {
        return null;
    }

    @Nullable
    @Override
    public RemoteController getRemoteController() {
        return null;
    }

}
