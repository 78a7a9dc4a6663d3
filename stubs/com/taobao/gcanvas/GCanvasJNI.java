// Stand-in for the canvas renderer (GCanvas, com.taobao.gcanvas.GCanvasJNI, the native canvas library: nothing native loads; init callbacks run at once): a plain renderer that draws nothing.
package com.taobao.gcanvas;

public class GCanvasJNI {
    public static void load() {
    }

    public static void addGCanvasInitCallback(Runnable callback) {
        callback.run();
    }
}
