// Stand-in for the mini-program kernel (com.alibaba.ariver.commonability.file.jsapi.FileBridgeExtension); only what the app calls:
// the kernel's file APIs, as a bridge extension the container overrides.
package com.alibaba.ariver.commonability.file.jsapi;

import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.engine.api.bridge.model.ApiContext;
import com.alibaba.ariver.kernel.api.extension.bridge.BridgeExtension;
import com.alibaba.ariver.kernel.api.security.Permission;
import com.alibaba.fastjson.JSONObject;

public class FileBridgeExtension implements BridgeExtension {
    public void getFileInfo(ApiContext apiContext, JSONObject params, BridgeCallback callback) {
    }

    @Override
    public void onInitialized() {
    }

    @Override
    public void onFinalized() {
    }

    @Override
    public Permission permit() {
        return null;
    }
}
