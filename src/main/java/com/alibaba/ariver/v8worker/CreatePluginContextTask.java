/*
 * Runnable that defers creating a context for one named plugin until it runs, and then hands all
 * of the work to the worker.
 */
package com.alibaba.ariver.v8worker;

/**
 * Task for create plugin context.
 *
 */
class CreatePluginContextTask implements Runnable {

    final V8Worker worker;

    final String pluginName;

    CreatePluginContextTask(V8Worker worker, String pluginName) {
        this.worker = worker;
        this.pluginName = pluginName;
    }

    @Override
    public void run() {
        worker.doCreatePluginContext(pluginName);
    }
}
