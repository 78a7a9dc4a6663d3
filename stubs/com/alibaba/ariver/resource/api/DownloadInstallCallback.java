// Stand-in for the kernel's download-then-install callback (com.alibaba.ariver.resource.api.DownloadInstallCallback):
// once the package is downloaded it is installed and the install callback told the result.
package com.alibaba.ariver.resource.api;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.ariver.resource.api.proxy.RVResourceManager;

public class DownloadInstallCallback implements PackageDownloadCallback {
    private final AppModel appModel;
    private final PackageInstallCallback installCallback;

    public DownloadInstallCallback(AppModel appModel, boolean autoUpdate, boolean force, PackageInstallCallback installCallback) {
        this.appModel = appModel;
        this.installCallback = installCallback;
    }

    @Override
    public void onPrepare(String appId) {
    }

    @Override
    public void onProgress(String appId, int progress) {
    }

    @Override
    public void onCancel(String appId) {
        onFailed(appId, -1, "cancelled");
    }

    @Override
    public void onFinish(String path) {
        RVProxy.get(RVResourceManager.class).installApp(appModel, installCallback);
    }

    @Override
    public void onFailed(String appId, int errorCode, String errorMessage) {
        if (installCallback != null) {
            installCallback.onResult(false, errorMessage);
        }
    }
}
