// Stand-in for the kernel's answer channel of a JS API call made from native code
// (com.alibaba.ariver.engine.api.bridge.model.SendToNativeCallback).
package com.alibaba.ariver.engine.api.bridge.model;

import com.alibaba.fastjson.JSONObject;

public interface SendToNativeCallback {
    void onCallback(JSONObject result, boolean keepCallback);
}
