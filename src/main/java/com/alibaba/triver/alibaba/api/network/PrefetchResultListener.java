/*
 * Delivers the outcome of a prefetch lookup for a RequestTask to that task's response listener. A
 * prefetched NetworkResponse is converted and handed over with its status, body stream and
 * headers. A fallback instead sends the task's request directly through its transport service.
 * Failures of that direct request are logged and reported as status -1 with no stream or headers.
 */
package com.alibaba.triver.alibaba.api.network;

import android.util.Log;

import anetwork.channel.aidl.NetworkResponse;

import com.alibaba.ariver.kernel.common.network.http.RVHttpResponse;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.triver.prefetch.http.HttpPrefetchManager;

import java.io.IOException;
import java.util.concurrent.ExecutionException;

import unnamed.ResponseConverter;

class PrefetchResultListener implements HttpPrefetchManager.PrefetchListener{
    final RequestTask task;
    PrefetchResultListener(RequestTask task){
        this.task = task;
    }
    @Override
    public void onPrefetched(Object data) {
        // Only NetworkResponse payloads are handled; any other kind of data produces no callback.
        if (data instanceof NetworkResponse && data != null) {
            RVHttpResponse response = ResponseConverter.convert((NetworkResponse) data);
            if (task.listener != null) {
                task.listener.onResponse(response.getStatusCode(), response.getResStream(),
                        NetworkBridge.extractHeaders(response));
            }
        }
    }

    @Override
    public void fallbackRequest() {
        try {
            RVHttpResponse response = task.transportService.httpRequest(task.request);
            // A null response from the transport service ends here without notifying the listener.
            if (response != null && task.listener != null) {
                task.listener.onResponse(response.getStatusCode(), response.getResStream(),
                        NetworkBridge.extractHeaders(response));
            }
        } catch (InterruptedException e) {
            RVLogger.w(Log.getStackTraceString(e));
            // Status -1 with null stream and headers is the failure signal, sent the same way for
            // each of the three caught exception types.
            if (task.listener != null) task.listener.onResponse(-1, null, null);
        } catch (ExecutionException e) {
            RVLogger.w(Log.getStackTraceString(e));
            if (task.listener != null) task.listener.onResponse(-1, null, null);
        } catch (IOException e) {
            RVLogger.w(Log.getStackTraceString(e));
            if (task.listener != null) task.listener.onResponse(-1, null, null);
        }
    }
}
