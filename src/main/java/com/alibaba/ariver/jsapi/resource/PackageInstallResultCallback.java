/*
 * Turns the installer's boolean result into one bridge response, which is success on a good
 * install and error code 6 otherwise.
 */
package com.alibaba.ariver.jsapi.resource;

import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeResponse;
import com.alibaba.ariver.resource.api.PackageInstallCallback;

class PackageInstallResultCallback implements PackageInstallCallback {
    final ResourceJsApiBridgeExtension extension;
    final BridgeCallback callback;

    PackageInstallResultCallback(ResourceJsApiBridgeExtension extension, BridgeCallback callback) {
        this.extension = extension;
        this.callback = callback;
    }

    @Override
    public void onResult(boolean success, String reason) {
        if (success) {
            callback.sendBridgeResponse(BridgeResponse.SUCCESS);
        } else {
            // The reason text passed in is not forwarded, so the caller only gets the fixed
            // message meaning "install failed".
            BridgeResponse error =  new BridgeResponse.Error(6, "安装失败");
            callback.sendBridgeResponse(error);
        }
    }
}
