// Stand-in for the mini-program kernel (com.alibaba.ariver.resource.api.DownloadInstallCallback); only what the app calls.
package com.alibaba.ariver.resource.api;

public class DownloadInstallCallback {
    public void onFailed(String appId, int errorCode, String errorMessage) {
    }
}
