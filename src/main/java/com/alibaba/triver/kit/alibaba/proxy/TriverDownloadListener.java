/*
 * Adapts download events for one RVDownloadRequest to an RVDownloadCallback. A finished download
 * reports its path to the callback and logs how long it took since startTime. An error passes its
 * code, status and message straight through. Network-limit, state-change, progress and
 * overall-finish events are ignored, so the callback hears nothing of progress.
 */
package com.alibaba.triver.kit.alibaba.proxy;

import com.alibaba.ariver.kernel.common.network.download.RVDownloadCallback;
import com.alibaba.ariver.kernel.common.network.download.RVDownloadRequest;
import com.alibaba.ariver.kernel.common.utils.RVLogger;

import com.taobao.downloader.request.DownloadListener;
import unnamed.DownloadOptions;

class TriverDownloadListener implements DownloadListener {
    final TriverTransportImpl transport;
    final RVDownloadCallback callback;
    final long startTime;
    final RVDownloadRequest request;

    TriverDownloadListener(TriverTransportImpl transport, RVDownloadCallback callback, long startTime, RVDownloadRequest request) {
        this.transport = transport;
        this.callback = callback;
        this.startTime = startTime;
        this.request = request;
    }

    @Override
    public void onNetworkLimit(int index, DownloadOptions options, DownloadListener.NetworkLimitInfo info) {

    }

    @Override
    public void onDownloadStateChange(String s, boolean b) {

    }

    @Override
    public void onDownloadProgress(int i) {

    }

    @Override
    public void onDownloadFinish(String fileName, String downloadPath) {
        // The callback may be null; the duration is still logged.
        if (callback != null) {
            callback.onFinish(downloadPath);
        }
        // This is milliseconds since the startTime that addDownload recorded before building the
        // request; for example, a start of 1000 and a current time of 3500 give 2500.
        long duration = System.currentTimeMillis() - startTime;
        RVLogger.d(RVLogger.makeLogTag("TriverNetwork"), "download request end, url:" + request.getDownloadUrl() + ", duration:"
                + duration);
    }

    @Override
    public void onFinish(boolean allSuccess) {

    }

    @Override
    public void onDownloadError(String errorCode, int statusCode, String errorMsg) {
        if (callback != null) {
            callback.onFailed(errorCode, statusCode, errorMsg);
        }
    }
}
