/*
 * Implements the "rpc" bridge action on the network executor: it picks a gateway, prepares the
 * request payload, makes a blocking call through RpcUtils.invokeRpc and shapes the reply for the
 * JavaScript caller. Raw types, as judged by RpcUtils.isRawType, pass the payload and reply
 * through mostly untouched, while other types parse the reply as a JSON object. Success, an empty
 * reply and failure all go back through the one BridgeCallback. A trace section named after the
 * operation type brackets the whole call.
 */
package com.alibaba.ariver.jsapi.rpc;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeResponse;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingCallback;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingNode;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingParam;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingRequest;
import com.alibaba.ariver.kernel.api.annotation.ActionFilter;
import com.alibaba.ariver.kernel.api.annotation.ThreadType;
import com.alibaba.ariver.kernel.api.extension.bridge.BridgeExtension;
import com.alibaba.ariver.kernel.api.security.Permission;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.rpc.RVRpcException;
import com.alibaba.ariver.kernel.common.rpc.RVRpcResponse;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.alibaba.ariver.kernel.common.utils.JSONUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.kernel.common.utils.RVTraceUtils;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.common.transport.utils.ReadSettingServerUrl;

import java.util.Map;

public class RpcBridgeExtension implements BridgeExtension {
    private static final String TAG = "AriverRpc:RpcBridgeExtension";

    @ActionFilter
    @ThreadType(ExecutorType.NETWORK)
    public void rpc(@BindingParam(value = "operationType", stringDefault = "") String operationType,
                    @BindingParam(value = "openRpc", booleanDefault = false) boolean openRpc,
                    @BindingParam(value = "httpGet", booleanDefault = false) boolean httpGet,
                    @BindingParam(value = "type", stringDefault = "json") String type,
                    @BindingRequest JSONObject requestData,
                    @BindingParam(value = "gateway") String gateway,
                    @BindingParam(value = "headers") JSONObject headers,
                    @BindingParam(value = "compress", booleanDefault = true) boolean compress,
                    @BindingParam(value = "retryable", booleanDefault = false) boolean retryable,
                    @BindingParam(value = "timeout", intDefault = 0) int timeout,
                    @BindingParam(value = "getResponse", booleanDefault = false) boolean getResponse,
                    @BindingNode(App.class) App app,
                    @BindingNode(Page.class) Page page,
                    @BindingCallback BridgeCallback callback) {
        // The matching end section sits in the finally block, so it is closed on the early
        // null-response return and on failures too.
        RVTraceUtils.traceBeginSection("RV_Extension_invoke_RpcBridgeExtension_rpc_" + operationType);
        // The gateway key is taken before the fallbacks below, so only a caller-supplied gateway
        // gets one; the configured or fixed default leaves psKey null.
        String psKey = TextUtils.isEmpty(gateway) ? null : RpcUtils.getGatewayKey(gateway);
        if (TextUtils.isEmpty(gateway)) {
            // Falls back first to the gateway URL read from the settings for the application
            // context, then to a fixed address.
            gateway = ReadSettingServerUrl.getInstance().getGWFURL(RVProxy.get(RVEnvironmentService.class).getApplicationContext());
        }
        if(TextUtils.isEmpty(gateway)) {
            gateway = "https://gateway.example/mgw.htm";
        }

        boolean isRaw = RpcUtils.isRawType(type);
        // A missing requestData entry becomes an empty string, so the getClass calls below always
        // have a non-null object.
        Object data = JSONUtils.getValue(requestData, "requestData", null);
        if(data == null) {
            data = "";
        }

        boolean isBytes = false;
        Object dataStr = "";

        try {
            final Class clazz = data.getClass();
            // Whether the request payload is a byte array also decides, in the raw branch below,
            // that the reply is put as it is rather than cast to String.
            isBytes = byte[].class.isAssignableFrom(clazz);
        } catch (Throwable t){
            RVLogger.e(TAG, t);
        }

        // Raw payloads go out unchanged; for other types only a JSONArray is serialized to a JSON
        // string, while objects and strings are passed on as they are.
        if(isRaw) {
            dataStr = data;
        } else {
            try {
                final Class clazz = data.getClass();
                if (JSONArray.class.isAssignableFrom(clazz)) {
                    data = ((JSONArray) data).toJSONString();
                }
                dataStr = data;
            } catch (Throwable t) {
                RVLogger.e(TAG, "parse error: ", t);
            }
        }
        try {
            try {
                RVRpcResponse rvRpcResponse =
                        RpcUtils.invokeRpc(openRpc, operationType, dataStr, gateway, compress, headers, psKey, retryable, app, page, timeout, type, httpGet, -1);
                // A null response is reported as a plain success with no data.
                if (rvRpcResponse == null) {
                    callback.sendBridgeResponse(BridgeResponse.SUCCESS);
                    return;
                }

                Object result = rvRpcResponse.getResponse();
                JSONObject response = new JSONObject();

                // Example for a raw call whose payload is not a byte array: a reply "a\"b", outer
                // quotes included, goes through stripQuotes and is sent as resData a"b.
                if (isRaw) {
                    if (isBytes) {
                        response.put("resData", result);
                    } else {
                        response.put("resData", stripQuotes((String) result));
                    }
                    if (getResponse) {
                        response.put("header", toJsonHeaders(rvRpcResponse.getHeaders()));
                    }
                } else {
                    // For non-raw types the reply must be a String; any other type throws
                    // ClassCastException, which the catch below reports as error -999.
                    JSONObject json = JSONUtils.parseObject((String) result);
                    // When the reply does not parse to an object, it is sent under resData as a
                    // quote-stripped string instead.
                    if (json == null) {
                        response = new JSONObject();
                        response.put("resData", stripQuotes((String) result));
                        if (getResponse) {
                            response.put("header", toJsonHeaders(rvRpcResponse.getHeaders()));
                        }
                    } else {
                        // Example: a reply {"k":1} is sent as it is when getResponse is false, and
                        // as {"header":{...},"resData":{"k":1}} when it is true.
                        if (getResponse) {
                            response = new JSONObject();
                            response.put("header", toJsonHeaders(rvRpcResponse.getHeaders()));
                            response.put("resData", json);
                        } else {
                            response = json;
                        }
                    }
                }

                callback.sendJSONResponse(response);
                return;
            } catch (Throwable e) {
                RVLogger.e(TAG, e);
                JSONObject ret = new JSONObject();
                // Failures from the call or the shaping above reach the caller as an error and
                // errorMessage pair, with the RVRpcException code when there is one and -999
                // otherwise.
                if (e instanceof RVRpcException){
                    RVRpcException RVRpcException = (RVRpcException) e;
                    ret.put("error", RVRpcException.getCode());
                    ret.put("errorMessage", e.getMessage());
                }else {
                    ret.put("error", -999);
                    ret.put("errorMessage", e.getMessage());
                }
                callback.sendJSONResponse(ret);
            }

        } finally {
            RVTraceUtils.traceEndSection("RV_Extension_invoke_RpcBridgeExtension_rpc_" + operationType);
        }
    }

    /**
     * Null or empty input is returned unchanged, and so is any value not both starting and ending
     * with a double quote; otherwise the outer quotes are cut and every backslash inside is
     * removed, so "x\y" with its quotes becomes xy.
     */
    @Nullable private String stripQuotes(String dateStr) {
        // Remove quotes if data is a json string which surrounds with quote.
        return !TextUtils.isEmpty(dateStr) && dateStr.startsWith("\"") && dateStr.endsWith("\"") ?
                dateStr.substring(1, dateStr.length() - 1).replaceAll("\\\\", "") :
                dateStr;
    }

    /**
     * Copies the reply headers into a JSONObject and logs each pair; a null or empty map yields
     * null, so the header entry then carries null.
     */
    private JSONObject toJsonHeaders(Map<String, String> headers){
        if(headers == null || headers.size() == 0) {
            RVLogger.d(TAG, "response headers == null");
            return null;
        }
        JSONObject HeadersObj = new JSONObject();
        for (String header : headers.keySet()) {
            String headVal = headers.get(header);
            HeadersObj.put(header, headVal);
            RVLogger.d(TAG, "response headers " + header + " " + headVal);
        }
        return HeadersObj;
    }

    @Override
    public void onInitialized() {}

    @Override
    public void onFinalized() {}

    @Override
    public Permission permit() {
        return null;
    }
}
