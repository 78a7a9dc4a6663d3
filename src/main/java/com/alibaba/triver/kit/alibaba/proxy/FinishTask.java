package com.alibaba.triver.kit.alibaba.proxy;

import anetwork.channel.NetworkEvent;

import com.alibaba.ariver.kernel.common.utils.RVLogger;

import java.io.ByteArrayInputStream;

/**
 * Last task of an asynchronous request: the status code and the body read so far go into the
 * response, and the waiting caller is released.
 */
class FinishTask implements Runnable {
    final AsyncRequestCallback callback;
    final NetworkEvent.FinishEvent event;

    FinishTask(AsyncRequestCallback callback, NetworkEvent.FinishEvent event) {
        this.callback = callback;
        this.event = event;
    }

    @Override
    public void run() {
        callback.response.setStatusCode(event.getHttpCode());
        // With no body read, the response gets no stream; the status code is set either way.
        if (callback.buffer != null) {
            callback.response.setResStream(new ByteArrayInputStream(callback.buffer.toByteArray()));
        }
        RVLogger.d(RVLogger.makeLogTag("TriverNetwork"), "http request end, url:" + callback.request.getUrl()
                + ", code:" + event.getHttpCode() + ", duration:" + (System.currentTimeMillis() - callback.startTime));
        // Counted down last, so the released caller already sees the code and the body stream.
        callback.latch.countDown();
    }
}
