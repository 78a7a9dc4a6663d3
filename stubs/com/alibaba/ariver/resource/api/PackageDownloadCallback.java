// Stand-in for the mini-program kernel (com.alibaba.ariver.resource.api.PackageDownloadCallback); only what the app calls.
package com.alibaba.ariver.resource.api;

public interface PackageDownloadCallback {
    void onCancel(String appId);

    void onFailed(String code, int errCode, String errMsg);

    void onFinish(String appId);

    void onPrepare(String appId);

    void onProgress(String appId, int progress);
}
