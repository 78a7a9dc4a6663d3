/*
 * Bundle activator that wires the QR code module into the platform. On start it copies activator
 * parameters into the static QrCodeConfig fields, then registers the scanner, controller and
 * scan-state services and the Weex scan view component. lazyInit later registers the JS bridge
 * plugin and its alias. selfStop unregisters the scanner service and the JS bridge. Each public
 * method first checks $ipChange and, when a hook is installed, dispatches to it with its signature
 * string and returns without running its own body.
 */
package com.taobao.cun.service.qrcode;

import android.util.Log;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.cun.bundle.extension.activator.IniBundleActivator;
import com.taobao.cun.bundle.foundation.cunweex.CunWeexService;
import com.taobao.cun.bundle.qrcode.QrCodeScanner;
import com.taobao.cun.service.qrcode.internal.QrCodeController;
import com.taobao.cun.service.qrcode.internal.QrCodeHandler;
import com.taobao.cun.service.qrcode.internal.ScanStateController;
import com.taobao.cun.service.qrcode.internal.ScanControllerImpl;
import com.taobao.cun.service.qrcode.jsbridge.CunScanPlugin;
import com.taobao.cun.service.qrcode.weex.CunWeexScanView;

import java.util.Map;

import unnamed.BundlePlatform;
import unnamed.ModuleInfo;
import unnamed.PluginRegistry;

@ModuleInfo
public class QrCodeActivator extends IniBundleActivator {
    private static final String TAG = "QrCodeActivator";

    /**
     * When non-null, every method in this class hands its call to this object instead of running
     * its body.
     */
    public static transient volatile IpChange $ipChange;

    @Override
    public void selfStart(Map<String, Object> activatorParams) {
        IpChange ipChange = $ipChange;
        // The signature string passed to ipc$dispatch tells the hook which method is being called;
        // the arguments array carries the instance first.
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("selfStart.(Ljava/util/Map;)V", new Object[]{this, activatorParams});
            return;
        }
        // Config is applied before the services are registered, so QrCodeConfig already holds the
        // supplied values when those services become reachable.
        setActivatorParams(activatorParams);
        BundlePlatform.registerService(QrCodeScanner.class, new QrCodeServiceImpl());
        BundlePlatform.registerService(QrCodeController.class, new QrCodeHandler());
        BundlePlatform.registerService(ScanStateController.class, new ScanControllerImpl());
        CunWeexService cunWeexService = BundlePlatform.getService(CunWeexService.class);
        // The same component class is registered under two spellings, so Weex pages can use either
        // the camel-case or the lower-case tag.
        cunWeexService.registerComponent("CunScanView", CunWeexScanView.class);
        cunWeexService.registerComponent("cunscanview", CunWeexScanView.class);
    }

    @Override
    public void lazyInit() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("lazyInit.()V", new Object[]{this});
            return;
        }
        // The base lazyInit runs before the bridge is registered.
        super.lazyInit();
        registerJsBridge();
    }

    public void registerJsBridge() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("registerJsBridge.()V", new Object[]{this});
            return;
        }
        PluginRegistry pluginRegistry = BundlePlatform.getService(PluginRegistry.class);
        pluginRegistry.registerJsPlugin("CUNScan", CunScanPlugin.class);
        // The alias call passes ScanService and codeScanning together with CUNScan and scan;
        // unRegisterJsBridge removes it using only the first two names.
        pluginRegistry.registerAlias("ScanService", "codeScanning", "CUNScan", "scan");
    }

    public void unRegisterJsBridge() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("unRegisterJsBridge.()V", new Object[]{this});
            return;
        }
        PluginRegistry pluginRegistry = BundlePlatform.getService(PluginRegistry.class);
        // Undoes registerJsBridge by plugin name and alias pair.
        pluginRegistry.unregisterPlugin("CUNScan");
        pluginRegistry.unregisterAlias("ScanService", "codeScanning");
    }

    @Override
    public String getConfigFilename() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getConfigFilename.()Ljava/lang/String;", new Object[]{this});
        }
        // INI file name handed to the base activator.
        return "qrcode_config.ini";
    }

    public void setActivatorParams(Map<String, Object> activatorParams) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setActivatorParams.(Ljava/util/Map;)V", new Object[]{this, activatorParams});
            return;
        }

        // A null map leaves every QrCodeConfig field at its current value.
        if (activatorParams == null)
            return;

        // Only keys with non-null values overwrite a field, so an absent key keeps the default,
        // for example showInput stays "false"; a present value that is not a String fails the cast
        // with ClassCastException.
        if (activatorParams.get("app_id") != null) {
            QrCodeConfig.appId = (String) activatorParams.get("app_id");
        }

        if (activatorParams.get("default_server_pattern") != null) {
            QrCodeConfig.defaultServerPattern = (String) activatorParams.get("default_server_pattern");
        }

        if (activatorParams.get("show_input") != null) {
            QrCodeConfig.showInput = (String) activatorParams.get("show_input");
        }

        if (activatorParams.get("input_color") != null) {
            QrCodeConfig.inputColor = (String) activatorParams.get("input_color");
        }

        if (activatorParams.get("show_gallery") != null) {
            QrCodeConfig.showGallery = (String) activatorParams.get("show_gallery");
        }

        if (activatorParams.get("page_qrcode_main_name") != null) {
            QrCodeConfig.pageQrcodeMainName = (String) activatorParams.get("page_qrcode_main_name");
        }

        if (activatorParams.get("spm_qrcode_main_name") != null) {
            QrCodeConfig.spmQrcodeMainName = (String) activatorParams.get("spm_qrcode_main_name");
        }

        Log.v(TAG, String.format("appId = %s,defaultPattern = %s,showInput = %s,showGallery = %s,pageName = %s,spm = %s", QrCodeConfig.appId, QrCodeConfig.defaultServerPattern, QrCodeConfig.showInput, QrCodeConfig.showGallery, QrCodeConfig.pageQrcodeMainName, QrCodeConfig.spmQrcodeMainName));
    }

    @Override
    public void selfStop() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("selfStop.()V", new Object[]{this});
            return;
        }
        // The base selfStop runs before this module's scanner service and JS bridge are removed.
        super.selfStop();
        BundlePlatform.unregisterService(QrCodeScanner.class);
        unRegisterJsBridge();
    }

    // Routes a hot-patch call to the superclass implementation selected by the signature's hash code
    public static Object ipc$super(QrCodeActivator activator, String name, Object... args) throws InstantReloadException {
        // The two constants are hash codes of the superclass signatures that can be forwarded; any
        // other hash throws InstantReloadException naming the requested signature.
        int hashCode = name.hashCode();
        if (hashCode != -1085938955) {
            if (hashCode != 1018832171) {
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        name, Integer.valueOf(name.hashCode()), "com/taobao/cun/service/qrcode/QrCodeActivator"));
            }
            activator.super$lazyInit();
            return null;
        }
        activator.super$selfStop();
        return null;
    }

    /**
     * Wrappers let the static ipc$super reach the superclass bodies, since super calls can only be
     * made from inside an instance method.
     */
    private void super$lazyInit() {
        super.lazyInit();
    }

    private void super$selfStop() {
        super.selfStop();
    }
}
