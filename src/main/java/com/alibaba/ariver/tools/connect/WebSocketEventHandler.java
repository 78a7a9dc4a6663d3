/*
 * Socket callback for one wrapper. Opening releases the wrapper's connect latch, and each text
 * message is handed to an executor for dispatch to registered handlers. Binary, close and error
 * events are ignored.
 */
package com.alibaba.ariver.tools.connect;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.alibaba.ariver.kernel.common.service.executor.RVExecutorService;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.tools.utils.TaskControlUtils;

import java.util.concurrent.Executor;

class WebSocketEventHandler implements com.alibaba.ariver.websocket.core.WebSocketCallback {
    final WebSocketWrapper wrapper;
    private Executor executor;
    private boolean threadControlEnabled;

    WebSocketEventHandler(WebSocketWrapper wrapper) {
        this.wrapper = wrapper;
        // Read once here, so later changes to the setting do not affect this handler.
        this.threadControlEnabled = TaskControlUtils.isThreadControlEnabled();
    }

    @Override
    public void onSocketOpen() {
        // Lets connectSync stop waiting as soon as the socket opens.
        wrapper.mSocketOpenCountDownLatch.countDown();
        RVLogger.d("RVTools_WebSocketWrapper", "threadControlOpen=" + threadControlEnabled);
    }

    @Override
    public void onTextMessage(String msg) {
        if (executor == null) {
            // Fetched lazily on the first message and reused afterwards.
            executor = RVProxy.get(RVExecutorService.class).getExecutor(ExecutorType.IO);
        }
        if (threadControlEnabled) {
            // 在分发消息前开启线程控制，分发后结束
            TaskControlUtils.startTaskControl();
        }
        // Dispatch happens on the IO executor, so handlers never run on the socket callback
        // thread.
        executor.execute(new MessageDispatchTask(this, msg));
        if (threadControlEnabled) {
            TaskControlUtils.endTaskControl();
        }
    }

    @Override
    public void onBinaryMessage(byte[] bytes) {
        // do nothing;
    }

    @Override
    public void onSocketClose() {
        // do nothing
    }

    @Override
    public void onSocketError(int i, String s) {

    }
}
