/*
 * When run, registers the image plugin and the trace plugin with the canvas plugin managers;
 * GCanvasInitializer queues it as a GCanvas init callback.
 */
package com.alibaba.triver.triver_render.view.canvas.tinyapp;

import com.alibaba.mobile.canvas.plugin.CanvasPluginManager;
import com.alibaba.mobile.tinycanvas.plugin.TinyPluginManager;

final class CanvasPluginRegistrar implements Runnable {

    @Override
    public void run() {
        // register image plugin
        TinyPluginManager.getInstance().registerImagePlugin(new TinyImagePluginImpl());
        // register trace plugin
        CanvasPluginManager.getInstance().registerTracePlugin(new CanvasTraceReporter());
    }
}
