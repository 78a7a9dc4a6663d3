// Stand-in for the kernel's bridge between a render and the app's worker
// (com.alibaba.ariver.engine.api.bridge.RenderBridge): a message for the page's script.
package com.alibaba.ariver.engine.api.bridge;

public interface RenderBridge {
    void sendToRender(com.alibaba.fastjson.JSONObject message);
}
