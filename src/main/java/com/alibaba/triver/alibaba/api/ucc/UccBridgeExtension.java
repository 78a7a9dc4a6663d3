/*
 * Bridge actions uccBind, uccTrustLogin and uccUnbind, which act on accounts through the member
 * SDK. Each checks that the request has a non-empty site, initializes the SDK with the application
 * context, and leaves the rest to an init callback that calls the UCC service after a successful
 * init. The service's result then reaches the mini-app through the bridge callback. Failures
 * before init answer at once with an error code, and all callbacks in the package share
 * sendErrorResponse.
 */
package com.alibaba.triver.alibaba.api.ucc;

import android.text.TextUtils;

import com.ali.user.open.core.AliMemberSDK;
import com.ali.user.open.ucc.UccService;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeResponse;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingApiContext;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingCallback;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingRequest;
import com.alibaba.ariver.engine.api.bridge.model.ApiContext;
import com.alibaba.ariver.kernel.api.annotation.ActionFilter;
import com.alibaba.ariver.kernel.api.annotation.ThreadType;
import com.alibaba.ariver.kernel.api.extension.bridge.BridgeExtension;
import com.alibaba.ariver.kernel.api.security.Permission;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.alibaba.fastjson.JSONObject;

public class UccBridgeExtension implements BridgeExtension {
    /**
     * Runs on the urgent executor. A missing site answers 1108. A site that is not a String makes
     * the cast throw, which lands in the catch and answers 1199.
     */
    @ActionFilter
    @ThreadType(ExecutorType.URGENT)
    public void uccBind(@BindingApiContext ApiContext apiContext, @BindingRequest JSONObject param, @BindingCallback BridgeCallback callback) {
        try {
            if (param == null || TextUtils.isEmpty((String) param.get("site"))) {
                sendErrorResponse(callback, 1108, "site不能为空");
            } else {
                String site = (String) param.get("site");
                // This method sends nothing on success; the response comes from the callbacks
                // chained from UccBindInitCallback.
                AliMemberSDK.init(
                        RVProxy.get(RVEnvironmentService.class).getApplicationContext(),
                        "taobao",
                        new UccBindInitCallback(this, param, apiContext, site, callback));
            }
        } catch (Exception e) {
            sendErrorResponse(callback, 1199, "系统异常");
        }

    }

    /**
     * Same checks as uccBind; UccTrustLoginInitCallback reads the site again from params later.
     */
    @ActionFilter
    @ThreadType(ExecutorType.URGENT)
    public void uccTrustLogin(@BindingApiContext ApiContext apiContext, @BindingRequest JSONObject param, @BindingCallback BridgeCallback callback) {
        try {
            if (param == null || TextUtils.isEmpty((String) param.get("site"))) {
                sendErrorResponse(callback, 1108, "site不能为空");
            } else {
                AliMemberSDK.init(
                        RVProxy.get(RVEnvironmentService.class).getApplicationContext(),
                        "taobao",
                        new UccTrustLoginInitCallback(this, param, apiContext, callback));
            }
        } catch (Exception e) {
            sendErrorResponse(callback, 1199, "系统异常");
        }

    }

    /**
     * Same checks again; the init callback gets no ApiContext, because the unbind call it makes
     * takes only the site.
     */
    @ActionFilter
    @ThreadType(ExecutorType.URGENT)
    public void uccUnbind(@BindingApiContext ApiContext apiContext, @BindingRequest JSONObject param, @BindingCallback BridgeCallback callback) {
        try {
            if (param == null || TextUtils.isEmpty((String) param.get("site"))) {
                sendErrorResponse(callback, 1108, "site不能为空");
            } else {
                AliMemberSDK.init(
                        RVProxy.get(RVEnvironmentService.class).getApplicationContext(),
                        "taobao",
                        new UccUnbindInitCallback(this, param, callback));
            }
        } catch (Exception e) {
            sendErrorResponse(callback, 1199, "系统异常");
        }

    }

    /**
     * With a null callback the error is dropped.
     */
    final void sendErrorResponse(BridgeCallback callback, int code, String msg) {
        if (callback != null) {
            callback.sendBridgeResponse(new BridgeResponse.Error(code, msg));
        }
    }

    /**
     * Installs a new UccDataProviderImpl. Each init callback checks getUccDataProvider first, so
     * an existing provider is not replaced.
     */
    public static void setUccDataProvider() {
        UccDataProviderImpl uccDataProvider = new UccDataProviderImpl();
        AliMemberSDK.getService(UccService.class).setUccDataProvider(uccDataProvider);
    }

    @Override
    public Permission permit() {
        return null;
    }

    @Override
    public void onInitialized() {

    }

    @Override
    public void onFinalized() {

    }

}
