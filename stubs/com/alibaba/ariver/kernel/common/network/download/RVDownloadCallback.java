// Stand-in for the mini-program kernel (com.alibaba.ariver.kernel.common.network.download.RVDownloadCallback); only what the app calls.
package com.alibaba.ariver.kernel.common.network.download;

public interface RVDownloadCallback {
    void onCancel(String url);

    void onFailed(String url, int errorCode, String param);

    void onFinish(String param);

    void onPrepare(String url);

    void onProgress(String url, int progress);
}
