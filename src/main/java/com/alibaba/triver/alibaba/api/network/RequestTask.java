/*
 * Runs one HTTP request in the background through AsyncTask, first asking HttpPrefetchManager for
 * data prefetched for the request URL. It passes itself to PrefetchResultListener, which reads
 * this task's request, listener and transport service to deliver the prefetched response or to run
 * a fallback request. If the prefetch lookup throws, the request is sent directly here instead.
 * The task returns no value of its own; every result reaches the caller only through the listener
 * callback.
 */
package com.alibaba.triver.alibaba.api.network;

import android.os.AsyncTask;
import android.util.Log;

import com.alibaba.ariver.kernel.common.network.RVTransportService;
import com.alibaba.ariver.kernel.common.network.http.RVHttpRequest;
import com.alibaba.ariver.kernel.common.network.http.RVHttpResponse;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.triver.prefetch.http.HttpPrefetchManager;
import com.alibaba.triver.prefetch.http.HttpPrefetchOption;

import java.io.IOException;
import java.util.concurrent.ExecutionException;

final class RequestTask extends AsyncTask<Void, Void, Void> {
    /**
     * Package-private so that PrefetchResultListener can use the request, listener and service
     * when prefetch data arrives or a fallback is needed.
     */
    final RVHttpRequest request;
    final NetworkBridge.ResponseListener listener;
    final RVTransportService transportService;

    RequestTask(RVHttpRequest request, NetworkBridge.ResponseListener listener,
                RVTransportService service) {
        this.request = request;
        this.listener = listener;
        this.transportService = service;
    }

    @Override
    protected Void doInBackground(Void... params) {
        return runRequest(params);
    }

    protected Void runRequest(Void... params) {
        try {
            HttpPrefetchManager.getInstance().getPrefetchData(HttpPrefetchOption.make(request.getUrl()),
                    new PrefetchResultListener(this));
        } catch (Throwable e) {
            try {
                RVHttpResponse response = transportService.httpRequest(request);
                // A null response here also ends without a callback, so the listener hears nothing
                // in that case.
                if (response != null && listener != null) {
                    listener.onResponse(response.getStatusCode(),
                            response.getResStream(), NetworkBridge.extractHeaders(response));
                }
            } catch (InterruptedException e1) {
                RVLogger.w(Log.getStackTraceString(e1));
                // Reports failure as -1 with null stream and headers, matching
                // PrefetchResultListener.fallbackRequest, so the listener sees the same failure
                // whichever path ran.
                if (listener != null) listener.onResponse(-1, null, null);
            } catch (ExecutionException e1) {
                RVLogger.w(Log.getStackTraceString(e1));
                if (listener != null) listener.onResponse(-1, null, null);
            } catch (IOException e1) {
                RVLogger.w(Log.getStackTraceString(e1));
                if (listener != null) listener.onResponse(-1, null, null);
            }
        }
        return null;
    }
}
