// Stand-in for the canvas renderer (GCanvas, com.alibaba.mobile.tinycanvas.misc.TinyImageLoader): only the
// callback type of a batch load.
package com.alibaba.mobile.tinycanvas.misc;

import com.alibaba.mobile.tinycanvas.plugin.TinyImageLoadResult;

import java.util.List;

public class TinyImageLoader {
    public interface ImageBatchLoadCallback {
        void a(List<TinyImageLoadResult> results);
    }
}
