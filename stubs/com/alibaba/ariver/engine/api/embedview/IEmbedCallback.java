// Stand-in for the kernel's embed view event answer (com.alibaba.ariver.engine.api.embedview.IEmbedCallback).
package com.alibaba.ariver.engine.api.embedview;

import com.alibaba.fastjson.JSONObject;

public interface IEmbedCallback {
    void onResponse(JSONObject result);
}
