/*
 * Handles the server's answer to the token request sent by syncScopeChanges. When a successful
 * response carries a non-empty "data" object, that object is stored as the app's token under
 * getAppKey2 + "token". Each requested scope is then marked "true" under scopeName + "scope".
 * Failures, empty bodies and parse errors leave storage unchanged, and nothing is reported back to
 * the caller.
 */
package com.alibaba.triver.permission.settings;

import android.text.TextUtils;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.storage.KVStorageProxy;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.kit.api.model.NetworkResult;
import com.alibaba.triver.kit.api.proxy.INetworkProxy;

import java.nio.charset.Charset;
import java.util.List;

class TokenFetchCallback implements INetworkProxy.NetworkCallback {
    final PermissionSettings owner;
    final List scopes;

    @Override
    public void onFailure(final NetworkResult resp) {
    }

    @Override
    public void onSuccess(final NetworkResult resp) {
        if (resp != null && resp.success) {
            try {
                if (resp.data != null && resp.data.length > 0) {
                    final String respStr = new String(resp.data, Charset.forName("UTF-8"));
                    if (!TextUtils.isEmpty(respStr)) {
                        final JSONObject respJson = JSON.parseObject(respStr);
                        final JSONObject respData = respJson.getJSONObject("data");
                        // The stored token is the whole data object as JSON text; it is later read
                        // back through new TBAccessToken(...).
                        if (respData != null && !respData.isEmpty()) {
                            final KVStorageProxy kvStorageProxy = RVProxy.get(KVStorageProxy.class);
                            // If storage is unavailable, neither the token nor the scope flags are
                            // written.
                            if (kvStorageProxy != null) {
                                kvStorageProxy.putString(owner.context.getAppId(),
                                        owner.context.getAppKey2() + "token", respData.toJSONString());
                                for (final String scopeName : (List<String>) this.scopes) {
                                    kvStorageProxy.putString(owner.context.getAppId(), scopeName + "scope",
                                            "true");
                                }
                            }
                        }
                    }
                }
            }
            catch (Exception ex) {}
        }
    }

    TokenFetchCallback(final PermissionSettings owner, final List scopes) {
        this.owner = owner;
        this.scopes = scopes;
    }
}
