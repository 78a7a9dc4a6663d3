// Stand-in for the mini-program kernel (com.alibaba.ariver.engine.api.bridge.model.SendToRenderCallback); only what the app calls.
package com.alibaba.ariver.engine.api.bridge.model;

import com.alibaba.fastjson.JSONObject;

public interface SendToRenderCallback {
    void onCallBack(JSONObject data);
}
