/*
 * Receives the network library's finish, response-code and input-stream callbacks for one
 * asynchronous HTTP request and posts each one to the given Handler as a task. The tasks therefore
 * run on that handler's thread, in the order the callbacks arrive. Each task is given this
 * callback and reads its fields: the response to fill, the original request, the start time, the
 * latch the caller waits on, and a byte buffer that starts out null.
 */
package com.alibaba.triver.kit.alibaba.proxy;

import android.os.Handler;

import anetwork.channel.NetworkEvent;
import anetwork.channel.aidl.ParcelableInputStream;

import com.alibaba.ariver.kernel.common.network.http.RVHttpRequest;
import com.alibaba.ariver.kernel.common.network.http.RVHttpResponse;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

class AsyncRequestCallback extends TriverTransportImpl.NetworkCallbackAdapter {
    final TriverTransportImpl transport;
    final Handler handler;
    final RVHttpResponse response;
    final RVHttpRequest request;
    final long startTime;
    final CountDownLatch latch;

    ByteArrayOutputStream buffer = null;

    AsyncRequestCallback(TriverTransportImpl transport, Handler handler, RVHttpResponse response, RVHttpRequest request, long startTime, CountDownLatch latch) {
        // the adapter is an inner class, so it needs the enclosing transport instance
        transport.super();
        this.transport = transport;
        this.handler = handler;
        this.response = response;
        this.request = request;
        this.startTime = startTime;
        this.latch = latch;
    }

    @Override
    public void onFinished(final NetworkEvent.FinishEvent finEvent, final Object o) {
        handler.post(new FinishTask(this, finEvent));
    }

    @Override
    public boolean onResponseCode(final int resp, final Map<String, List<String>> headers, final Object o) {
        // Only the headers are handed to the task; the status code itself is not passed on, and
        // false is returned to the network library.
        handler.post(new ResponseCodeTask(this, headers));
        return false;
    }

    @Override
    public void onInputStreamGet(ParcelableInputStream inputStream, final Object o) {
        handler.post(new InputStreamTask(this, inputStream));
    }
}
