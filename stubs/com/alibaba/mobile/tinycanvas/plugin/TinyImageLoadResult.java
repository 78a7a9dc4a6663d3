// Stand-in for the canvas renderer (GCanvas, com.alibaba.mobile.tinycanvas.plugin.TinyImageLoadResult): a plain renderer that draws nothing.
package com.alibaba.mobile.tinycanvas.plugin;

import android.graphics.Bitmap;

public class TinyImageLoadResult {
    public final String path;
    public final Bitmap bitmap;
    public boolean success;
    public String id;
    public int width;
    public int height;

    public TinyImageLoadResult(String path) {
        this(path, null);
    }

    public TinyImageLoadResult(String path, Bitmap bitmap) {
        this.path = path;
        this.bitmap = bitmap;
        this.success = bitmap != null;
    }
}
