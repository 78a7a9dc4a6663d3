package com.alibaba.triver.alibaba;

import com.alibaba.ariver.integration.RVManifest;
import com.alibaba.ariver.kernel.api.extension.ExtensionManager;
import com.alibaba.ariver.kernel.api.extension.bridge.BridgeDSL;
import com.alibaba.ariver.kernel.api.extension.registry.EmbedViewMetaInfo;
import com.alibaba.ariver.kernel.api.extension.registry.ExtensionMetaInfo;
import com.alibaba.ariver.kernel.api.remote.RemoteController;
import com.alibaba.ariver.kernel.api.security.AccessController;
import com.alibaba.triver.alibaba.api.AlibabaSnapshotExtension;
import com.alibaba.triver.alibaba.api.AlibabaUserBridgeExtension;
import com.alibaba.triver.alibaba.api.openlocation.AlibabaOpenLocationBridgeExtension;
import com.alibaba.triver.alibaba.api.ucc.UccBridgeExtension;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The optional manifest of the alibaba/* JS APIs, loaded by TriverManifest by class name: the
 * signed-in user's info (getUserInfo), binding the account to another site (uccBind,
 * uccTrustLogin, uccUnbind), showing a place on a map (openLocation) and a picture of the page
 * (snapshot). It adds no proxies or extensions.
 */
public class AlibabaManifest implements RVManifest {

    @Override
    public List<IProxyManifest> getProxies() {
        // Empty lists here, while the last four getters return null: this manifest adds no
        // proxies, extensions or service beans.
        return new ArrayList<IProxyManifest>();
    }

    @Override
    public List<BridgeExtensionManifest> getBridgeExtensions() {
        // Registers the four JS API classes named in the class comment, one
        // BridgeExtensionManifest each, in this order.
        List<BridgeExtensionManifest> bridgeExtensions = new ArrayList<BridgeExtensionManifest>();
        bridgeExtensions.add(BridgeExtensionManifest.make(AlibabaUserBridgeExtension.class));
        bridgeExtensions.add(BridgeExtensionManifest.make(UccBridgeExtension.class));
        bridgeExtensions.add(BridgeExtensionManifest.make(AlibabaOpenLocationBridgeExtension.class));
        bridgeExtensions.add(BridgeExtensionManifest.make(AlibabaSnapshotExtension.class));
        return bridgeExtensions;
    }

    @Override
    public List<ExtensionMetaInfo> getExtensions() {
        return new ArrayList<ExtensionMetaInfo>();
    }

    @Override
    public List<ServiceBeanManifest> getServiceBeans(ExtensionManager extensionManager) {
        return new ArrayList<ServiceBeanManifest>();
    }

    @Override
    public RemoteController getRemoteController() {
        // null: this manifest gives no remote controller, and the three getters below give no
        // access controller, bridge DSLs or embed views.
        return null;
    }

    @Override
    public AccessController getAccessController() {
        return null;
    }

    @Override
    public List<BridgeDSL> getBridgeDSLs() {
        return null;
    }

    @Override
    public Map<String, EmbedViewMetaInfo> getEmbedViews() {
        return null;
    }
}
