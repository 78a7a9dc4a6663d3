/*
 * Background half of requestWebSocketServerUrlSync: it stores the looked-up URL in the holder,
 * then counts down so the waiting caller wakes.
 */
package com.alibaba.ariver.tools.connect;

final class WebSocketUrlFetchTask implements Runnable {

    final ConnectHelper.ServerUrlHolder result;

    WebSocketUrlFetchTask(ConnectHelper.ServerUrlHolder result) {
        this.result = result;
    }

    @Override
    public void run() {
        result.url = ConnectHelper.getWebSocketServerUrl();
        result.latch.countDown();
    }
}
