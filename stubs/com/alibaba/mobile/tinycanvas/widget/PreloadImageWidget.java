// Stand-in for the canvas renderer (GCanvas, com.alibaba.mobile.tinycanvas.widget.PreloadImageWidget): the plain
// renderer loads no image, so a preload gets no answer.
package com.alibaba.mobile.tinycanvas.widget;

import com.alibaba.mobile.tinycanvas.misc.TinyImageBatchLoadParams;
import com.alibaba.mobile.tinycanvas.misc.TinyImageLoader;
import com.alibaba.mobile.tinycanvas.misc.TinyImageLoaderParams;

public class PreloadImageWidget {
    public PreloadImageWidget(TinyImageLoaderParams params) {
    }

    public void doPreloadImage(TinyImageBatchLoadParams params, TinyImageLoader.ImageBatchLoadCallback callback) {
    }
}
