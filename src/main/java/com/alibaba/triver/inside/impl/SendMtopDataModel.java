/*
 * Presents a SendMtopParams as a network request whose parameter map is a fresh HashMap holding
 * the params' data map entries.
 */
package com.alibaba.triver.inside.impl;

import com.alibaba.ariver.kernel.common.mtop.SendMtopParams;
import com.alibaba.triver.kit.api.model.BaseNetworkRequest;

import java.util.HashMap;
import java.util.Map;

class SendMtopDataModel extends BaseNetworkRequest {

    final SendMtopProxyImpl owner;

    final SendMtopParams params;

    SendMtopDataModel(SendMtopProxyImpl owner, SendMtopParams params) {
        this.owner = owner;
        this.params = params;
    }

    @Override
    public Map<String, Object> toParams() {
        // A new map is built on each call, so callers that add or remove keys leave the params'
        // own data map unchanged.
        Map<String, Object> map = new HashMap<>();
        map.putAll(params.getDataMap());
        return map;
    }
}
