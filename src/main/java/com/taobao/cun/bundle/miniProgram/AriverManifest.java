/*
 * Extends the container's kernel manifest by appending the app's own proxy implementations, bridge
 * extensions and a user-info extension to the lists the parent returns. Each of the three getters
 * first takes the parent's list, adds to it in place and returns that same list. The parent's
 * entries therefore come first and the app's entries follow them.
 */
package com.taobao.cun.bundle.miniProgram;

import com.alibaba.ariver.integration.RVManifest;
import com.alibaba.ariver.integration.proxy.RVClientStarter;
import com.alibaba.ariver.kernel.api.extension.registry.ExtensionMetaInfo;
import com.alibaba.triver.TriverManifest;
import com.alibaba.triver.kit.api.proxy.IAppLoadProxy;
import com.alibaba.triver.kit.api.proxy.IFeedbackProxy;
import com.alibaba.triver.kit.api.proxy.IPageLoadProxy;
import com.alibaba.triver.kit.api.proxy.IRouterProxy;
import com.alibaba.triver.kit.api.proxy.IShareProxy;
import com.alibaba.triver.kit.api.proxy.IUserInfoExtension;
import com.taobao.cun.bundle.miniProgram.extension.CunCustomExtension;
import com.taobao.cun.bundle.miniProgram.extension.CunNetworkBridgeExtension;
import com.taobao.cun.bundle.miniProgram.extension.CunTraceExtension;
import com.taobao.cun.bundle.miniProgram.proxyImpl.CunAppLoadProxyImpl;
import com.taobao.cun.bundle.miniProgram.proxyImpl.CunFeedbackProxyImpl;
import com.taobao.cun.bundle.miniProgram.proxyImpl.CunPageLoadProxyImpl;
import com.taobao.cun.bundle.miniProgram.proxyImpl.CunRouterProxyImpl;
import com.taobao.cun.bundle.miniProgram.proxyImpl.CunShareProxyImpl;
import com.taobao.cun.bundle.miniProgram.proxyImpl.CunStartClientProxyImpl;
import com.taobao.cun.bundle.miniProgram.proxyImpl.UserInfoProxyImpl;

import java.util.Collections;
import java.util.List;

/**
 * The app's kernel manifest: the container's manifest, with the app's own start client, load and
 * page proxies, router, share and feedback, and the app's bridge extensions. Entries listed after
 * the container's replace them.
 */
public class AriverManifest extends TriverManifest {

    @Override
    public List<IProxyManifest> getProxies() {
        // Every call builds new proxy instances, so no proxy object is shared between two calls of
        // this method.
        List<IProxyManifest> proxies = super.getProxies();
        // Each ProxyManifest pairs an interface with the object that implements it, for example
        // IRouterProxy with CunRouterProxyImpl.
        proxies.add(new ProxyManifest(RVClientStarter.class, new CunStartClientProxyImpl()));
        proxies.add(new ProxyManifest(IAppLoadProxy.class, new CunAppLoadProxyImpl()));
        proxies.add(new ProxyManifest(IPageLoadProxy.class, new CunPageLoadProxyImpl()));
        proxies.add(new ProxyManifest(IRouterProxy.class, new CunRouterProxyImpl()));
        proxies.add(new ProxyManifest(IShareProxy.class, new CunShareProxyImpl()));
        proxies.add(new ProxyManifest(IFeedbackProxy.class, new CunFeedbackProxyImpl()));
        return proxies;
    }

    @Override
    public List<RVManifest.BridgeExtensionManifest> getBridgeExtensions() {
        // The three bridge extensions are registered by class only; no instance of them is built
        // in this method.
        List<RVManifest.BridgeExtensionManifest> list = super.getBridgeExtensions();
        list.add(RVManifest.BridgeExtensionManifest.make(CunCustomExtension.class));
        list.add(RVManifest.BridgeExtensionManifest.make(CunTraceExtension.class));
        list.add(RVManifest.BridgeExtensionManifest.make(CunNetworkBridgeExtension.class));
        return list;
    }

    @Override
    public List<ExtensionMetaInfo> getExtensions() {
        List<ExtensionMetaInfo> extensions = super.getExtensions();
        // Registers UserInfoProxyImpl as the implementation of IUserInfoExtension, with "ariver"
        // as the first argument. Both names come from .class.getName(), so renaming either class
        // is caught at compile time instead of leaving a stale string.
        extensions.add(new ExtensionMetaInfo("ariver", UserInfoProxyImpl.class.getName(),
                Collections.singletonList(IUserInfoExtension.class.getName())));
        return extensions;
    }
}
