/*
 * Starts the monitor's FPS sampler; PerfMonitor.startMonitor posts it to the main thread.
 */
package com.alibaba.ariver.tracedebug.core;

class StartSamplerTask implements Runnable {

    final PerfMonitor monitor;

    StartSamplerTask(PerfMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void run() {
        monitor.fpsSampler.start();
    }

}
