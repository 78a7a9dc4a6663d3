/*
 * Opens the manager's WebSocket channel off the calling thread, using the URL and headers that
 * TraceDebugManager.connect chose. Any exception is logged and swallowed, so after a failed
 * connect the manager's channel field stays set but the channel never connects.
 */
package com.alibaba.ariver.tracedebug.core;

import com.alibaba.ariver.kernel.common.utils.RVLogger;

import java.util.Map;

class ConnectTask implements Runnable {
    final TraceDebugManager manager;
    final String url;
    final Map headers;

    ConnectTask(TraceDebugManager manager, String url, Map headers) {
        this.manager = manager;
        this.url = url;
        this.headers = headers;
    }

    @Override
    public void run() {
        try {
            RVLogger.e("TraceDebugLog", "connect: " + url);
            manager.channel.connect(url, headers);
        } catch (Exception error) {
            RVLogger.e("TraceDebugLog", "trace debug connect error!", error);
        }
    }

}
