// Stand-in for the mini-program kernel (com.alibaba.ariver.resource.api.PackageInstallCallback); only what the app calls.
package com.alibaba.ariver.resource.api;

public interface PackageInstallCallback {
    void onResult(boolean success, String errorMsg);
}
