// Stand-in for the mini-program kernel (com.alibaba.ariver.commonability.file.jsapi.FileBridgeExtension); only what the app calls.
package com.alibaba.ariver.commonability.file.jsapi;

import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.engine.api.bridge.model.ApiContext;
import com.alibaba.fastjson.JSONObject;

public class FileBridgeExtension {
    public void getFileInfo(ApiContext apiContext, JSONObject params, BridgeCallback callback) {
    }
}
