// Stand-in for the kernel's trace-debug relay (com.alibaba.ariver.tracedebug.core.Relay): it runs for an app
// while the default IDE channel is being opened; there is no IDE here, so it only knows whether it runs.
package com.alibaba.ariver.tracedebug.core;

import com.alibaba.ariver.app.api.App;

public class Relay {
    private final App app;
    private volatile boolean running;

    public Relay(App app) {
        this.app = app;
    }

    public void start() {
        running = true;
    }

    public void stop() {
        running = false;
    }
}
