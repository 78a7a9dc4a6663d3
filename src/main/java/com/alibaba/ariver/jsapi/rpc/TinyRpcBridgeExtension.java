/*
 * Implements the "tinyRpc" bridge action, which takes a short alias in the type parameter in place
 * of a full operation name. It resolves the calling app's id and asks AuthenticationProxy whether
 * that id may use the alias. It then maps the alias to a real operation name, first from the
 * ta_rpc_api_cfg config and then from a built-in table. The request, tagged with id headers and
 * the real name, is reissued as the "rpc" bridge API on the same page, and TinyRpcCallback relays
 * the nested result to the caller.
 */
package com.alibaba.ariver.jsapi.rpc;

import android.text.TextUtils;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeResponse;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingApiContext;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingCallback;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingNode;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingParam;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingRequest;
import com.alibaba.ariver.engine.api.bridge.model.ApiContext;
import com.alibaba.ariver.engine.api.bridge.model.NativeCallContext;
import com.alibaba.ariver.kernel.api.annotation.ActionFilter;
import com.alibaba.ariver.kernel.api.annotation.ThreadType;
import com.alibaba.ariver.kernel.api.extension.bridge.BridgeExtension;
import com.alibaba.ariver.kernel.api.security.ApiPermissionCheckResult;
import com.alibaba.ariver.kernel.api.security.Permission;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVConfigService;
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.alibaba.ariver.kernel.common.utils.BundleUtils;
import com.alibaba.ariver.kernel.common.utils.JSONUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.kernel.common.utils.StringUtils;
import com.alibaba.ariver.permission.api.proxy.AuthenticationProxy;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class TinyRpcBridgeExtension implements BridgeExtension{
    private static final String TINY_APP_ID_KEY = "TINY_APP_ID";
    private static final String TINY_APP_PARENT_ID_KEY = "TINY_APP_PARENT_ID";
    private static final String TAG = RVLogger.makeLogTag(TinyRpcBridgeExtension.class.getName());
    private static final String HEADERS_KEY = "headers";
    /**
     * Built-in alias-to-operation table, filled once in the static block; it is read only after
     * the config lookup yields nothing, so config entries override it.
     */
    private static final Map<String, String> OPERATION_MAP = new HashMap<>();
    static {
        OPERATION_MAP.put("qrcode", "alipay.mobilecodec.shakeCode.encode");
        OPERATION_MAP.put("add2Favorite", "alipay.openservice.mini.miniapp.keep");
        OPERATION_MAP.put("queryIsFavorite", "alipay.openservice.mini.miniapp.iskeep.query");
        OPERATION_MAP.put("undoFavorite", "alipay.openservice.mini.miniapp.keep.cancel");
        OPERATION_MAP.put("queryContacts", "alipay.antmember.biz.rpc.invite.queryContacts");
        OPERATION_MAP.put("inviteFriend", "com.alipay.antmember.biz.rpc.invite.h5.InviteFriend");
        OPERATION_MAP.put("industryLogisticQuery", "alipay.shopminiapp.industry.logistic.query");
        OPERATION_MAP.put("industryExpressInfoQuery", "alipay.shopminiapp.industry.express.query");
        OPERATION_MAP.put("industrySendMessage", "alipay.shopminiapp.industry.send.message");
        OPERATION_MAP.put("industryWriteExpress", "alipay.shopminiapp.industry.write.express");
        OPERATION_MAP.put("industryShopInfoQuery", "alipay.shopminiapp.open.shopinfo.query");
        OPERATION_MAP.put("faceVerifyInit", "com.zoloz.zhub.zim.initflow");
        OPERATION_MAP.put("zmCreditRiskEvaluate", "com.alipay.creditexprod.biz.rpc.api.CreditRiskEvaluateRpcService.evaluate");
        OPERATION_MAP.put("riskgo", "com.alipay.rigkpluscore.mini.customerrisk.query");
    }


    @ActionFilter
    @ThreadType(ExecutorType.URGENT)
    public void tinyRpc(@BindingParam("type") String operationType,
                        @BindingParam(HEADERS_KEY) JSONObject headers,
                        @BindingRequest JSONObject requestData,
                        @BindingNode(App.class) App app,
                        @BindingNode(Page.class) Page page,
                        @BindingApiContext ApiContext context,
                        @BindingCallback BridgeCallback callback) {
        // Error codes sent here: 3 for a missing page, 2 for an empty or unknown alias, 4 for a
        // failed permission check.
        if (page == null) {
            callback.sendBridgeResponse(new BridgeResponse.Error(3,"page is null"));
            RVLogger.d(TAG, "page is null");
            return;
        }
        if(TextUtils.isEmpty(operationType)) {
            callback.sendBridgeResponse(new BridgeResponse.Error(2,"operationType is null"));
            RVLogger.d(TAG, "operationType is null");
            return;
        }
        String tinyAppId = "";
        String tinyAppParentId = "";
        // Without an App both ids stay empty, and the permission check below runs with an empty
        // app id.
        if (app != null) {
            tinyAppId = app.getAppId();
            tinyAppParentId = BundleUtils.getString(app.getStartParams(), "parentAppId");
            // The web view tag is used only when the app reports no id.
            if (TextUtils.isEmpty(tinyAppId)) {
                String webViewTag = BundleUtils.getString(app.getStartParams(), "MINI-PROGRAM-WEB-VIEW-TAG");
                if (!TextUtils.isEmpty(webViewTag)) {
                    tinyAppId = webViewTag;
                }
            }
        }
        AuthenticationProxy authenticationProxy = RVProxy.get(AuthenticationProxy.class);
        // The check is made against the alias, not the mapped name, under the JSAPI_SP_Config key,
        // with the page as context.
        ApiPermissionCheckResult checkResult = authenticationProxy.hasPermission(tinyAppId, operationType, "JSAPI_SP_Config", page);
        if (!checkResult.isSuccess()) {
            callback.sendBridgeResponse(new BridgeResponse.Error(4,"has no permission"));
            RVLogger.d(TAG, "has no permission");
            return;
        }
        RVConfigService configService = RVProxy.get(RVConfigService.class);
        // Example: if the config holds {"qrcode":"x.y"}, the alias qrcode becomes x.y; with no
        // such entry the table value is used, and an alias found in neither is rejected.
        String mapConfig = configService.getConfigWithProcessCache("ta_rpc_api_cfg", null);
        JSONObject configObj = JSONUtils.parseObject(mapConfig);
        String realOperationType = JSONUtils.getString(configObj, operationType);
        if (StringUtils.isEmpty(realOperationType)) {
            realOperationType = OPERATION_MAP.get(operationType);
            if (StringUtils.isEmpty(realOperationType)) {
                callback.sendBridgeResponse(new BridgeResponse.Error(2,"operationType is wrong"));
                RVLogger.d(TAG, "operationType is wrong");
                return;
            }
        }
        RVLogger.d(TAG, "real op :" + realOperationType);

        if (requestData == null){
            requestData = new JSONObject();
        }

        // Only a newly created headers object is put into requestData; a caller-supplied one is
        // changed in place and not put again here.
        if(headers == null) {
            headers = new JSONObject();
            requestData.put(HEADERS_KEY, headers);
        }

        headers.put(TINY_APP_ID_KEY, tinyAppId);
        if(!TextUtils.isEmpty(tinyAppParentId)) {
            headers.put(TINY_APP_PARENT_ID_KEY, tinyAppParentId);
        }

        // The real name replaces the caller's operationType entry, so the nested rpc call runs the
        // mapped operation.
        requestData.put("operationType", realOperationType);

        NativeCallContext.Builder _context = new NativeCallContext.Builder()
            .node(page)
            .name("rpc")
            .params(requestData)
            .render(page.getRender());


        // The nested call targets the same page and render that received this action.
        context.callBridgeApi(_context.build(), new TinyRpcCallback(this,callback), false);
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
