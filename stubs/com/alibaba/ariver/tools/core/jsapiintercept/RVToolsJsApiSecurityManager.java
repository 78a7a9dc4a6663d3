// Stand-in for the remote-debug tool's JS API privacy rules
// (com.alibaba.ariver.tools.core.jsapiintercept.RVToolsJsApiSecurityManager): a call the mini program's script
// made carries its worker's call id; the IDE hears those, and inner users hear every call; a third party's
// copy of an http call leaves out its headers.
package com.alibaba.ariver.tools.core.jsapiintercept;

import android.text.TextUtils;

import com.alibaba.ariver.engine.api.bridge.model.NativeCallContext;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.tools.core.RVToolsManager;
import com.alibaba.ariver.tools.core.permission.Role;
import com.alibaba.fastjson.JSONObject;

public class RVToolsJsApiSecurityManager {
    private static final RVToolsJsApiSecurityManager INSTANCE = new RVToolsJsApiSecurityManager();

    public static RVToolsJsApiSecurityManager getInstance() {
        return INSTANCE;
    }

    public boolean isUserJsApiCall(NativeCallContext context) {
        return !TextUtils.isEmpty(context.getId());
    }

    public boolean canNotifyIde(NativeCallContext context) {
        return isUserJsApiCall(context) || RVProxy.get(RVToolsManager.class).getRole() == Role.INNER_USER;
    }

    public JSONObject removePrivateHeadersIfNeeded(String jsApiName, JSONObject json) {
        boolean http = "httpRequest".equalsIgnoreCase(jsApiName) || "request".equalsIgnoreCase(jsApiName);
        if (json == null || !http || RVProxy.get(RVToolsManager.class).getRole() == Role.INNER_USER) {
            return json;
        }
        JSONObject copy = new JSONObject(json);
        copy.remove("headers");
        return copy;
    }
}
