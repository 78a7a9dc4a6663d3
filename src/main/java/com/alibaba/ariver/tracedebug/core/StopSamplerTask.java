/*
 * Stops the monitor's FPS sampler; PerfMonitor.stopMonitor posts it to the main thread.
 */
package com.alibaba.ariver.tracedebug.core;

class StopSamplerTask implements Runnable {

    final PerfMonitor monitor;

    StopSamplerTask(PerfMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void run() {
        monitor.fpsSampler.stop();
    }

}
