// Stand-in for the canvas renderer (GCanvas, com.alibaba.mobile.tinycanvas.plugin.TinyPluginManager; keeps the image plugin): a plain renderer that draws nothing.
package com.alibaba.mobile.tinycanvas.plugin;

public class TinyPluginManager {
    private static final TinyPluginManager INSTANCE = new TinyPluginManager();
    private TinyImagePlugin imagePlugin;

    public static TinyPluginManager getInstance() {
        return INSTANCE;
    }

    public void registerImagePlugin(TinyImagePlugin plugin) {
        imagePlugin = plugin;
    }
}
