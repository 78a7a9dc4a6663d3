package com.alibaba.triver.point;

import com.alibaba.ariver.kernel.api.extension.Extension;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * Starts the data prefetch of an app's preload configs; false when it did not start.
 */
public interface DataPreloadPoint extends Extension {
    /**
     * Each JSONObject in data is one preload config of the app.
     */
    boolean onPreload(String url, long startToken, List<JSONObject> data);
}
