/*
 * Delivers onResult on the main thread with the whole call. MtopApiCall posts it only when its
 * callback is an ApiCallback, so the cast holds.
 */
package com.taobao.cun.bundle.foundation.network;

import unnamed.ApiCallback;

public class ResultNotifier implements Runnable {
    public final MtopApiCall apiCall;

    public ResultNotifier(MtopApiCall apiCall1) {
        this.apiCall = apiCall1;
    }

    @Override
    public void run() {
        ((ApiCallback)apiCall.getCallback()).onResult(apiCall.getRequestId(), apiCall);
    }
}
