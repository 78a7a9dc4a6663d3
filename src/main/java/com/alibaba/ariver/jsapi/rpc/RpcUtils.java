package com.alibaba.ariver.jsapi.rpc;

import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.rpc.RVRpcConfig;
import com.alibaba.ariver.kernel.common.rpc.RVRpcException;
import com.alibaba.ariver.kernel.common.rpc.RVRpcProxy;
import com.alibaba.ariver.kernel.common.rpc.RVRpcResponse;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends a page's rpc through the kernel's rpc proxy: the gateway, timeout, compression and headers go
 * into the rpc config; a non-JSON type sends the data as it is.
 */
class RpcUtils {

    /** The gateway's host, which keys its settings; null for an address without one. */
    static String getGatewayKey(String gateway) {
        return Uri.parse(gateway).getHost();
    }

    static boolean isRawType(String type) {
        // Null, empty or "json" in any case (for example "JSON") counts as JSON. Any other type,
        // such as "text", counts as raw.
        return !TextUtils.isEmpty(type) && !"json".equalsIgnoreCase(type);
    }

    static RVRpcResponse invokeRpc(boolean openRpc, String operationType, Object data, String gateway, boolean compress,
                                   JSONObject headers, String psKey, boolean retryable, App app, Page page, int timeout,
                                   String type, boolean httpGet, int retryTimes) throws RVRpcException {
        RVRpcConfig config = new RVRpcConfig();
        config.setGwUrl(gateway);
        config.setTimeout(timeout);
        config.setCompress(compress);
        Map<String, String> headerMap = new HashMap<>();
        // Null headers give an empty map, never a null one.
        if (headers != null) {
            for (String key : headers.keySet()) {
                // Values are read with getString, so numbers and nested objects arrive as their
                // JSON text.
                headerMap.put(key, headers.getString(key));
            }
        }
        config.setHeaders(headerMap);
        // The page is the call's node when present, else the app. The boolean is true only for
        // byte[] data.
        return RVProxy.get(RVRpcProxy.class).sendSimpleRpc(page != null ? page : app, data instanceof byte[],
                operationType, config, data, headerMap);
    }
}
