// Stand-in for the canvas renderer (GCanvas, com.alibaba.mobile.tinycanvas.plugin.TinyImagePlugin: the host loads and saves the canvas's images): a plain renderer that draws nothing.
package com.alibaba.mobile.tinycanvas.plugin;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

public interface TinyImagePlugin {
    interface ImageSaveCallback {
        void onSaveComplete(JSONObject result);
    }

    interface ImageLoadCallback {
        void onLoadComplete(TinyImageLoadResult result);
    }

    void saveToTempFile(Map<String, Object> session, ImageSaveCallback callback);

    void loadImage(TinyImageLoadParams params, ImageLoadCallback callback);
}
