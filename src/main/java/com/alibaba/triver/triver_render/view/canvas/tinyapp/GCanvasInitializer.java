/*
 * Loads the GCanvas native library and queues CanvasPluginRegistrar to register plugins once
 * GCanvas initializes.
 */
package com.alibaba.triver.triver_render.view.canvas.tinyapp;

import com.taobao.gcanvas.GCanvasJNI;

public class GCanvasInitializer {
    public static synchronized void initGCanvas() {
        GCanvasJNI.load();
        registerInitCallback();
    }

    public static void registerInitCallback() {
        GCanvasJNI.addGCanvasInitCallback(new CanvasPluginRegistrar());
    }

}
