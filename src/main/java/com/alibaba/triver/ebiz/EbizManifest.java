/*
 * Declares which bridge extension classes the integration layer should load and which call names
 * each one answers. It reports nothing else: no proxies, extensions, service beans, remote or
 * access controller, embedded views or standalone DSL list. getBridgeExtensions builds a fresh
 * list on every call. It wraps each extension class with BridgeExtensionManifest.make and attaches
 * one BridgeDSL per call name before adding the manifest to the list. The class holds no fields,
 * so every instance returns the same content.
 */
package com.alibaba.triver.ebiz;

import android.support.annotation.Nullable;

import com.alibaba.ariver.integration.RVManifest;
import com.alibaba.ariver.kernel.api.extension.ExtensionManager;
import com.alibaba.ariver.kernel.api.extension.bridge.BridgeDSL;
import com.alibaba.ariver.kernel.api.extension.registry.EmbedViewMetaInfo;
import com.alibaba.ariver.kernel.api.extension.registry.ExtensionMetaInfo;
import com.alibaba.ariver.kernel.api.remote.RemoteController;
import com.alibaba.ariver.kernel.api.security.AccessController;
import com.alibaba.triver.ebiz.api.AddressBridgeExtension;
import com.alibaba.triver.ebiz.api.ChatBridgeExtension;
import com.alibaba.triver.ebiz.api.EBizCapabilityBridgeExtension;
import com.alibaba.triver.ebiz.api.SKUBridgeExtension;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EbizManifest implements RVManifest, Serializable {

    @Override
    public List<IProxyManifest> getProxies() {
        // A new empty list on each call, so a caller that adds to it changes nothing for later
        // callers.
        return new ArrayList<IProxyManifest>();
    }

    @Override
    public List<BridgeExtensionManifest> getBridgeExtensions() {
        // Built anew on every call, so the returned list belongs to the caller and later calls are
        // unaffected by changes to it.
        List<BridgeExtensionManifest> bridgeExtensionManifests = new ArrayList<BridgeExtensionManifest>();

        // One variable is reused for each extension in turn, so each manifest has to be added to
        // the list before the variable is reassigned, or that manifest is dropped.
        BridgeExtensionManifest bridgeExtensionManifest = null;
        bridgeExtensionManifest = BridgeExtensionManifest.make(SKUBridgeExtension.class);
        // Each entry passes the call name twice and the same two trailing values, the same pattern
        // every entry in this method follows.
        bridgeExtensionManifest.addBridgeExtensionDSL(new BridgeDSL("showSku", "showSku", "tb", "invoke"));
        bridgeExtensionManifest.addBridgeExtensionDSL(new BridgeDSL("hideSku", "hideSku", "tb", "invoke"));
        bridgeExtensionManifests.add(bridgeExtensionManifest);

        // This manifest carries most of the call names; entries are attached in the order written.
        bridgeExtensionManifest = BridgeExtensionManifest.make(EBizCapabilityBridgeExtension.class);
        bridgeExtensionManifest.addBridgeExtensionDSL(new BridgeDSL("favorShop", "favorShop", "tb", "invoke"));
        bridgeExtensionManifest.addBridgeExtensionDSL(new BridgeDSL("addToCart", "addToCart", "tb", "invoke"));
        bridgeExtensionManifest.addBridgeExtensionDSL(new BridgeDSL("unFavorShop", "unFavorShop", "tb", "invoke"));
        bridgeExtensionManifest.addBridgeExtensionDSL(new BridgeDSL("openChat", "openChat", "tb", "invoke"));
        bridgeExtensionManifest.addBridgeExtensionDSL(new BridgeDSL("openDetail", "openDetail", "tb", "invoke"));
        bridgeExtensionManifest.addBridgeExtensionDSL(new BridgeDSL("openMessage", "openMessage", "tb", "invoke"));
        bridgeExtensionManifest.addBridgeExtensionDSL(new BridgeDSL("collectGoods", "collectGoods", "tb", "invoke"));
        bridgeExtensionManifest.addBridgeExtensionDSL(new BridgeDSL("checkShopFavoredStatus", "checkShopFavoredStatus", "tb", "invoke"));
        bridgeExtensionManifest.addBridgeExtensionDSL(new BridgeDSL("checkGoodsCollectedStatus", "checkGoodsCollectedStatus", "tb", "invoke"));
        bridgeExtensionManifest.addBridgeExtensionDSL(new BridgeDSL("unCollectGoods", "unCollectGoods", "tb", "invoke"));
        bridgeExtensionManifest.addBridgeExtensionDSL(new BridgeDSL("openCart", "openCart", "tb", "invoke"));
        bridgeExtensionManifest.addBridgeExtensionDSL(new BridgeDSL("openDetail", "openDetail", "tb", "invoke"));
        bridgeExtensionManifest.addBridgeExtensionDSL(new BridgeDSL("subscribeMessage", "subscribeMessage", "tb", "invoke"));
        bridgeExtensionManifest.addBridgeExtensionDSL(new BridgeDSL("confirmOrder", "confirmOrder", "tb", "invoke"));
        bridgeExtensionManifests.add(bridgeExtensionManifest);

        // ChatBridgeExtension gets its own manifest holding the single openChat name.
        bridgeExtensionManifest = BridgeExtensionManifest.make(ChatBridgeExtension.class);
        bridgeExtensionManifest.addBridgeExtensionDSL(new BridgeDSL("openChat", "openChat", "tb", "invoke"));
        bridgeExtensionManifests.add(bridgeExtensionManifest);

        bridgeExtensionManifest = BridgeExtensionManifest.make(AddressBridgeExtension.class);
        bridgeExtensionManifest.addBridgeExtensionDSL(new BridgeDSL("chooseAddress", "chooseAddress", "tb", "invoke"));
        bridgeExtensionManifests.add(bridgeExtensionManifest);

        // The list order is SKU, capability, chat, then address, the order in which the manifests
        // were added.
        return bridgeExtensionManifests;
    }

    @Override
    public List<ExtensionMetaInfo> getExtensions() {
        return new ArrayList<ExtensionMetaInfo>();
    }

    @Override
    public List<ServiceBeanManifest> getServiceBeans(ExtensionManager manager) {
        return new ArrayList<ServiceBeanManifest>();
    }

    @Nullable
    @Override
    public RemoteController getRemoteController() {
        // Null is returned, as the @Nullable annotation allows.
        return null;
    }

    @Nullable
    @Override
    public AccessController getAccessController() {
        // Null is returned, as the @Nullable annotation allows.
        return null;
    }

    @Override
    public Map<String, EmbedViewMetaInfo> getEmbedViews() {
        // Returns null rather than an empty map, unlike the list getters above, so a caller that
        // iterates the result needs a null check.
        return null;
    }

    @Override
    public List<BridgeDSL> getBridgeDSLs() {
        // Returns null rather than an empty list; the DSL entries are attached to the bridge
        // extension manifests instead.
        return null;
    }

}
