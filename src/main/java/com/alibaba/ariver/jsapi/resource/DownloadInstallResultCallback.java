/*
 * Extends the resource layer's download callback so that a failed download also sends an error
 * response to the waiting bridge caller. The base class gets the app model, the update flags and
 * the install callback, and only the failure path is overridden here.
 */
package com.alibaba.ariver.jsapi.resource;

import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeResponse;
import com.alibaba.ariver.resource.api.DownloadInstallCallback;
import com.alibaba.ariver.resource.api.PackageInstallCallback;
import com.alibaba.ariver.resource.api.models.AppModel;

class DownloadInstallResultCallback extends DownloadInstallCallback {
    final ResourceJsApiBridgeExtension extension;
    final BridgeCallback callback;

    DownloadInstallResultCallback(ResourceJsApiBridgeExtension extension, AppModel appModel, boolean autoUpdate, boolean force, PackageInstallCallback packageInstallCallback, BridgeCallback callback) {
        super(appModel, autoUpdate, force, packageInstallCallback);
        this.extension = extension;
        this.callback = callback;
    }

    @Override
    public void onFailed(String appId, int errorCode, String errorMessage) {
        // The base failure handling runs first and is kept; the bridge error is sent in addition
        // to it.
        super.onFailed(appId, errorCode, errorMessage);
        // Code 6 is the same install-failure code the extension uses, and the message prefix means
        // "download failed" followed by the reported reason.
        BridgeResponse error =  new BridgeResponse.Error(6, "下载失败: " + errorMessage);
        callback.sendBridgeResponse(error);
    }
}
