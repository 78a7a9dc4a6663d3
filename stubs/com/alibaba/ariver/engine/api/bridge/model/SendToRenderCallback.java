// Stand-in for the kernel's render-message callback (com.alibaba.ariver.engine.api.bridge.model.SendToRenderCallback).
package com.alibaba.ariver.engine.api.bridge.model;

import com.alibaba.fastjson.JSONObject;

public interface SendToRenderCallback {
    void onCallBack(JSONObject result);
}
