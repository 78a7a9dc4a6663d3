/*
 * Provides an openChat bridge action that passes the page's request, together with the page's
 * activity, to the IEBizProxy implementation obtained through the extension point, and runs on the
 * UI thread. A successful result goes straight back to the page. A failure is rewritten as a plain
 * JSON object, and when no proxy is available the call answers NOT_FOUND.
 */
package com.alibaba.triver.ebiz.api;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeResponse;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingCallback;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingNode;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingRequest;
import com.alibaba.ariver.kernel.api.annotation.ActionFilter;
import com.alibaba.ariver.kernel.api.annotation.ThreadType;
import com.alibaba.ariver.kernel.api.extension.ExtensionPoint;
import com.alibaba.ariver.kernel.api.extension.bridge.BridgeExtension;
import com.alibaba.ariver.kernel.api.security.Permission;
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.kit.api.proxy.IEBizProxy;

public class ChatBridgeExtension implements BridgeExtension {

    @ActionFilter
    @ThreadType(ExecutorType.UI)
    public void openChat(@BindingRequest JSONObject request, @BindingNode(Page.class) Page page, final @BindingCallback BridgeCallback bridgeCallback) {
        IEBizProxy proxy = ExtensionPoint.as(IEBizProxy.class).create();
        if (proxy != null) {
            // The second argument is passed as null, and the whole request JSON is handed over
            // unchanged.
            proxy.openChat(page.getPageContext().getActivity(), null, request, new IEBizProxy.EBizCallback() {
                @Override
                public void onSuccess(JSONObject result) {
                    bridgeCallback.sendJSONResponse(result);
                }

                @Override
                public void onFailure(String errorCode, String errorMessage, JSONObject data) {
                    // Failure is still sent through sendJSONResponse, not as a bridge error. The
                    // message appears under both message and errorMessage, the code goes under
                    // error, and the data argument is dropped.
                    JSONObject response = new JSONObject();
                    response.put("message", errorMessage);
                    response.put("errorMessage", errorMessage);
                    response.put("error", errorCode);
                    bridgeCallback.sendJSONResponse(response);
                }
            });
        } else {
            bridgeCallback.sendBridgeResponse(BridgeResponse.NOT_FOUND);
        }
    }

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
