// Stand-in for the canvas renderer (GCanvas, com.alibaba.mobile.tinycanvas.misc.TinyImageCache): a plain renderer that draws nothing.
package com.alibaba.mobile.tinycanvas.misc;

public class TinyImageCache {
    private static final TinyImageCache INSTANCE = new TinyImageCache();

    public static TinyImageCache getInstance() {
        return INSTANCE;
    }

    public void removeGroup(String group) {
    }
}
