// Stand-in for the kernel's callback of a message pushed to a page's JS worker
// (com.alibaba.ariver.engine.api.bridge.SendToWorkerCallback).
package com.alibaba.ariver.engine.api.bridge;

import com.alibaba.fastjson.JSONObject;

public interface SendToWorkerCallback {
    void onCallBack(JSONObject data);
}
