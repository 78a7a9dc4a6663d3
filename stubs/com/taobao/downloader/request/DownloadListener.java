// Stand-in for the downloader SDK's listener of a request (com.taobao.downloader.request.DownloadListener).
package com.taobao.downloader.request;

import unnamed.DownloadOptions;

public interface DownloadListener {
    void onNetworkLimit(int index, DownloadOptions options, NetworkLimitInfo info);

    void onDownloadStateChange(String url, boolean downloading);

    void onDownloadProgress(int progress);

    void onDownloadFinish(String url, String path);

    void onFinish(boolean allSuccess);

    void onDownloadError(String url, int errorCode, String errorMsg);

    interface NetworkLimitInfo {
    }
}
