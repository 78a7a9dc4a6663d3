package com.alibaba.ariver.jsapi.security;

import android.os.Bundle;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.alibaba.ariver.kernel.common.service.executor.RVExecutorService;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

/**
 * Starts the open authorisation of a page's scopes: AuthorizeTask works out the platform, the app and
 * the page's url and hands them to the kernel's OpenAuthAdapter on the main thread (it shows the grant
 * page in the page's screen).
 */
public class OpenAuthExtension {

    public void auth(String platform, JSONArray scopeNicks, JSONObject extInfo, String appId, String isvAppId,
                     boolean forceAuth, Map appExtInfo, Page page, BridgeCallback callback, Bundle extras) {
        // The method returns before authorisation ends, and AuthorizeTask answers the callback.
        // The task takes extInfo after isvAppId, which differs from this method's order.
        RVProxy.get(RVExecutorService.class).getExecutor(ExecutorType.UI).execute(new AuthorizeTask(this, page,
                callback, platform, scopeNicks, appId, isvAppId, extInfo, appExtInfo, forceAuth, extras));
    }
}
