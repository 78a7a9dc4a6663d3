/*
 * Forwards memory-pressure notices to a bridge callback. It is registered as a
 * ComponentCallbacks2, reports only the running-low and running-critical trim levels, and ignores
 * every other event.
 */
package com.alibaba.triver.basic.api;

import android.content.ComponentCallbacks2;
import android.content.res.Configuration;

import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.fastjson.JSONObject;

class MemoryTrimListener implements ComponentCallbacks2 {

    final MemoryWarningBridgeExtension extension;
    final BridgeCallback callback;

    MemoryTrimListener(MemoryWarningBridgeExtension extension, BridgeCallback callback) {
        this.extension = extension;
        this.callback = callback;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void onLowMemory() {

    }

    @Override
    public void onTrimMemory(int level) {
        // Each qualifying call sends a new {"level": level} response on the same callback, so
        // repeated trims give repeated responses. All other levels send nothing.
        if (level == TRIM_MEMORY_RUNNING_LOW || level == TRIM_MEMORY_RUNNING_CRITICAL) {
            JSONObject param = new JSONObject();
            param.put("level",level);
            callback.sendJSONResponse(param);
        }
    }
}
