// Stand-in for the canvas renderer (GCanvas, com.alibaba.mobile.canvas.plugin.CanvasPluginManager; keeps the trace plugin): a plain renderer that draws nothing.
package com.alibaba.mobile.canvas.plugin;

public class CanvasPluginManager {
    private static final CanvasPluginManager INSTANCE = new CanvasPluginManager();
    private CanvasTracePlugin tracePlugin;

    public static CanvasPluginManager getInstance() {
        return INSTANCE;
    }

    public void registerTracePlugin(CanvasTracePlugin plugin) {
        tracePlugin = plugin;
    }
}
